/*
 * Wraps a non-null AnalyticsHolder; getInstance does not build a wrapper itself but asks the
 * holder for the given context for its analytics object, and callers need the internet, network
 * state and wake lock permissions.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.b.AnalyticsHolder;
import com.google.android.gms.common.internal.Preconditions;

public final class FirebaseAnalytics
{
  private final AnalyticsHolder delegate;

  public FirebaseAnalytics(AnalyticsHolder delegate)
  {
    Preconditions.checkNotNull(delegate);
    this.delegate = delegate;
  }

  @RequiresPermission(allOf={"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
  public static FirebaseAnalytics getInstance(Context context)
  {
    return AnalyticsHolder.getInstance(context).getAnalytics();
  }

  public static class a_3
  {
  }

  public static class b_2
  {
  }

  public static class c
  {
  }
}
