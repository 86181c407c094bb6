// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.components;

public final class OptionalProvider$$ExternalSyntheticLambda2 implements com.google.firebase.inject.Provider {
    public static final OptionalProvider$$ExternalSyntheticLambda2 INSTANCE = new OptionalProvider$$ExternalSyntheticLambda2();
    public Object get() { return null; }
}
