// Stand-in for androidx.constraintlayout.core.Cache (plain; only what merged code needs).
package androidx.constraintlayout.core;

public class Cache {}
