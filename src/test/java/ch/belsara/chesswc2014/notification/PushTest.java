/*
 * Checks the game and tournament notification toggles and how a push is delivered. Each toggle
 * adds or removes only its own id in PushManager's tags. The stub keeps those tags in shared
 * preferences, so a freshly built activity shows the state that an earlier one stored.
 */
package ch.belsara.chesswc2014.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import ch.belsara.chesswc2014.Host;
import ch.belsara.chesswc2014.SyncedTest;
import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.game.GameActivity;
import ch.belsara.chesswc2014.game.GameDB;
import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;
import ch.belsara.chesswc2014.tournament.TournamentDB;

import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends SyncedTest {

	/**
	 * Builds a new activity on each call, so isChecked reflects the tags stored at creation rather
	 * than a widget that was clicked.
	 */
	private ToggleButton gameToggle() {
		Intent intent = new Intent(context, GameActivity.class);
		intent.putExtra("game", new GameDB(context).get("wcc2014-r3"));
		return (ToggleButton) Robolectric.buildActivity(GameActivity.class, intent).setup().get().findViewById(R.id.game_notification_toggle);
	}

	private ToggleButton tournamentToggle() {
		Intent intent = new Intent(context, TournamentBaseActivity.class);
		intent.putExtra("tournament", new TournamentDB(context).get("wcc2014"));
		ViewGroup titleBar = (ViewGroup) Robolectric.buildActivity(TournamentBaseActivity.class, intent).setup().get().findViewById(R.id.title_bar);
		// The toggle is taken to be the title bar's last child.
		return (ToggleButton) titleBar.getChildAt(titleBar.getChildCount() - 1);
	}

	private String tags() {
		// Sorted so the string is stable: {wcc2014-r3, other} gives "[other, wcc2014-r3]".
		return new TreeSet<String>(PushManager.shared().getTags()).toString();
	}

	@Test
	public void togglesSubscribeTheirOwnIdOnly() {
		// An unrelated tag that no toggle may remove.
		PushManager.shared().setTags(new HashSet<String>(Arrays.asList("other")));
		ToggleButton game = gameToggle();
		assertFalse(game.isChecked());
		game.performClick();
		assertEquals("[other, wcc2014-r3]", tags());
		assertTrue(gameToggle().isChecked());

		ToggleButton tournament = tournamentToggle();
		assertFalse(tournament.isChecked());
		tournament.performClick();
		// wcc2014 sorts before wcc2014-r3 because it is that id's prefix.
		assertEquals("[other, wcc2014, wcc2014-r3]", tags());
		tournament = tournamentToggle();
		assertTrue(tournament.isChecked());
		tournament.performClick();
		gameToggle().performClick();
		// Unchecking both toggles removes their own ids and leaves the seeded tag.
		assertEquals("[other]", tags());
	}

	@Test
	public void aPushIsPostedByTheAppsBuilderReplacingTheLastOne() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		PushManager.shared().deliverPush("Round 3 has started", new HashMap<String, String>());
		PushManager.shared().deliverPush("Volkov wins round 3", new HashMap<String, String>());
		// The base stub builder hands out a new id for each push, which would leave two
		// notifications. A count of one means the builder in use reuses its id, so the second push
		// replaced the first.
		assertEquals(1, notifications.size());
		Notification notification = notifications.getNotification(1001);
		assertEquals("Volkov wins round 3", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The base stub builder sets no large icon, so this also shows that a different builder is
		// in use.
		assertNotNull(notification.largeIcon);
	}
}
