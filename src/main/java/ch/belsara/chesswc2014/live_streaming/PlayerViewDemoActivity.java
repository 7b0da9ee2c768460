/*
 * Plays one video whose reference arrives in the launching intent's "video_url" extra. onCreate
 * stores that value and starts initializing the player view, with this activity as the listener;
 * on success the video is cued, and the provider lookup returns the same view.
 */
package ch.belsara.chesswc2014.live_streaming;

import android.os.Bundle;

import ch.belsara.chesswc2014.R;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlayerViewDemoActivity extends YouTubeFailureRecoveryActivity
{
    String videoUrl; //intent extras

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoscreen);

        Bundle extras = getIntent().getExtras();
        videoUrl = extras.getString("video_url");

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {

        // A restored player already holds its video state, so the video is cued only on a fresh
        // start; cueing shows it without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoUrl);
        }

    }
    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
}
