// Stand-in for Firebase Auth (not served here): anonymous sign-in with no server. The user id is
// made on the first sign-in and kept in this install's SharedPreferences, so the user stays signed
// in across launches, as with Firebase.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static final String PREFERENCES = "firebase_auth";
    private static final String KEY_UID = "uid";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in as this install's anonymous user, making one if there is none yet.
     */
    public Task<AuthResult> signInAnonymously() {
        SharedPreferences preferences = preferences();
        if (preferences.getString(KEY_UID, null) == null) {
            preferences.edit().putString(KEY_UID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * The signed-in user, or null before the first sign-in.
     */
    public FirebaseUser getCurrentUser() {
        String uid = preferences().getString(KEY_UID, null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    private static SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
