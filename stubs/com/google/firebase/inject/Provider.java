// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
