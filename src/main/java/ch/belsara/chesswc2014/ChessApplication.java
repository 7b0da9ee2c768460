/*
 * Application subclass whose onCreate runs once per process before any screen starts, so the
 * libraries it brings up are ready for every activity.
 */
package ch.belsara.chesswc2014;

import android.app.Application;

import ch.belsara.chesswc2014.notification.NotificationBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

/**
 * Starts the libraries before any screen: the image loader every list and profile uses, and push
 * notifications built by the app's NotificationBuilder.
 */
public class ChessApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Uses the default configuration, and every later ImageLoader.getInstance() call depends
		// on this init having run.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		UAirship.takeOff(this);
		// Comes after takeOff, so PushManager.shared() is used only once the library has taken
		// off; every later push is built by this NotificationBuilder.
		PushManager.shared().setNotificationBuilder(new NotificationBuilder());
	}
}
