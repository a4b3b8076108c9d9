/*
 * Decides, on each call to show(), whether to pop up a rating prompt, keeping its counters in a
 * private preferences file so they survive restarts. Set the thresholds and texts through
 * setConditions and the setters before calling show(). With none set, every threshold is zero and
 * the dialog shows on the first call. show() records the launch first, then compares launches and
 * elapsed days against either the first-time or the reminder pair. The reminder flag, set by a
 * cancel, picks which pair applies.
 */
package net.priviren.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

/**
 * Asks for a rating once enough days and launches have passed. An answer ends the asking; a
 * dismissal restarts the counting against the reminder values.
 */
public class RateDialog {

    private Context context;
    /**
     * Keys in the file are first (the millisecond start of counting), launches, reminder and
     * answered. Any other code reading these values must use the same file name and keys.
     */
    private SharedPreferences prefs;
    private int daysUntilPrompt, launchesUntilPrompt, daysUntilReminder, launchesUntilReminder;
    private String message, positiveText, negativeText;

    public RateDialog(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    /**
     * Day thresholds are whole days, compared against milliseconds. Launch thresholds count calls
     * to show(). The reminder pair applies only after the dialog has been cancelled at least once.
     */
    public void setConditions(int daysUntilPrompt, int launchesUntilPrompt, int daysUntilReminder, int launchesUntilReminder) {
        this.daysUntilPrompt = daysUntilPrompt;
        this.launchesUntilPrompt = launchesUntilPrompt;
        this.daysUntilReminder = daysUntilReminder;
        this.launchesUntilReminder = launchesUntilReminder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    /**
     * Counts this launch and shows the dialog when the conditions hold.
     */
    public void show() {
        // Once answered is set, show() returns before counting, so launches stop growing.
        if (prefs.getBoolean("answered", false)) return;
        long now = System.currentTimeMillis();
        // On the first call no start time is stored, so now is used and then saved below. Elapsed
        // time is therefore zero on that call.
        long first = prefs.getLong("first", now);
        // The count is incremented before the check, so the current call counts. With
        // launchesUntilPrompt 5, the dialog can appear on the fifth call.
        int launches = prefs.getInt("launches", 0) + 1;
        // apply() writes to disk in the background but updates the in-memory values at once, so
        // later reads see the new counts.
        prefs.edit().putLong("first", first).putInt("launches", launches).apply();

        boolean reminder = prefs.getBoolean("reminder", false);
        int days = reminder ? daysUntilReminder : daysUntilPrompt;
        int neededLaunches = reminder ? launchesUntilReminder : launchesUntilPrompt;
        // Both conditions must hold. Example: daysUntilPrompt 3 and a start two days ago give
        // about 172,800,000 ms elapsed, which is less than 259,200,000, so it returns even with
        // enough launches. DAY_IN_MILLIS is a long, so the product is computed as long.
        if (launches < neededLaunches || now - first < days * DateUtils.DAY_IN_MILLIS) return;

        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // answered is stored before the store is opened, so the prompt ends even
                        // if starting the activity throws.
                        prefs.edit().putBoolean("answered", true).apply();
                        String appPackageName = context.getPackageName();
                        // The market: scheme opens the store app. When no activity handles it, the
                        // same page is opened as a web URL.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answered", true).apply();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancel fires on back press or a touch outside, not on either button.
                    // Resetting launches to 0 means the next show() counts 1 again.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Start counting again from now, against the reminder values.
                        prefs.edit().putLong("first", System.currentTimeMillis()).putInt("launches", 0)
                                .putBoolean("reminder", true).apply();
                    }
                })
                .show();
    }
}
