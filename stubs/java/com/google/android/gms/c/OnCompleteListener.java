// Stand-in for Play services' task completion listener.
package com.google.android.gms.c;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
