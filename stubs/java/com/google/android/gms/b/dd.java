// Stand-in for Play services' internal analytics holder: one per app, gives the a_2 analytics object built on it.
package com.google.android.gms.b;

import android.content.Context;

import com.google.firebase.a.a_2;

public class dd {

    private static dd instance;

    private final Context context;
    private a_2 analytics;

    private dd(Context context) {
        this.context = context;
    }

    public static synchronized dd a(Context context) {
        if (instance == null) {
            instance = new dd(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized a_2 n() {
        if (analytics == null) {
            analytics = new a_2(this);
        }
        return analytics;
    }
}
