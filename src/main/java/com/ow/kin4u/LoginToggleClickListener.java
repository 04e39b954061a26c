/*
 * Click handler that switches a LoginActivity from the signup form to the login form by showing
 * the login layout and hiding the signup layout. The key is stored but never read.
 */
package com.ow.kin4u;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LoginToggleClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public LoginToggleClickListener(Activity activity, int key) {
        this.key = key;
        this.kind = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every key expects a LoginActivity and shows the login layout while hiding signup.
        LoginActivity activity = (LoginActivity) this.kind;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getBinding().loginLayout.setVisibility(View.VISIBLE);
        activity.getBinding().signupLayout.setVisibility(View.GONE);
    }
}
