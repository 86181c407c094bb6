// Stand-in for Google Play services Tasks: a task completes once and then runs its listeners.
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
