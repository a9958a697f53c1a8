/*
 * Turns foreground-sync broadcast extras into a status notification and events on the shared
 * BroadcastObserver. The checks run in order: error, finished, cancelled, progress text,
 * serialized Message, then profile or type tag, and the first match wins. Error and finished post
 * a closable notification, cancelled removes it, and progress updates a progress bar. Every
 * notification uses id 0, so each one replaces the last.
 */
package com.valvivia.app.misc.synchronizing;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.notifications.MessagingService;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.NotificationMessage;
import com.valvivia.app.objects.account.Profile;

public class SyncReceiver extends BroadcastReceiver 
{

    private BroadcastObserver broadcastObserver;

    /**
     * Posts or updates the sync notification; hide marks an end state without a progress bar,
     * otherwise count and total drive the bar.
     */
    private void showNotification(Context context, boolean hide, String text, int count, int total)
    {
    	// check for preference
		try {
			SharedPreferences prefs = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
			// The user can turn these notifications off; a missing setting means on, and an error
			// reading it still shows the notification.
			if (!prefs.getBoolean("accepts_sync_push", true)) return;
		} catch (Exception e) {e.printStackTrace();}
		
		Intent mainIntent = new Intent(context, MainActivity.class);
		PendingIntent pendingIntent;
		// FLAG_IMMUTABLE exists from API 23, so older devices get only FLAG_UPDATE_CURRENT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		else
			pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notification =
                new NotificationCompat.Builder(context, MessagingService.notificationChannelSync)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setTicker(text)
                        .setColor(ContextCompat.getColor(context, R.color.myMain))
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true);
		// End states close when tapped; progress notifications stay until replaced.
		if (hide)
		{
			notification.setAutoCancel(true);
		}
		else
		{
			notification.setAutoCancel(false);
			// With count 30 and total 120 the bar shows a quarter done; a zero or negative value
			// in either gives an indeterminate bar.
			if (count > 0 && total > 0)
        		notification.setProgress(total, count, false);
        	else
        		notification.setProgress(0, 0, true);
		}
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification.build());
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {

        broadcastObserver = BroadcastObserver.getInstance();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
        	
        	Exception error = (Exception)bundle.get("error");
    		if (error != null)
    		{
    			error.printStackTrace();
    			// The error is reported both in the notification and to observers, and no other
    			// extra is read.
    			showNotification(context, true, "Synchronize error", -1, -1);
    			broadcastObserver.change(error);
    			return;
    		}
    		
    		boolean finished = bundle.getBoolean("finished", false);
    		// Cancelled removes notification 0 and posts nothing to observers.
    		boolean cancelled = bundle.getBoolean("cancelled", false);
            if (finished)
            {
            	showNotification(context, true, "Finished synchronizing", -1, -1);
            	broadcastObserver.change(new NotificationMessage("finished"));
            }
            else if (cancelled)
            {
            	((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
            }
            else
            {
            	String progress = bundle.getString("text");
	        	if (progress != null) 			
	        	{
	        		int count = bundle.getInt("current");
	        		int total = bundle.getInt("max");
	        		showNotification(context, false, progress, count, total);
	        		// Observers get only the progress text here; the counts go to the notification
	        		// alone.
	        		broadcastObserver.change(new NotificationMessage(progress));
	        	}
                else { 
                    Message syncMessage = (Message)bundle.getSerializable("message");
                    if (syncMessage != null)
                        {       
                            broadcastObserver.change(syncMessage);
                        }
                    else
                        {   
                            Profile profile = (Profile)bundle.getSerializable("profile");
                            final String type = bundle.getString("type", null);
                            // A profile extra is checked before the type, so a bundle carrying
                            // both posts the profile tag.
                            if (profile != null)
                                broadcastObserver.change("profile");
                            else if (type != null && type.equals("collection"))
                                broadcastObserver.change("collection");
                            else if (type != null && type.equals("wantlist"))
                                broadcastObserver.change("wantlist");
                        }
                }
	        }
        }
    }
}
