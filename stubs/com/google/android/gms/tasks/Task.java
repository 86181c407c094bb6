// Stand-in for Google Play services Tasks: a task completes once and then runs its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes once, and listeners run at once on the completing thread; getResult returns null early
 * rather than throwing as Play services does.
 */
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public boolean isSuccessful() { return complete && exception == null; }
    public TResult getResult() { return result; }
    public Exception getException() { return exception; }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
        return this;
    }

    boolean complete(TResult result, Exception exception) {
        if (complete) return false;
        complete = true;
        this.result = result;
        this.exception = exception;
        for (OnCompleteListener<TResult> listener : listeners) listener.onComplete(this);
        listeners.clear();
        return true;
    }

    public void zzb(TResult result) { complete(result, null); }
}
