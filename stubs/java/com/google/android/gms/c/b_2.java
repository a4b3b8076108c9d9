// Stand-in for Play services' task type: add a completion listener, ask for success and the failure.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

public abstract class b_2<TResult> {

    public abstract b_2<TResult> a(Executor executor, a_2<TResult> listener);

    public abstract boolean a();

    public abstract Exception b();
}
