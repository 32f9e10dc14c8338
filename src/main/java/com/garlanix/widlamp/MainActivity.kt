/*
 * Shows the main layout, then disables this activity's own component so the system will not start
 * it again.
 */
package com.garlanix.widlamp

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView

class MainActivity: AppCompatActivity() {
    lateinit var  img: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        var pm: PackageManager = getPackageManager()
        var componentName: ComponentName = ComponentName(this, MainActivity::class.java)
        // DONT_KILL_APP keeps the app's process alive, so the screen just shown is not torn down
        // by this state change.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }
}
