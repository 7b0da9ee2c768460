/*
 * Stand-in for the Urban Airship push library (not served by any registry): a plain notification
 * that carries the alert, with a new id for each push.
 */
package com.urbanairship.push;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.UAirship;

import java.util.Map;

public class BasicPushNotificationBuilder {
    private static int nextId = 1;

    public Notification buildNotification(String alert, Map<String, String> extras) {
        Context context = UAirship.shared().getApplicationContext();
        return new Notification.Builder(context)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setSmallIcon(context.getApplicationInfo().icon)
                .build();
    }

    public int getNextId(String alert, Map<String, String> extras) {
        return nextId++;
    }
}
