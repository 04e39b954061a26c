// Stand-in for Firebase Auth (not served here): a signed-in user, its uid made from its e-mail.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    private final String email;
    private final String uid;
    private final String displayName;

    FirebaseUser(String email, String displayName) {
        this.email = email;
        this.uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }
}
