/*
 * Turns background-sync broadcast extras into events on the shared BroadcastBackgroundObserver,
 * without showing any notification. Extras are checked in a fixed order and only the first match
 * is posted: an error, then the finished flag, then progress text, then a serialized Message, then
 * a collection or wantlist type tag.
 */
package com.valvivia.app.misc.synchronizing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.NotificationMessage;

public class SyncBackgroundReceiver extends BroadcastReceiver 
{

    private BroadcastBackgroundObserver broadcastObserver;

    @Override
    public void onReceive(Context context, Intent intent) {

        broadcastObserver = BroadcastBackgroundObserver.getInstance();

        // Broadcasts without extras are ignored.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
        	
        	// An error ends handling at once, even when other extras are present.
        	Exception error = (Exception)bundle.get("error");
    		if (error != null)
    		{
    			error.printStackTrace();
    			broadcastObserver.change(error);
    			return;
    		}
    		
    		boolean finished = bundle.getBoolean("finished", false);
            if (finished)
            {
            	broadcastObserver.change(new NotificationMessage("finished"));
            }
            else
            {
            	String progress = bundle.getString("text");
	        	if (progress != null)
	        	{
	        		// Missing counts read as 0; the NotificationMessage gets the total before the
	        		// current count.
	        		int count = bundle.getInt("current");
	        		int total = bundle.getInt("max");
	        		broadcastObserver.change(new NotificationMessage(progress, total, count));
	        	}
                else { 
                    Message syncMessage = (Message)bundle.getSerializable("message");
                    if (syncMessage != null)
                        {       
                            broadcastObserver.change(syncMessage);
                        }
                    else
                        {   
                            final String type = bundle.getString("type", null);
                            // Any other type, or none, posts nothing.
                            if (type != null && type.equals("collection"))
                                broadcastObserver.change("collection");
                            else if (type != null && type.equals("wantlist"))
                                broadcastObserver.change("wantlist");
                        }
                }
	        }
        }
    }
}
