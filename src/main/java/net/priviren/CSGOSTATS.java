package net.priviren;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.a.a_2;

import io.fabric.sdk.android.Fabric;

public class CSGOSTATS extends Application {

    private a_2 analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        analytics = a_2.a(this);
        Fresco.initialize(this);
    }
}
