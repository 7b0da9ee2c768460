/*
 * Checks that the game screen's video button opens PlayerViewDemoActivity with the game's video
 * cued, and how that activity handles player failures. The stub YouTubePlayerView shows "Video
 * <id> cued" as its text, so that text is the only sign that a video was cued.
 */
package ch.belsara.chesswc2014.live_streaming;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import ch.belsara.chesswc2014.Host;
import ch.belsara.chesswc2014.SyncedTest;
import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.game.GameActivity;
import ch.belsara.chesswc2014.game.GameDB;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerViewDemoActivityTest extends SyncedTest {

	/**
	 * The click only records the intent. Building the activity from that recorded intent gives the
	 * video activity the extras the game activity put in.
	 */
	private PlayerViewDemoActivity openVideo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra("game", new GameDB(RuntimeEnvironment.getApplication()).get("wcc2014-r3"));
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		game.findViewById(R.id.play_video_button).performClick();
		Intent video = shadowOf(game).getNextStartedActivity();
		assertEquals(PlayerViewDemoActivity.class.getName(), video.getComponent().getClassName());
		return Robolectric.buildActivity(PlayerViewDemoActivity.class, video).setup().get();
	}

	@Test
	public void theVideoButtonCuesTheGamesVideo() {
		// The stub view initializes synchronously, so the text is already set once setup returns.
		assertEquals("Video wcc2014-round3 cued", ((TextView) openVideo().findViewById(R.id.youtube_view)).getText().toString());
	}

	@Test
	public void aFailureIsReportedAndRecoveryInitializesAgain() {
		PlayerViewDemoActivity video = openVideo();
		YouTubePlayerView view = (YouTubePlayerView) video.findViewById(R.id.youtube_view);
		// NETWORK_ERROR is not user-recoverable in the stub, so a toast alone is expected.
		video.onInitializationFailure(view, YouTubeInitializationResult.NETWORK_ERROR);
		assertEquals("The video player could not start (NETWORK_ERROR)", ShadowToast.getTextOfLatestToast());

		// Cleared so that the last assertion proves a fresh cue after recovery rather than the
		// first one.
		view.setText("");
		video.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog calls the button's listener from a posted message, so the looper is idled
		// before looking for the started intent.
		ShadowLooper.idleMainLooper();
		Intent recovery = shadowOf(video).peekNextStartedActivityForResult().intent;
		// Drops queued intents until it reaches the dialog's ACTION_VIEW one; peek leaves an
		// intent queued, while get removes it.
		while (!Intent.ACTION_VIEW.equals(recovery.getAction())) {
			shadowOf(video).getNextStartedActivityForResult();
			recovery = shadowOf(video).peekNextStartedActivityForResult().intent;
		}
		// Returns RESULT_OK under the dialog's request code, which should make the activity
		// initialize the player again.
		shadowOf(video).receiveResult(recovery, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("Video wcc2014-round3 cued", view.getText().toString());
	}
}
