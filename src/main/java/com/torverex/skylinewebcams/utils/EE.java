/*
 * Counts taps that come within 2.5 seconds of each other and shows a non-cancelable info dialog on
 * the eighth, with a button that opens a web page. Each tap reposts a delayed Runnable that
 * restores the counter to 8, so a longer pause starts the count over. Taps four to seven show a
 * toast with the number of taps left. release cancels the toast and any pending reset.
 */
package com.torverex.skylinewebcams.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

public class EE {
    final String title = "Info";
    final String message = "Created by Ing. Alex Example\ncontact@author.example";
    final String eeMessage = "Tap %d more times...";

    private final int MAX_COUNTER = 8;
    private final long RESET_TIME = 2500;

    private int counter = MAX_COUNTER;
    final Handler handler;
    private Toast mToast;
    final Runnable counterRunnable;

    public EE() {
        // Handler() uses the current thread's Looper, so the object must be built on a thread that
        // has one, such as the main thread.
        handler = new Handler();
        counterRunnable = new Runnable() {
            @Override
            public void run() {
                counter = MAX_COUNTER;
            }
        };
    }

    public void onTargetTapped(final Activity activity) {
        // Starting at 8, the fourth tap leaves 4 and shows "Tap 4 more times...", and the eighth
        // reaches 0 and opens the dialog.
        counter--;

        if (counter == 0) {
            resetAndShowEasterEgg(activity);
        } else if (counter > 0 && counter <= 4) {
            showToastMessage(activity);
        }

        // Removing the pending Runnable first keeps only one reset scheduled, measured from the
        // latest tap.
        handler.removeCallbacks(counterRunnable);
        handler.postDelayed(counterRunnable, RESET_TIME);
    }

    private final void showToastMessage(final Context ctx) {
        // One toast is reused, so rapid taps update its text instead of queueing several toasts.
        if (mToast == null) {
            mToast = Toast.makeText(ctx, String.format(eeMessage, counter), Toast.LENGTH_SHORT);
        } else {
            mToast.setText(String.format(eeMessage, counter));
        }
        mToast.show();
    }

    private final void resetAndShowEasterEgg(final Activity activity) {
        // Clears the toast and pending reset before restoring the counter, so the next tap starts
        // a fresh count.
        release();
        counter = MAX_COUNTER;

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .setNegativeButton("Visit website", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.author.example")));
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public void release() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }

        handler.removeCallbacks(counterRunnable);
    }
}
