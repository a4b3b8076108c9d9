package com.google.firebase.a;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.b.dd;
import com.google.android.gms.common.internal.Preconditions;

public final class a_2
{
  private final dd a;

  public a_2(dd delegate)
  {
    Preconditions.checkNotNull(delegate);
    this.a = delegate;
  }

  @RequiresPermission(allOf={"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
  public static a_2 a(Context context)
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
