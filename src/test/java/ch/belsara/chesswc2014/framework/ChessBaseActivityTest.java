/*
 * Tests the activity frame shared by the screens, using synced data. tournament(tab) opens the
 * wcc2014 tournament screen on a given tab. The tests then check that each of the seven
 * sliding-menu entries starts the right screen with the right title or tab. They also check the
 * title bar's push toggle and that a news screen started without an item finishes at once.
 */
package ch.belsara.chesswc2014.framework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import ch.belsara.chesswc2014.Host;
import ch.belsara.chesswc2014.SyncedTest;
import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.game.LiveGamesActivity;
import ch.belsara.chesswc2014.news.NewsActivity;
import ch.belsara.chesswc2014.news.NewsListActivity;
import ch.belsara.chesswc2014.player.PlayerListActivity;
import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;
import ch.belsara.chesswc2014.tournament.TournamentDB;
import ch.belsara.chesswc2014.tournament.TournamentsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChessBaseActivityTest extends SyncedTest {

	/**
	 * Puts the stored wcc2014 tournament and the tab name into the intent; a null tab still adds a
	 * "tab" extra, one that holds null.
	 */
	static TournamentBaseActivity tournament(String tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentBaseActivity.class);
		intent.putExtra("tournament", new TournamentDB(RuntimeEnvironment.getApplication()).get("wcc2014"));
		intent.putExtra("tab", tab);
		return Robolectric.buildActivity(TournamentBaseActivity.class, intent).setup().get();
	}

	@Test
	public void theMenuOpensEachScreenWithItsTitle() {
		TournamentBaseActivity screen = tournament(null);
		assertEquals("World Chess Championship 2014", Host.text(screen, R.id.title_bar_title));
		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.slidingmenumain);
		// The left title-bar button opens the sliding menu.
		screen.findViewById(R.id.title_bar_left_button).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		// The first three entries reopen the tournament screen on the tabs named here; the other
		// four open the classes in screens, whose titles follow titles index by index.
		String[] tabs = {"info", "schedule", "points_table"};
		Class<?>[] screens = {PlayerListActivity.class, LiveGamesActivity.class, NewsListActivity.class, TournamentsListActivity.class};
		String[] titles = {"Player List", "Live games", "News List", "Past tournaments"};
		assertEquals(7, menu.getChildCount());
		for (int i = 0; i < 7; i++) {
			menu.getChildAt(i).performClick();
			Intent intent = shadowOf(screen).getNextStartedActivity();
			// Worked example: i = 1 expects tab "schedule" and the current tab tag "Matches"; i =
			// 4 expects LiveGamesActivity titled "Live games".
			if (i < 3) {
				assertEquals(TournamentBaseActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(tabs[i], intent.getStringExtra("tab"));
				// Building a screen from the captured intent checks that the extra really selects
				// the matching tab, not just that it was sent.
				Activity opened = Robolectric.buildActivity(TournamentBaseActivity.class, intent).setup().get();
				assertEquals(new String[] {"Info", "Matches", "Points table"}[i],
						((TabHost) opened.findViewById(android.R.id.tabhost)).getCurrentTabTag());
			} else {
				assertEquals(screens[i - 3].getName(), intent.getComponent().getClassName());
				Activity opened = Robolectric.buildActivity(screens[i - 3].asSubclass(Activity.class), intent).setup().get();
				assertEquals(titles[i - 3], ((TextView) opened.findViewById(R.id.title_bar_title)).getText().toString());
			}
		}
		// After the clicks, the menu is hidden again.
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void theTournamentsPushToggleSitsInTheTitleBar() {
		ViewGroup titleBar = (ViewGroup) tournament("info").findViewById(R.id.title_bar);
		// The toggle has to be the last child of the title bar.
		assertTrue(titleBar.getChildAt(titleBar.getChildCount() - 1) instanceof ToggleButton);
	}

	@Test
	public void newsWithoutAnItemCloses() {
		// Without an intent extra, the news screen must finish right after setup.
		assertTrue(Robolectric.buildActivity(NewsActivity.class).setup().get().isFinishing());
	}
}
