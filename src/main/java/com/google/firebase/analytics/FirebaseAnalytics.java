package com.google.firebase.analytics;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.b.dd;
import com.google.android.gms.common.internal.Preconditions;

public final class FirebaseAnalytics
{
  private final dd delegate;

  public FirebaseAnalytics(dd delegate)
  {
    Preconditions.checkNotNull(delegate);
    this.delegate = delegate;
  }

  @RequiresPermission(allOf={"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
  public static FirebaseAnalytics getInstance(Context context)
  {
    return dd.a(context).n();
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
