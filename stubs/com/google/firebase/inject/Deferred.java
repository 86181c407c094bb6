// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.inject;

public interface Deferred {
    interface DeferredHandler<T> {
        void handle(Provider<T> p);
    }
}
