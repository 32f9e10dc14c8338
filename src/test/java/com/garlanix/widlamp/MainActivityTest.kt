/*
 * Checks that MainActivity is the package's only launcher entry, that it shows its action bar and
 * a single content view, and that launching it once removes it from the launcher query.
 */
package com.garlanix.widlamp

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsItsScreenOnceThenHidesItsLauncherEntry() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.garlanix.widlamp")
        // Before launch, exactly one activity answers the launcher intent, so single() fails if
        // there are none or several.
        assertEquals(MainActivity::class.java.name, pm.queryIntentActivities(launcher, 0).single().activityInfo.name)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.childCount)
        // The same query now finds nothing, so launching the activity disabled its launcher entry.
        assertTrue(pm.queryIntentActivities(launcher, 0).isEmpty())
    }
}
