// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.abt;

public class FirebaseABTesting {
    public void replaceAllExperiments(java.util.List l) throws AbtException {}
}
