// Stands for Firebase's FirebaseApp (its initialise under the shrunk name a). Plain stand-in:
// there is no Firebase project to connect to.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    /** Initialises Firebase for the app. */
    public static FirebaseApp a(Context context) {
        Log.i("Firebase", "Firebase stand-in: no project for " + context.getPackageName());
        return new FirebaseApp();
    }
}
