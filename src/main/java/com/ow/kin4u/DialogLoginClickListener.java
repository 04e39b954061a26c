package com.ow.kin4u;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every key expects a bottom sheet dialog first and a LoginActivity second.
 */
public final class DialogLoginClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;
    public final Object value;

    public DialogLoginClickListener(Object dialog, Object activity, int key) {
        this.key = key;
        this.kind = dialog;
        this.value = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            default:
                {
                    AppCompatDialog dialog = (BottomSheetDialog) this.kind;
                    LoginActivity activity = (LoginActivity) this.value;
                    Intrinsics.checkNotNullParameter(dialog, "$bottomSheetD");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The sheet closes first, then the login layout is shown and signup is hidden.
                    dialog.dismiss();
                    activity.getBinding().loginLayout.setVisibility(View.VISIBLE);
                    activity.getBinding().signupLayout.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
