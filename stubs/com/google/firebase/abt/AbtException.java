// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.abt;

public class AbtException extends Exception {}
