// Stands for Firebase's FirebaseInstanceId. Plain stand-in: with no Firebase server the
// instance-id task completes unsuccessfully.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.failed(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
