/*
 * Robolectric tests of the data sync against a server that Host starts before each test and stops
 * after it. The rows() and versions() helpers turn the four stores and the stored versions into
 * strings that are easy to compare. The tests check that a first sync stores everything and a
 * repeat sync stores only what changed. They also check the splash screen, the update service's
 * one-pass-at-a-time rule and GameDB's cursor handling. A test may stop and restart the server, so
 * the field always holds the latest one.
 */
package ch.belsara.chesswc2014;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import ch.belsara.chesswc2014.game.Game;
import ch.belsara.chesswc2014.game.GameDB;
import ch.belsara.chesswc2014.news.NewsDB;
import ch.belsara.chesswc2014.player.PlayerDB;
import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;
import ch.belsara.chesswc2014.tournament.TournamentDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private StandInServer server;
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void serve() throws Exception {
		server = Host.serve();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Counts rows in tournaments, games, players and news, in that order, joined by spaces; after
	 * one full sync this gives "3 6 4 3".
	 */
	private String rows() {
		return DatabaseUtils.queryNumEntries(new TournamentDB(context).getReadableDatabase(), "tournaments") + " "
				+ DatabaseUtils.queryNumEntries(new GameDB(context).getReadableDatabase(), "games") + " "
				+ DatabaseUtils.queryNumEntries(new PlayerDB(context).getReadableDatabase(), "players") + " "
				+ DatabaseUtils.queryNumEntries(new NewsDB(context).getReadableDatabase(), "news");
	}

	private String versions() {
		// Copying every data_preferences entry into a TreeMap prints the keys sorted, so the
		// string compares the same every time; with no entries it is "{}".
		return new TreeMap<String, Object>(context.getSharedPreferences("data_preferences", Context.MODE_PRIVATE).getAll()).toString();
	}

	@Test
	public void startCommandShowsTheTournamentScreenOrTheSplashToast() throws Exception {
		// With the server down, the launch finds no data, so the splash closes with its toast and
		// nothing reaches the stores or the preferences.
		server.stop();
		String screen = Launch.start(Host.data, false);
		assertEquals("Splash closed: The world championship games are not started. Please try again later.", screen);
		assertEquals("0 0 0 0", rows());
		assertEquals("{}", versions());
		screen = Launch.start(Host.data, true);
		// The server is brought back only after this launch, so the server kept in the field is a
		// running one for stop() in @After.
		server = Host.serve();
		assertTrue(screen, screen.startsWith("Title: World Chess Championship 2014\nTabs: Info, Matches, Points table, News\n"
				+ "Info: Sochi, Nov 07, 2014\nUpcoming:\n  Vikram Rao 12-Nov 12:00 vs Alexei Volkov\nOngoing:\n  Alexei Volkov vs Vikram Rao\n"
				+ "Completed:\n  Alexei Volkov vs Vikram Rao\n  Vikram Rao vs Alexei Volkov"));
	}

	@Test
	public void syncStoresEverythingOnceAndAgainOnlyWhatChanged() throws Exception {
		// The first sync stores all rows and sends one tournament broadcast and one games
		// broadcast.
		Host.sync();
		assertEquals("3 6 4 3", rows());
		assertEquals(1, Host.broadcasts("ch.belsara.livechess.TOURNAMENT_UPDATE"));
		assertEquals(1, Host.broadcasts("ch.belsara.livechess.GAMES_UPDATE"));
		String versions = versions();
		// The games version key carries the tournament id, wcc2014.
		assertEquals("{games_data_version_wcc2014=6, news_data_version=3, player_data_version=4, tournaments_data_version=3}", versions);

		// Nothing changed on the server, so this sync must leave both the rows and the versions
		// exactly as they were.
		Host.sync();
		assertEquals("3 6 4 3", rows());
		assertEquals(versions, versions());

		// Each change edits one existing server row, so the next sync must replace rows in place;
		// the counts stay "3 6 4 3" and every version becomes 100.
		Host.change("tournaments", "tournament_id", "cand2014", "location", "Moscow");
		Host.change("games", "game_id", "wcc2014-r3", "status", "Completed");
		Host.change("players", "player_id", "rao", "title", "WGM");
		Host.change("news", "id", "2", "heading", "Sochi is ready");
		Host.sync();
		assertEquals("3 6 4 3", rows());
		assertEquals("Moscow", new TournamentDB(context).get("cand2014").getLocation());
		assertEquals("Completed", new GameDB(context).get("wcc2014-r3").getStatusString());
		assertEquals("WGM", new PlayerDB(context).get("rao").getTitle());
		// NewsDB.get returns the tournament's news as a list, and the edited item comes first in
		// it.
		assertEquals("Sochi is ready", new NewsDB(context).get("wcc2014").get(0).getHeading());
		assertEquals("{games_data_version_wcc2014=100, news_data_version=100, player_data_version=100, tournaments_data_version=100}", versions());
	}

	@Test
	public void theSplashClosesWhenItOpensTheTournament() throws Exception {
		Host.sync();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Idling the main looper for 1500 ms lets the splash's delayed step run, which starts the
		// tournament screen and finishes the splash.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(TournamentBaseActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Builds the condition that Host.waitFor polls: it holds once at least count SYNC_COMPLETE
	 * broadcasts have been seen.
	 */
	private static Callable<Boolean> completions(final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return Host.broadcasts("ch.belsara.livechess.SYNC_COMPLETE") >= count;
			}
		};
	}

	@Test
	public void onePassRunsAtATimeAndEndsEvenWhenAStepThrows() throws Exception {
		ServiceController<DataUpdateService> service = Robolectric.buildService(DataUpdateService.class).create();
		// The second start command comes while the first pass may still be running, so it must not
		// start a second pass.
		service.startCommand(0, 1).startCommand(0, 2);
		Host.waitFor(completions(1));
		// The pause gives a second pass time to finish, so a count that is still 1 afterwards
		// shows that no second pass ran.
		Thread.sleep(1000);
		assertEquals(1, Host.broadcasts("ch.belsara.livechess.SYNC_COMPLETE"));
		assertEquals("3 6 4 3", rows());

		// a start time the tournament record can't take makes the first step throw
		Host.change("tournaments", "tournament_id", "cand2014", "start_time", "soon");
		// This pass fails in its first step but must still broadcast completion; command 4 then
		// has to run a new pass, which shows the failure did not leave the service stuck.
		service.startCommand(0, 3);
		Host.waitFor(completions(2));
		service.startCommand(0, 4);
		Host.waitFor(completions(3));
		assertEquals(3, Host.broadcasts("ch.belsara.livechess.SYNC_COMPLETE"));
	}

	@Test
	public void theGameStoreClosesEveryCursorItOpens() throws Exception {
		Host.sync();
		final List<Cursor> cursors = new ArrayList<Cursor>();
		GameDB db = new GameDB(context);
		// The factory records every cursor that GameDB creates; it is set before the first query
		// so that none is missed.
		db.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory(new SQLiteDatabase.CursorFactory() {
			public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
				Cursor cursor = new SQLiteCursor(driver, table, query);
				cursors.add(cursor);
				return cursor;
			}
		}).build());
		Game game = db.get("wcc2014-r3");
		db.getAll();
		db.getAllForTournament(new TournamentDB(context).get("wcc2014"));
		db.getLive("wcc2014");
		db.getLive();
		db.getRecentForPlayer("rao");
		db.update(game);
		game.setGameId("none");
		try {
			// An update for an id the store lacks must throw DBEntryNotFoundException, and the
			// cursor it opened must still be closed.
			db.update(game);
			fail();
		} catch (DBEntryNotFoundException expected) {
		}
		// Together the calls above, the failing update included, open nine cursors.
		assertEquals(9, cursors.size());
		for (Cursor cursor : cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
