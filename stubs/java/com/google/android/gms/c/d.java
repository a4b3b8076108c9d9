// Stand-in for Play services' queued listener entry: runs its listener with the task on its executor.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

class d {

    private final Executor executor;
    private final a_2<?> listener;

    d(Executor executor, a_2<?> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // The listener was added to this same task, so its result type matches.
    @SuppressWarnings("unchecked")
    <TResult> void a(final b_2<TResult> task) {
        final a_2<TResult> l = (a_2<TResult>) listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                l.a(task);
            }
        });
    }
}
