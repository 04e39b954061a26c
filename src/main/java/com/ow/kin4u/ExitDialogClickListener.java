/*
 * Click handler that ends the app. It dismisses the stored dialog, finishes the activity and then
 * terminates the process with System.exit.
 */
package com.ow.kin4u;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final Dialog kind;
    public final int key;
    public final Object value;

    /**
     * Passing the Dialog first selects the exit action.
     */
    public ExitDialogClickListener(Dialog dialog, Activity activity) {
        // The only constructor fixes the key at 1, so onClick always reaches the exit branch.
        this.key = 1;
        this.kind = dialog;
        this.value = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            default:
                {
                    Dialog dialog = this.kind;
                    Activity activity = (Activity) this.value;
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    Intrinsics.checkNotNullParameter(activity, "$context");
                    dialog.dismiss();
                    activity.finish();
                    System.exit(0);
                    // This line is never reached, because System.exit does not return normally; it
                    // lets the branch end without a return statement.
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
        }
    }
}
