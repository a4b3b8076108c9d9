// Stand-in for Play services' listener queue of a task: entries wait until the task completes.
package com.google.android.gms.c;

import java.util.ArrayDeque;
import java.util.Queue;

class ListenerQueue<TResult> {

    private final Object lock = new Object();
    private final Queue<ListenerEntry> queue = new ArrayDeque<>();

    void add(ListenerEntry entry) {
        synchronized (lock) {
            queue.add(entry);
        }
    }

    void flush(Task<TResult> task) {
        while (true) {
            ListenerEntry entry;
            synchronized (lock) {
                entry = queue.poll();
            }
            if (entry == null) {
                return;
            }
            entry.deliver(task);
        }
    }
}
