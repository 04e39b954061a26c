/*
 * Click handler that dismisses a stored Dialog whatever key it was built with. The target is kept
 * as an Object and cast only when the view is clicked, so a target that is not a Dialog fails at
 * that moment.
 */
package com.ow.kin4u;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ContextClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public ContextClickListener(Object target, int key) {
        this.key = key;
        this.kind = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            // Every key treats kind as a Dialog and only dismisses it.
            default:
                Dialog dialog = (Dialog) this.kind;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
