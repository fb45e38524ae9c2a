// Stand-in for the Firebase Realtime Database (not served here): the values live in memory in this
// process, keyed by their path, and each write is logged.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    static final Map<String, Object> VALUES = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseReference.normalize(path));
    }

    /**
     * The value last set under the path (e.g. "users/pushNotificationTokens/android/<uid>"), or
     * null. Not a Firebase member: this is how a run or a test reads the stand-in's data.
     */
    public static Object getStoredValue(String path) {
        synchronized (VALUES) {
            return VALUES.get(DatabaseReference.normalize(path));
        }
    }
}
