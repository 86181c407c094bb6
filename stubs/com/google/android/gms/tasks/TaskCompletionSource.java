// Stand-in for Google Play services Tasks: a task completes once and then runs its listeners.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> zza = new Task<>();

    public Task<TResult> getTask() { return zza; }
    public void setResult(TResult result) { zza.complete(result, null); }
    public void setException(Exception e) { zza.complete(null, e); }
    public boolean trySetResult(TResult result) { return zza.complete(result, null); }
    public boolean trySetException(Exception e) { return zza.complete(null, e); }
}
