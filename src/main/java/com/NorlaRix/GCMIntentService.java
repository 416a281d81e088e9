/*
 * Turns incoming push messages into status-bar notifications and records the device's registration
 * id. The push library calls onRegistered, onMessage and the error callbacks. onMessage reads a
 * title and content from the message extras, checks the user's notice preferences and picks sound,
 * vibration or lights. It then hands off to generateNotification, which builds a notification that
 * opens HomeActivity with the content attached. The registration id is kept in the shared static
 * Constant.regId for other code to read.
 */
package com.NorlaRix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.util.Constant;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.common.base.Strings;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // Passes the sender id so the base class registers against that sender.
        super(Constant.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
    	// Overwrites any earlier value, so Constant.regId holds the id from the most recent
    	// registration callback.
    	Constant.regId = registrationId;
    	Log.e("regId",""+Constant.regId);
    }
    
    
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i("GCMBaseIntentService", "unregistered = " + registrationId);
    }
 
    @Override
    protected void onMessage(Context context, Intent intent) {
    	Log.e("GCM", "onMessage");
        Bundle extras = intent.getExtras();
 		if (extras != null) {
            String title = extras.getString("vchTitle");
            String content = extras.getString("vchContent");
            // A message missing either field, or carrying an empty one, is dropped without any
            // notification.
            if (!Strings.isNullOrEmpty(title) && !Strings.isNullOrEmpty(content)) {
                SharedPreferences share 
                	= PreferenceManager.getDefaultSharedPreferences(this);
                // Each preference defaults to true, so a user who never changed settings gets
                // notifications with both sound and vibration.
                boolean isNoticeShow
                	= share.getBoolean("setting_notice_msg_key", true);
                
                if (isNoticeShow) {
                    boolean isNoticeSound 
                    	= share.getBoolean("setting_notice_sound_key", true);
                    boolean isNoticeShock 
                    	= share.getBoolean("setting_notice_shock_key", true);
                    // Both flags on gives DEFAULT_ALL, and only one on gives that one alone. Both
                    // off falls back to DEFAULT_LIGHTS, so the notification is silent but still
                    // sets lights.
                    int defaults = 0;
                    if (isNoticeSound && isNoticeShock) {
                        defaults = Notification.DEFAULT_ALL;
                    } else if(isNoticeSound) {
                        defaults = Notification.DEFAULT_SOUND;
                    } else if(isNoticeShock) {
                        defaults = Notification.DEFAULT_VIBRATE;
                    } else {
                        defaults = Notification.DEFAULT_LIGHTS;
                    }
                    // show Notification
                    generateNotification(getApplicationContext(), title, content, defaults);
                }
            }
        }
    }

    private void generateNotification(
    		Context context, String title, String content, int defaults) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();

		NotificationManager nm = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		Intent ni = new Intent(context, HomeActivity.class);
		ni.putExtra("message", content);
		// If HomeActivity is already on top, it is reused and gets this intent rather than a new instance
		// starting.
		ni.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The current time, cast to int, is the request code here and the notification id below,
		// so each message gets its own PendingIntent and entry instead of replacing the last. Two
		// messages in the same millisecond would share both.
		PendingIntent pi = PendingIntent.getActivity(context, (int)when, ni, 0);
		Notification n = 
				new NotificationCompat.Builder(context)
					.setContentTitle(title)
					.setContentText(content)
					.setContentIntent(pi)
					.setDefaults(defaults) // sound, vibration and lights as chosen in the settings
					.setSmallIcon(icon)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(), icon))
					.setWhen(when)
					.setAutoCancel(true)
					.build();
		nm.notify((int)when, n);
	}

	@Override
    protected void onError(Context context, String errorId) {
        Log.i("GCMBaseIntentService", "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // Leaves the retry decision to the base class unchanged.
        return super.onRecoverableError(context, errorId);
    }
}
