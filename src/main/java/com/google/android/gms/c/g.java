package com.google.android.gms.c;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

final class g<TResult> extends b_2<TResult>
{
  private final Object lock = new Object();
  private final f<TResult> listeners = new f<>();
  private boolean complete;
  private Exception exception;
  private TResult result;

  // Fails if a result or an exception has already been set
  private void checkNotComplete()
  {
    Preconditions.checkState(!this.complete, "Task is already complete");
  }

  // Delivers queued listeners once the task is complete
  private void flushIfComplete()
  {
    synchronized (this.lock)
    {
      if (!this.complete)
        return;
    }
    this.listeners.a(this);
  }

  @Override
  @NonNull
  public b_2<TResult> a(@NonNull Executor executor, @NonNull a_2<TResult> listener)
  {
    this.listeners.a(new d(executor, listener));
    flushIfComplete();
    return this;
  }

  public void a(@NonNull Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      checkNotComplete();
      this.complete = true;
      this.exception = exception;
    }
    this.listeners.a(this);
  }

  public void a(TResult result)
  {
    synchronized (this.lock)
    {
      checkNotComplete();
      this.complete = true;
      this.result = result;
    }
    this.listeners.a(this);
  }

  @Override
  public boolean a()
  {
    synchronized (this.lock)
    {
      return this.complete && this.exception == null;
    }
  }

  @Override
  @Nullable
  public Exception b()
  {
    synchronized (this.lock)
    {
      return this.exception;
    }
  }

  public boolean b(@NonNull Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      if (this.complete)
        return false;
      this.complete = true;
      this.exception = exception;
    }
    this.listeners.a(this);
    return true;
  }
}
