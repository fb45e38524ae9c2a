// Stand-in for Firebase Auth's sign-in result (not served here). The app reads the signed-in user
// from FirebaseAuth.getCurrentUser(), so the result carries nothing.
package com.google.firebase.auth;

public interface AuthResult {
}
