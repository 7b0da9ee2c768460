/*
 * Stand-in for the YouTube Android Player API (not served by any registry): no video is fetched
 * or played. The view shows the id of the video cued in its player.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Reports success at once and ignores the key, whereas the real view connects to the
        // YouTube service asynchronously and can fail.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                setText("Video " + videoId + " cued");
            }
        }, false);
    }
}
