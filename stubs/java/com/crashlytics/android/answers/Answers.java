// Stand-in for the analytics SDK's Answers: writes each event to the log instead of sending it.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() { return INSTANCE; }

    public void logCustom(CustomEvent event) { Log.i(TAG, "custom: " + event); }
    public void logInvite(InviteEvent event) { Log.i(TAG, "invite: " + event); }
    public void logShare(ShareEvent event) { Log.i(TAG, "share: " + event); }
    public void logContentView(ContentViewEvent event) { Log.i(TAG, "content view: " + event); }
}
