package com.google.android.gms.c;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

final class g<TResult> extends b_2<TResult>
{
  private final Object a = new Object();
  private final f<TResult> b = new f<>();
  private boolean c_3;
  private Exception e;
  private TResult d;

  // Fails if a result or an exception has already been set
  private void c()
  {
    Preconditions.checkState(!this.c_3, "Task is already complete");
  }

  // Delivers queued listeners once the task is complete
  private void d()
  {
    synchronized (this.a)
    {
      if (!this.c_3)
        return;
    }
    this.b.a(this);
  }

  @Override
  @NonNull
  public b_2<TResult> a(@NonNull Executor executor, @NonNull a_2<TResult> listener)
  {
    this.b.a(new d(executor, listener));
    d();
    return this;
  }

  public void a(@NonNull Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.a)
    {
      c();
      this.c_3 = true;
      this.e = exception;
    }
    this.b.a(this);
  }

  public void a(TResult result)
  {
    synchronized (this.a)
    {
      c();
      this.c_3 = true;
      this.d = result;
    }
    this.b.a(this);
  }

  @Override
  public boolean a()
  {
    synchronized (this.a)
    {
      return this.c_3 && this.e == null;
    }
  }

  @Override
  @Nullable
  public Exception b()
  {
    synchronized (this.a)
    {
      Exception localException = this.e;
      return localException;
    }
  }

  public boolean b(@NonNull Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.a)
    {
      if (this.c_3)
        return false;
      this.c_3 = true;
      this.e = exception;
    }
    this.b.a(this);
    return true;
  }
}
