/*
 * Stand-in for the YouTube Android Player API (not served by any registry): no video is fetched
 * or played.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
