// Stand-in for Play services' queued listener entry: runs its listener with the task on its executor.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

class ListenerEntry {

    private final Executor executor;
    private final OnCompleteListener<?> listener;

    ListenerEntry(Executor executor, OnCompleteListener<?> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // The listener was added to this same task, so its result type matches.
    @SuppressWarnings("unchecked")
    <TResult> void deliver(final Task<TResult> task) {
        final OnCompleteListener<TResult> l = (OnCompleteListener<TResult>) listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                l.onComplete(task);
            }
        });
    }
}
