/*
 * Handles a custom broadcast that restarts background synchronizing. It stops
 * SyncBackgroundService, then checks the running services for SyncService or
 * SyncBackgroundService. It enqueues new work for SyncBackgroundService only when neither is
 * listed and the device is on Wi-Fi. Each step sits in its own try, so a failure in one still lets
 * the next run.
 */
package com.valvivia.app.misc.synchronizing;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class BackgroundSyncReceiver extends BroadcastReceiver {

    public static final String MYACTION = "com.valvivia.app.misc.Synchronizing.BackgroundSyncReceiver.ACTION";

    public boolean isOnWifi(Context mContext) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure, including a null network info on a device without Wi-Fi, counts as not
            // on Wi-Fi.
            return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (MYACTION.equals(intent.getAction())) {
            // stop the service, whether its running or not
            try {
                Intent service = new Intent(context, SyncBackgroundService.class);
                context.stopService(service);
            } catch (Exception e) {e.printStackTrace();}

            boolean missOurServices = false;
            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // The flag turns true when either sync service class shows up in the running list;
                // a failure while listing leaves it false, so work may still be enqueued.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
                {
                    if (SyncService.class.getName().equals(service.service.getClassName()) ||
                            SyncBackgroundService.class.getName().equals(service.service.getClassName()))
                    {
                        missOurServices = true;
                    }
                }
            } catch (Exception e) {e.printStackTrace();}

            // start the service if we're connected to the Wifi
            try {
                if (!missOurServices && isOnWifi(context.getApplicationContext()))
                {
                    Intent service = new Intent(context, SyncBackgroundService.class);
                    SyncBackgroundService.enqueueWork(context, service);
                }
            } catch (Exception e) {e.printStackTrace();}
        }
    }
}
