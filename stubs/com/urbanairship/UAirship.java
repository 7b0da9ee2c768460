/*
 * Stand-in for the Urban Airship push library (not served by any registry): only what the app
 * calls. takeOff keeps the application, whose context the push stand-ins use.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

public class UAirship {
    private static final UAirship instance = new UAirship();

    private Context applicationContext;

    /**
     * Keeps only the context; the real takeOff also loads its configuration and starts services.
     */
    public static void takeOff(Application application) {
        instance.applicationContext = application.getApplicationContext();
    }

    public static UAirship shared() {
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
