/*
 * Template for the app's screens. onCreate builds the shared frame, then calls the subclass hooks
 * in a fixed order: getContentLayout first, initialize once the content views exist, and
 * getPageTitle last. The menu is a plain view group that the title bar's left button shows and
 * hides, and each entry starts another screen. Subclasses can also add a right title button, hide
 * the bar, build tab headers, and read or store the board theme, which lives in one private
 * preferences file shared by all screens.
 */
package ch.belsara.chesswc2014.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.game.LiveGamesActivity;
import ch.belsara.chesswc2014.game.board.BoardTheme;
import ch.belsara.chesswc2014.news.NewsListActivity;
import ch.belsara.chesswc2014.player.PlayerListActivity;
import ch.belsara.chesswc2014.tournament.Tournament;
import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;
import ch.belsara.chesswc2014.tournament.TournamentDB;
import ch.belsara.chesswc2014.tournament.TournamentsListActivity;

/**
 * Base of every screen: puts the screen's content layout below the title bar, shows its page
 * title and offers the menu behind the title bar's left button.
 */
public abstract class ChessBaseActivity extends FragmentActivity {
	/**
	 * Preferences file and key for the board theme; getBoardTheme and saveBoardTheme must keep
	 * using the same pair.
	 */
	private static final String BOARD_PREFERENCES = "board_preferences";
	private static final String BOARD_THEME = "board_theme";

	/**
	 * Set to this at the start of onCreate and used wherever a Context is needed, including inside
	 * click listeners.
	 */
	protected Context mContext;

	/**
	 * Holds the menu entries; after onCreate only its visibility changes, between VISIBLE and
	 * GONE.
	 */
	private ViewGroup mMenu;

	protected abstract int getContentLayout();

	protected abstract void initialize(Bundle savedInstanceState);

	protected abstract String getPageTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.base_layout);
		// The content is inflated into the base layout's content area, so every screen keeps the
		// title bar and menu around it.
		LayoutInflater.from(mContext).inflate(getContentLayout(), (ViewGroup) findViewById(R.id.base_layout_content_area));

		mMenu = (ViewGroup) findViewById(R.id.slidingmenumain);
		// The first three entries open the same screen on different tabs; the others open their
		// screen with no extras.
		addMenuItem(R.string.info, TournamentBaseActivity.class, "info");
		addMenuItem(R.string.schedule, TournamentBaseActivity.class, "schedule");
		addMenuItem(R.string.points_table, TournamentBaseActivity.class, "points_table");
		addMenuItem(R.string.players, PlayerListActivity.class, null);
		addMenuItem(R.string.live_games, LiveGamesActivity.class, null);
		addMenuItem(R.string.news, NewsListActivity.class, null);
		addMenuItem(R.string.past_tournaments, TournamentsListActivity.class, null);
		findViewById(R.id.title_bar_left_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any state other than VISIBLE, INVISIBLE included, counts as hidden and becomes
				// VISIBLE.
				mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});

		// Runs after the content and menu exist, so subclasses can find their views and set what
		// getPageTitle will return.
		initialize(savedInstanceState);
		// The title reads what initialize set, unless initialize has already closed the screen.
		if (!isFinishing()) {
			((TextView) findViewById(R.id.title_bar_title)).setText(getPageTitle());
		}
	}

	/**
	 * A tab, when given, opens the main tournament's screen on that tab.
	 */
	private void addMenuItem(int title, final Class<?> screen, final String tab) {
		TextView item = new TextView(mContext);
		item.setText(title);
		item.setTextColor(getResources().getColor(R.color.white));
		item.setPadding(24, 24, 24, 24);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, screen);
				if (tab != null) {
					// The tournament is read at tap time, not when the menu is built, so it
					// reflects the latest stored data.
					Tournament tournament = new TournamentDB(mContext).get(getString(R.string.tournament_id));
					// With no stored record for the configured id, the tap does nothing and the
					// menu stays open.
					if (tournament == null) {
						return;
					}
					intent.putExtra("tournament", tournament);
					intent.putExtra("tab", tab);
				}
				// The menu is hidden before the next screen starts, so it is closed when the user
				// comes back.
				mMenu.setVisibility(View.GONE);
				startActivity(intent);
			}
		});
		mMenu.addView(item);
	}

	protected void hideTitleBar() {
		findViewById(R.id.title_bar).setVisibility(View.GONE);
	}

	protected void setTitleBarRightButton(View button) {
		// Full height of the title bar, as wide as the button needs, pinned to the right edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((ViewGroup) findViewById(R.id.title_bar)).addView(button, params);
	}

	public BoardTheme.ThemeType getBoardTheme() {
		String theme = getSharedPreferences(BOARD_PREFERENCES, MODE_PRIVATE)
				.getString(BOARD_THEME, BoardTheme.ThemeType.Blue.name());
		// Defaults to Blue when nothing is saved. valueOf throws IllegalArgumentException when the
		// stored name matches no ThemeType, so renaming a constant breaks themes that were already
		// saved.
		return BoardTheme.ThemeType.valueOf(theme);
	}

	public void saveBoardTheme(BoardTheme.ThemeType theme) {
		// Stored by enum name; commit writes synchronously, so a getBoardTheme call right after
		// sees the new value.
		getSharedPreferences(BOARD_PREFERENCES, MODE_PRIVATE).edit().putString(BOARD_THEME, theme.name()).commit();
	}

	public View getLeftTabHeader(String title) {
		return getTabHeader(title, R.drawable.tab_header_left);
	}

	public View getCenterTabHeader(String title) {
		return getTabHeader(title, R.drawable.tab_header_center);
	}

	public View getRightTabHeader(String title) {
		return getTabHeader(title, R.drawable.tab_header_right);
	}

	private View getTabHeader(String title, int background) {
		// Inflated without a parent, so the caller decides where the header goes; the three public
		// variants differ only in the background drawable.
		View header = LayoutInflater.from(mContext).inflate(R.layout.tab_header, null);
		TextView headerTitle = (TextView) header.findViewById(R.id.tab_header_title);
		headerTitle.setText(title);
		headerTitle.setBackgroundResource(background);
		return header;
	}
}
