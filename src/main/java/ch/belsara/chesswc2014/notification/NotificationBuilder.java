/*
 * Replaces the push library's default notification building so that every incoming push shows one
 * notification slot. On Android 3.0 and later it also attaches a large icon decoded from the app's
 * own resources.
 */
package ch.belsara.chesswc2014.notification;

import android.app.Notification;
import android.graphics.BitmapFactory;
import android.os.Build;

import ch.belsara.chesswc2014.R;

import com.urbanairship.UAirship;
import com.urbanairship.push.BasicPushNotificationBuilder;

import java.util.Map;

public class NotificationBuilder extends BasicPushNotificationBuilder {
	
	@Override
	public Notification buildNotification(String alert,
			Map<String, String> extras) {
		// The base class builds the notification first, so this class only adds to it; text and
		// small icon come from the superclass.
		Notification notification = super.buildNotification(alert, extras);
		// The large icon field only exists from API 11, so older devices keep the plain
		// notification.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {			
			notification.largeIcon = BitmapFactory.decodeResource(UAirship.shared().getApplicationContext().getResources(), R.drawable.icon_small);
	    }
		return notification;
	}
	
	@Override
	public int getNextId(String alert, Map<String, String> extras) {
		// Fixed id, so each new notification replaces the previous one
		return 1001;
	}
	
	
}
