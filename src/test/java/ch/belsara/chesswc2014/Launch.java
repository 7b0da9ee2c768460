/*
 * Runs the app from the splash screen under Robolectric and describes where it ends up, for a
 * person to read rather than for an assertion. start drives the splash by hand: each service it
 * asks for is run to completion by Host.sync, and the main looper's clock is moved forward so its
 * timed checks fire.
 */
package ch.belsara.chesswc2014;

import android.content.Intent;
import android.widget.TabHost;

import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the stand-in server on its data file (unless -Dlaunch.server=false), the
 * splash screen, the sync service it starts and its checks every 1.5 s; prints the screen it
 * opens, or its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// Prints the description; the test fails only if something throws.
		System.out.println(start(new File("stubs/standin/data.json"), !"false".equals(System.getProperty("launch.server"))));
	}

	public static String start(File data, boolean server) throws Exception {
		// Built even when not started, so the finally block can tell what to stop; leaving it
		// stopped lets the start be tried with no server running.
		StandInServer standIn = new StandInServer(data);
		if (server) {
			standIn.start();
		}
		try {
			ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
			Intent opened = null;
			// Each round runs all requested syncs, advances the clock 1.5 s and looks for a
			// started screen; it ends when a screen opens or the splash finishes.
			while (opened == null && !splash.get().isFinishing()) {
				Intent service;
				// Drains every service start the splash has requested since the last round, each
				// one as a full sync pass.
				while ((service = shadowOf(splash.get()).getNextStartedService()) != null) {
					Host.sync(service);
				}
				ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
				opened = shadowOf(splash.get()).getNextStartedActivity();
			}
			// The splash closed without opening a screen, and the latest toast tells why.
			if (opened == null) {
				return "Splash closed: " + ShadowToast.getTextOfLatestToast();
			}
			// The opened intent is expected to target TournamentBaseActivity and is built with its
			// extras.
			return describe(Robolectric.buildActivity(TournamentBaseActivity.class, opened).setup().get());
		} finally {
			// Stopped only if this call started it.
			if (server) {
				standIn.stop();
			}
		}
	}

	private static String describe(TournamentBaseActivity screen) {
		TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
		StringBuilder out = new StringBuilder("Title: " + Host.text(screen, R.id.title_bar_title) + "\nTabs:");
		// Visits tabs 0 to 3 to list their tags, idling the looper after each switch so the tab's
		// content gets set up.
		for (int i = 0; i < 4; i++) {
			tabs.setCurrentTab(i);
			ShadowLooper.idleMainLooper();
			out.append(i == 0 ? " " : ", ").append(tabs.getCurrentTabTag());
		}
		// Goes back to tab 0 for the venue and start date, then to tab 1 for the three game lists.
		tabs.setCurrentTab(0);
		ShadowLooper.idleMainLooper();
		out.append("\nInfo: ").append(Host.text(screen, R.id.tournament_venue)).append(", ")
				.append(Host.text(screen, R.id.tournament_start_date));
		tabs.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		// Row breaks are indented by two spaces under each heading.
		out.append("\nUpcoming:").append(Host.text(screen, R.id.upcoming_games_list).replace("\n", "\n  "));
		out.append("\nOngoing:").append(Host.text(screen, R.id.ongoing_games_list).replace("\n", "\n  "));
		out.append("\nCompleted:").append(Host.text(screen, R.id.completed_games_list).replace("\n", "\n  "));
		return out.toString();
	}
}
