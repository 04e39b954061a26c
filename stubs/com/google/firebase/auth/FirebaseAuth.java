// Stand-in for Firebase Auth (not served here): signs users in on this device, in memory, with no server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    // Accounts by e-mail; the password is the one the account was created with (null for Google).
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The first sign-in with an e-mail creates its account with the password typed (a new user).
     * Later sign-ins must give that same password; an account made through Google has none, so
     * any password signs in to it.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = passwords.get(email);
        if (stored != null && !stored.equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid."));
        }
        boolean isNew = !users.containsKey(email);
        if (isNew) {
            passwords.put(email, password);
        }
        return Tasks.forResult(signIn(email, null, isNew));
    }

    /** The credential's idToken carries the e-mail and name of the Google account chosen. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject token = new JSONObject(credential.idToken);
            String email = token.getString("email");
            return Tasks.forResult(signIn(email, token.optString("name", null), !users.containsKey(email)));
        } catch (JSONException e) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed."));
        }
    }

    /** No mail can be sent here; the request is accepted as the service does. */
    public Task<Void> sendPasswordResetEmail(String email) {
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    private AuthResult signIn(String email, String displayName, boolean isNew) {
        FirebaseUser user = users.get(email);
        if (user == null) {
            user = new FirebaseUser(email, displayName);
            users.put(email, user);
        }
        currentUser = user;
        return new AuthResult(user, new AdditionalUserInfo(isNew));
    }
}
