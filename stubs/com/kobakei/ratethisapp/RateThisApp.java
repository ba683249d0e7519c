/*
 * Keeps launch data in private preferences: onCreate stores the first recorded launch time and
 * counts launches, and showRateDialogIfNeeded reads both to decide on the prompt.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Replacement for the "rate this app" library: counts launches and asks for a rating from the 10th
 * launch once 7 days have passed, until the user rates the app or declines.
 */
public class RateThisApp {

    private static final long WEEK = 7 * 86400000L;

    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        prefs.edit().putLong("install_time", prefs.getLong("install_time", System.currentTimeMillis()))
                .putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
    }

    /**
     * Returns nothing here, unlike the library's version, which returns whether the dialog was
     * shown.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        if (prefs.getBoolean("opt_out", false) || prefs.getInt("launch_times", 0) < 10
                || System.currentTimeMillis() - prefs.getLong("install_time", 0) < WEEK) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean("opt_out", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit()
                        .putLong("install_time", System.currentTimeMillis()).putInt("launch_times", 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> prefs.edit().putBoolean("opt_out", true).apply())
                .show();
    }
}
