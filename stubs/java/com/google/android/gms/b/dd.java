// Stand-in for Play services' internal analytics holder: one per app, gives the FirebaseAnalytics object built on it.
package com.google.android.gms.b;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class dd {

    private static dd instance;

    private final Context context;
    private FirebaseAnalytics analytics;

    private dd(Context context) {
        this.context = context;
    }

    public static synchronized dd a(Context context) {
        if (instance == null) {
            instance = new dd(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized FirebaseAnalytics n() {
        if (analytics == null) {
            analytics = new FirebaseAnalytics(this);
        }
        return analytics;
    }
}
