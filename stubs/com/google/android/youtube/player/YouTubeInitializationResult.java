/*
 * Stand-in for the YouTube Android Player API (not served by any registry): no video is fetched
 * or played. Its error dialog asks the user to recover and reports the answer to
 * the activity as the result of the request code given.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, NETWORK_ERROR, INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED;
    }

    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player needs an update (" + this + ").")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts a bare ACTION_VIEW with no data, whereas the real dialog opens
                        // the store to install or update YouTube.
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW), requestCode);
                    }
                })
                .create();
    }
}
