// Stand-in for Play services' internal analytics holder: one per app, gives the FirebaseAnalytics object built on it.
package com.google.android.gms.b;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHolder {

    private static AnalyticsHolder instance;

    private final Context context;
    private FirebaseAnalytics analytics;

    private AnalyticsHolder(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHolder(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = new FirebaseAnalytics(this);
        }
        return analytics;
    }
}
