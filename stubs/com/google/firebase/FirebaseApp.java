// Stand-in for Firebase's app object (plain: nothing to set up here).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) { return new FirebaseApp(); }
}
