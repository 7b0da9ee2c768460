/*
 * Robolectric tests that open each screen with the intent a user's tap would produce and compare
 * what it shows, as flattened by Host.text, with the records synced before each test. Screens
 * after the first are built from the intent the previous tap started, so each test also checks the
 * extras one screen hands to the next. The context field and the synced data come from SyncedTest.
 */
package ch.belsara.chesswc2014;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import ch.belsara.chesswc2014.game.Game;
import ch.belsara.chesswc2014.game.GameActivity;
import ch.belsara.chesswc2014.game.GameDB;
import ch.belsara.chesswc2014.game.GameListActivity;
import ch.belsara.chesswc2014.game.LiveGamesActivity;
import ch.belsara.chesswc2014.news.News;
import ch.belsara.chesswc2014.news.NewsActivity;
import ch.belsara.chesswc2014.news.NewsDB;
import ch.belsara.chesswc2014.news.NewsListActivity;
import ch.belsara.chesswc2014.player.Player;
import ch.belsara.chesswc2014.player.PlayerActivity;
import ch.belsara.chesswc2014.player.PlayerListActivity;
import ch.belsara.chesswc2014.tournament.Tournament;
import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;
import ch.belsara.chesswc2014.tournament.TournamentDB;
import ch.belsara.chesswc2014.tournament.TournamentsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen on the data the sync stored from the stand-in, reached as a user reaches it. */
public class ScreensTest extends SyncedTest {

	/**
	 * Puts exactly one extra; screens that need none get the name none with a null value.
	 */
	private static <T extends Activity> T open(Class<T> screen, String extra, java.io.Serializable value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(extra, value);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps a list row and returns what the tap starts. */
	private static Intent tap(Activity screen, int list, int row) {
		ListView view = (ListView) screen.findViewById(list);
		// The row view comes fresh from the adapter and its position doubles as the id; the shadow
		// then yields the activity the click started, or null.
		view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void waitForImage(final ImageView image) throws Exception {
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return image.getDrawable() != null;
			}
		});
		// waitFor returns quietly after about 10 s, so the image is asserted here.
		assertNotNull(image.getDrawable());
	}

	@Test
	public void tournamentScreen() throws Exception {
		TournamentBaseActivity screen = open(TournamentBaseActivity.class, "tournament", new TournamentDB(context).get("wcc2014"));
		TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
		// Waits for the banner, which the image loader sets from another thread, before reading
		// the info block.
		waitForImage((ImageView) screen.findViewById(R.id.tournament_banner));
		// Read from the venue view's parent, so every label and text of the info block ends up on
		// one line.
		assertEquals("Venue Sochi Start date Nov 07, 2014 Twelve games decide the title; the champion defends it against the winner of the Candidates.",
				Host.text((View) screen.findViewById(R.id.tournament_venue).getParent()));

		tabs.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		// Three parents up from the ongoing list is the TabHost, and tab 1 must carry the tag
		// ongoing.
		assertEquals("ongoing", ((TabHost) screen.findViewById(R.id.ongoing_games_list).getParent().getParent().getParent()).getCurrentTabTag());
		assertEquals("\nVikram Rao 12-Nov 12:00 vs Alexei Volkov", Host.text(screen, R.id.upcoming_games_list));
		assertEquals("\nAlexei Volkov vs Vikram Rao", Host.text(screen, R.id.ongoing_games_list));
		ListView completed = (ListView) screen.findViewById(R.id.completed_games_list);
		assertEquals(2, completed.getCount());
		// Row 0 shows the first player's win badge and row 1 the draw badge.
		assertEquals(View.VISIBLE, completed.getAdapter().getView(0, null, completed).findViewById(R.id.game_list_item_player_1_won_badge).getVisibility());
		assertEquals(View.VISIBLE, completed.getAdapter().getView(1, null, completed).findViewById(R.id.game_list_item_draw_badge).getVisibility());
		// Marks round 3 completed at version 100 in the data file, and the following sync brings
		// it into the app.
		Host.change("games", "game_id", "wcc2014-r3", "status", "Completed");
		Host.sync();
		// Same ListView object as before: the open screen refreshes after the sync and grows from
		// 2 to 3 rows without being reopened.
		assertEquals(3, completed.getCount());
		// Row 0 is still round 1 after the third game joins, and the tap hands the game on as the
		// game extra.
		assertEquals("wcc2014-r1", ((Game) tap(screen, R.id.completed_games_list, 0).getSerializableExtra("game")).getGameId());

		tabs.setCurrentTab(2);
		ShadowLooper.idleMainLooper();
		assertEquals("\n1 Alexei Volkov 3 1.5\n2 Vikram Rao 3 0.5", Host.text(screen, R.id.points_list_view));

		tabs.setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		assertEquals("\nSochi ready for the match The venue opens its doors for the World Championship."
				+ "\nVolkov strikes first The champion takes the lead with a win in round 1.", Host.text(screen, R.id.news_list_view));
		Intent news = tap(screen, R.id.news_list_view, 1);
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
	}

	@Test
	public void aPointsTableThatCannotBeReadShowsNoRows() {
		android.database.sqlite.SQLiteDatabase db = new TournamentDB(context).getWritableDatabase();
		// Writes unparseable JSON into every tournament's points table, and the database is closed
		// before the screen opens its own.
		db.execSQL("UPDATE tournaments SET points_table = ?", new Object[] {"{"});
		db.close();
		Intent intent = new Intent(context, TournamentBaseActivity.class);
		intent.putExtra("tournament", new TournamentDB(context).get("wcc2014"));
		// The tab extra opens the screen straight on the points table, as the menu entry does.
		intent.putExtra("tab", "points_table");
		TournamentBaseActivity screen = Robolectric.buildActivity(TournamentBaseActivity.class, intent).setup().get();
		// The screen must still open and show an empty list when the stored table can't be read.
		assertEquals(0, ((ListView) screen.findViewById(R.id.points_list_view)).getCount());
	}

	@Test
	public void playersAndTheirProfiles() throws Exception {
		PlayerListActivity players = open(PlayerListActivity.class, "none", null);
		// The rank list orders by rating, highest first, from 2863 down to 2705.
		assertEquals("\nAlexei Volkov Russia 2863.0\nVikram Rao India 2792.0\nLena Hoffmann Germany 2731.0\nTomas Novak Czech Republic 2705.0",
				Host.text(players, R.id.player_list_rank));
		// The alphabetic list shows the same four players sorted by name.
		assertEquals("\nAlexei Volkov Russia 2863.0\nLena Hoffmann Germany 2731.0\nTomas Novak Czech Republic 2705.0\nVikram Rao India 2792.0",
				Host.text(players, R.id.player_list_alphabetic));

		// Row 1 of the rank list, the second-highest rating, opens that player's profile.
		Intent intent = tap(players, R.id.player_list_rank, 1);
		PlayerActivity profile = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		waitForImage((ImageView) profile.findViewById(R.id.player_image));
		assertEquals("Vikram Rao", Host.text(profile, R.id.title_bar_title));
		assertEquals("2 GM India (1969) Standard 2792.0 Speed 2770.0 Blitz 2801.0"
				+ "\nVs Alexei Volkov\nVs Alexei Volkov\nVs Alexei Volkov\nVs Lena Hoffmann", Host.text(profile, R.id.base_layout_content_area));
		assertEquals("wcc2014-r3", ((Game) tap(profile, R.id.player_profile_recent_games, 0).getSerializableExtra("game")).getGameId());
	}

	@Test
	public void liveGames() {
		LiveGamesActivity live = open(LiveGamesActivity.class, "none", null);
		// Expected clock is the whole minutes since the game's stored start, shown as hours and
		// minutes: 135 minutes gives 02:15.
		long minutes = (System.currentTimeMillis() - new GameDB(context).get("wcc2014-r3").getStartTime().getTime()) / 60000;
		assertEquals(String.format("\nAlexei Volkov Vikram Rao World Chess Championship 2014 %02d:%02d", minutes / 60, minutes % 60),
				Host.text(live, R.id.live_games_list));
		assertEquals("wcc2014-r3", ((Game) tap(live, R.id.live_games_list, 0).getSerializableExtra("game")).getGameId());
	}

	@Test
	public void theTwentyNewestNews() {
		for (int i = 0; i < 18; i++) {
			// Eighteen extra items with increasing timestamps join the two synced ones for 20 in
			// all, and the test expects them above the synced items.
			new NewsDB(context).insert(new News(0, "Item " + i, "", null, "http://sync.example/news/item" + i, "", 1500000000L + i));
		}
		NewsListActivity list = open(NewsListActivity.class, "none", null);
		ListView rows = (ListView) list.findViewById(R.id.news_list_view);
		assertEquals(20, rows.getCount());
		// Newest first: Item 17 has the largest timestamp.
		assertEquals("Item 17", ((News) rows.getAdapter().getItem(0)).getHeading());
		assertEquals("Volkov strikes first", ((News) rows.getAdapter().getItem(18)).getHeading());
		assertEquals("Sochi ready for the match", ((News) rows.getAdapter().getItem(19)).getHeading());

		// Row 18 is the newer of the two synced items, and the tap's intent opens its article
		// screen.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, tap(list, R.id.news_list_view, 18)).setup().get();
		assertEquals("Volkov strikes first", Host.text(news, R.id.title_bar_title));
		// The shadow reports the last URL the article's WebView loaded.
		assertEquals("http://sync.example/news/3.html", shadowOf((WebView) news.findViewById(R.id.news_view)).getLastLoadedUrl());
	}

	@Test
	public void pastTournamentsAndTheirGames() {
		TournamentsListActivity tournaments = open(TournamentsListActivity.class, "none", null);
		// Two rows and none for wcc2014, so the main tournament is not in this list.
		assertEquals("\nCandidates Tournament 2014 Double round robin Mar 13, 2014 - Khanty-Mansiysk"
				+ "\nChess Olympiad 2012 Team Swiss Aug 27, 2012 - Istanbul", Host.text(tournaments, R.id.tournament_list));

		// The tapped tournament's row opens its game list, titled with the tournament's name.
		GameListActivity games = Robolectric.buildActivity(GameListActivity.class, tap(tournaments, R.id.tournament_list, 0)).setup().get();
		assertEquals("Candidates Tournament 2014", Host.text(games, R.id.title_bar_title));
		assertEquals("\nLena Hoffmann vs Vikram Rao", Host.text(games, R.id.past_games_list));
		assertEquals("cand2014-r1", ((Game) tap(games, R.id.past_games_list, 0).getSerializableExtra("game")).getGameId());
	}
}
