// Stand-in for Google Play services Tasks: a task completes once and then runs its listeners.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
