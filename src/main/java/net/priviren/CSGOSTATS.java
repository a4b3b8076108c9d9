/*
 * Sets up app-wide services when the process starts: crash reporting is switched on explicitly, an
 * analytics instance is obtained, and the image loader is initialized so image views can load
 * images by URI.
 */
package net.priviren;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

public class CSGOSTATS extends Application {

    private FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        analytics = FirebaseAnalytics.getInstance(this);
        Fresco.initialize(this);
    }
}
