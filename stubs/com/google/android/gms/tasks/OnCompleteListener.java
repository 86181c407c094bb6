// Stand-in for Google Play services Tasks: a task completes once and then runs its listeners.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
