/*
 * Base class that makes the activity its own player-init listener. Only failure is handled here;
 * success is left to subclasses, which also supply the player to retry through
 * getYouTubePlayerProvider.
 */
package ch.belsara.chesswc2014.live_streaming;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the video screens: listens to the player's initialization, tells the user when it
 * fails, and initializes the player again once the user comes back from recovering.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
    /**
     * Request code for the recovery dialog, matched in onActivityResult to tell its answer apart
     * from other results.
     */
    private static final int RECOVERY_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A recoverable error brings its own dialog, which leads the user to the fix.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // An unrecoverable error only shows a long toast with the result, and nothing retries.
            Toast.makeText(this, "The video player could not start (" + result + ")", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any answer to the dialog, a cancel included, starts a new initialization.
        if (requestCode == RECOVERY_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
