/*
 * Click handler for a logout dialog. It signs the current user out of Firebase if one is signed
 * in, dismisses the dialog, opens LoginActivity and finishes the current activity.
 */
package com.ow.kin4u.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.ow.kin4u.LoginActivity;

public final class LogoutClickListener implements View.OnClickListener {

    public final FirebaseAuth auth;

    public final Dialog dialog;

    public final Activity context;

    public LogoutClickListener(FirebaseAuth auth, Dialog dialog, Activity context) {
        this.auth = auth;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Sign out only when a user is currently signed in
        if (auth != null && auth.getCurrentUser() != null) {
            auth.signOut();
        }
        dialog.dismiss();
        // finish() comes after LoginActivity is started, which takes this screen off the back
        // stack, so Back from the login screen does not return here.
        context.startActivity(new Intent(context, LoginActivity.class));
        context.finish();
    }
}
