// Stand-in for Google Sign-In (not served here): the account chosen, with an idToken made from it.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {

    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** {"email": ..., "name": ...}: Firebase Auth's stand-in makes the user from it. */
    public String getIdToken() {
        try {
            return new JSONObject().put("email", email).put("name", displayName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
