// Stand-in for Play services' listener queue of a task: entries wait until the task completes.
package com.google.android.gms.c;

import java.util.ArrayDeque;
import java.util.Queue;

class f<TResult> {

    private final Object lock = new Object();
    private final Queue<d> queue = new ArrayDeque<>();

    void a(d entry) {
        synchronized (lock) {
            queue.add(entry);
        }
    }

    void a(b_2<TResult> task) {
        while (true) {
            d entry;
            synchronized (lock) {
                entry = queue.poll();
            }
            if (entry == null) {
                return;
            }
            entry.a(task);
        }
    }
}
