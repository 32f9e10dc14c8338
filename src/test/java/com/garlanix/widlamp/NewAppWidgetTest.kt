/*
 * Robolectric tests for the two torch widgets, each placing two instances of one provider. Some
 * tests check the off image and the tap wiring, and others tap through to the shadow camera's
 * torch. A camera "0" is registered before every test, and the acikmi and acikmi2 flags are
 * compared against the torch state after each tap.
 */
package com.garlanix.widlamp

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Both widgets, each placed twice; taps reach the providers through their PendingIntent and the manifest. */
@RunWith(RobolectricTestRunner::class)
class NewAppWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val camera = context.getSystemService(CameraManager::class.java)

    @Before
    fun setUp() {
        // Without camera "0" registered, the torch calls and getTorchMode("0") in tap would have
        // no camera to act on.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // acikmi lives outside this class, so without this reset it would carry over between
        // tests.
        acikmi = false
    }

    /** Places two widgets and delivers their update to this provider alone, as the system does. */
    private fun place(provider: AppWidgetProvider, layout: Int, image: Int): List<ImageView> {
        val ids = widgets.createWidgets(provider.javaClass, layout, 2)
        provider.onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        // getViewFor inflates each widget's current RemoteViews, so the image shows what the
        // update set.
        return ids.map { widgets.getViewFor(it).findViewById<ImageView>(image)!! }
    }

    private fun assertPlaced(images: List<ImageView>, off: Int, action: String, provider: Class<*>) {
        for (image in images) {
            assertEquals(off, shadowOf(image.drawable).createdFromResId)
            image.performClick()
            // Taps go out as PendingIntent broadcasts, and the newest recorded one belongs to this
            // image.
            val sent = shadowOf(context).broadcastIntents.last()
            assertEquals(action, sent.action)
            assertEquals(ComponentName(context, provider), sent.component)
        }
    }

    private fun tap(image: ImageView): Boolean {
        image.performClick()
        // Runs the queued broadcast, so the provider has switched the torch before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(camera).getTorchMode("0")
    }

    @Test
    fun widgetShowsOffWithItsTapWired() {
        assertPlaced(place(NewAppWidget(), R.layout.new_app_widget, R.id.imageView), R.drawable.off, CLICK_ACTION_ON, NewAppWidget::class.java)
    }

    @Test
    fun widgetTapSwitchesTheTorch() {
        val (first, second) = place(NewAppWidget(), R.layout.new_app_widget, R.id.imageView)
        assertTrue(tap(first))
        assertTrue(acikmi)

        // An unrelated action reaches the provider but must leave the torch on.
        context.sendBroadcast(Intent("OTHER").setClass(context, NewAppWidget::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(camera).getTorchMode("0"))

        // Tapping the second widget turns the torch off, so the on/off state is shared by all
        // instances rather than kept per widget id.
        assertFalse(tap(second))
        assertFalse(acikmi)
    }

    @Test
    fun widget2ShowsOffWithItsTapWired() {
        assertPlaced(place(NewAppWidget2(), R.layout.new_app_widget2, R.id.imageView2), R.drawable.off_2, CLICK_ACTION_ON2, NewAppWidget2::class.java)
    }

    @Test
    fun widget2TapSwitchesTheTorch() {
        val (first, second) = place(NewAppWidget2(), R.layout.new_app_widget2, R.id.imageView2)
        assertTrue(tap(first))
        assertTrue(acikmi2)

        // The same shared state holds for NewAppWidget2, tracked by acikmi2.
        assertFalse(tap(second))
        assertFalse(acikmi2)
    }
}
