/*
 * Holds one outcome, either a result or an exception, and passes it to completion listeners, each
 * queued with its own executor. The completion flag, result and exception are only touched under
 * lock, and the listener queue is flushed after the lock is released. A task completes once:
 * setResult and setException fail on a second call, while trySetException returns false instead.
 * addOnCompleteListener flushes straight away when the task is already complete.
 */
package com.google.android.gms.c;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult>
{
  /**
   * Guards complete, exception and result so readers on other threads see them change together.
   */
  private final Object lock = new Object();
  private final ListenerQueue<TResult> listeners = new ListenerQueue<>();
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
    this.listeners.flush(this);
  }

  @Override
  @NonNull
  public Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener)
  {
    this.listeners.add(new ListenerEntry(executor, listener));
    // Checking after the add covers a listener that arrives after completion; one added earlier is
    // flushed by whichever setter completes the task.
    flushIfComplete();
    return this;
  }

  public void setException(@NonNull Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      checkNotComplete();
      this.complete = true;
      this.exception = exception;
    }
    this.listeners.flush(this);
  }

  public void setResult(TResult result)
  {
    synchronized (this.lock)
    {
      checkNotComplete();
      this.complete = true;
      this.result = result;
    }
    this.listeners.flush(this);
  }

  @Override
  public boolean isSuccessful()
  {
    synchronized (this.lock)
    {
      // A task completed through setResult counts as successful even with a null result; before
      // completion this is false.
      return this.complete && this.exception == null;
    }
  }

  @Override
  @Nullable
  public Exception getException()
  {
    synchronized (this.lock)
    {
      return this.exception;
    }
  }

  public boolean trySetException(@NonNull Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      if (this.complete)
        return false;
      this.complete = true;
      this.exception = exception;
    }
    this.listeners.flush(this);
    return true;
  }
}
