/*
 * Stand-in for the Urban Airship push library (not served by any registry): the tags this device
 * is subscribed to, kept in the app's preferences, and the delivery of an incoming push through
 * the app's notification builder. No push service is reached.
 */
package com.urbanairship.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.UAirship;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private BasicPushNotificationBuilder notificationBuilder = new BasicPushNotificationBuilder();

    public static PushManager shared() {
        return instance;
    }

    private SharedPreferences preferences() {
        return UAirship.shared().getApplicationContext().getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
    }

    /** A copy: changes count once they are handed to setTags. */
    public Set<String> getTags() {
        return new HashSet<String>(preferences().getStringSet("tags", new HashSet<String>()));
    }

    public void setTags(Set<String> tags) {
        preferences().edit().putStringSet("tags", new HashSet<String>(tags)).commit();
    }

    public void setNotificationBuilder(BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    /** What the push service's receiver does with an incoming push. */
    public void deliverPush(String alert, Map<String, String> extras) {
        NotificationManager manager = (NotificationManager) UAirship.shared().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationBuilder.getNextId(alert, extras), notificationBuilder.buildNotification(alert, extras));
    }
}
