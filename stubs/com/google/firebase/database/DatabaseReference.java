// Stand-in for a Firebase Realtime Database reference (not served here): a path in the in-memory
// store of FirebaseDatabase.
package com.google.firebase.database;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private static final String TAG = "FirebaseDatabase";
    private final String mPath;

    DatabaseReference(String path) {
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(normalize(mPath + "/" + pathString));
    }

    public Task<Void> setValue(Object value) {
        synchronized (FirebaseDatabase.VALUES) {
            FirebaseDatabase.VALUES.put(mPath, value);
        }
        Log.i(TAG, "set " + mPath + " = " + value);
        return Tasks.forResult(null);
    }

    /**
     * "/a//b/" and "a/b" name the same place.
     */
    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }
}
