package com.garlanix.widlamp

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.widget.RemoteViews

/**
 * Implementation of App Widget functionality.
 */
class NewAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    /**
     * Runs for every broadcast, including widget updates.
     */
    override fun onReceive(context: Context, intent: Intent) {

        super.onReceive(context, intent)


        // The camera lookup comes before the action check, so it runs for update broadcasts too;
        // a device that lists no camera has no torch, so the broadcast ends here.
        val mCameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraId: String

        cameraId = mCameraManager.cameraIdList.firstOrNull() ?: return




        if (intent.action == CLICK_ACTION_ON) {

            val views = RemoteViews(context.packageName, R.layout.new_app_widget)
            val awm = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context, NewAppWidget::class.java)

            // The shared flag is flipped before redrawing, and the ComponentName's ids redraw every
            // instance of this provider, so all show the same image; a partial update keeps the tap.
            if(acikmi){
                acikmi = false
                views.setImageViewResource(R.id.imageView, R.drawable.off)
                awm.partiallyUpdateAppWidget(awm.getAppWidgetIds(cn), views)
                try {
                    // setTorchMode exists only from API 23 (M); below that only the image changes.
                    // Exceptions are dropped, so the image still switches when the torch call
                    // fails.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        mCameraManager.setTorchMode(cameraId, false)
                        }
                }
                catch (e: Exception){}
            }else{
                acikmi = true
                views.setImageViewResource(R.id.imageView, R.drawable.on)
                awm.partiallyUpdateAppWidget(awm.getAppWidgetIds(cn), views)
                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        mCameraManager.setTorchMode(cameraId, true)
                        }
                } catch (e: Exception){}
            }
            // The other widget shows the same torch, so its instances are redrawn too.
            for (appWidgetId in awm.getAppWidgetIds(ComponentName(context, NewAppWidget2::class.java))) {
                NewAppWidget2.updateAppWidget(context, awm, appWidgetId)
            }
        }
    }


    companion object {

        internal fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager,
                                     appWidgetId: Int) {

            context.getString(R.string.appwidget_text)
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.new_app_widget)

            val intent = Intent(context, NewAppWidget::class.java)
            // This action is what onReceive matches; other broadcasts leave the torch alone.
            intent.action = CLICK_ACTION_ON


            // Request code 0 with this fixed action gives one PendingIntent for every widget id.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)

            // Each update draws the image that acikmi holds.
            views.setImageViewResource(R.id.imageView, if (acikmi) R.drawable.on else R.drawable.off)

            views.setOnClickPendingIntent(R.id.imageView, pendingIntent)

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }


    }
}
