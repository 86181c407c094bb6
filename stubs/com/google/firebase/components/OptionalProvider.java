// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.components;

import com.google.firebase.inject.*;

public class OptionalProvider<T> {
    public Provider<T> delegate;
    public Deferred.DeferredHandler<T> handler;
}
