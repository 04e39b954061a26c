/*
 * Click handler whose key chooses the action. Key 1 casts the target to a BottomSheetDialog and
 * dismisses it, key 3 dismisses it as a plain Dialog, and any other key does nothing.
 */
package com.ow.kin4u;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public DialogClickListener(Object target, int key) {
        this.key = key;
        this.kind = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 1:
                {
                    // This cast throws ClassCastException on click if key 1 was paired with any
                    // other kind of dialog.
                    AppCompatDialog dialog = (BottomSheetDialog) this.kind;
                    Intrinsics.checkNotNullParameter(dialog, "$bottomSheetD");
                    dialog.dismiss();
                    return;
                }
            // Key 3 dismisses the dialog stored as target (ScratchActivity's bonus dialog cancel).
            case 3:
                ((Dialog) this.kind).dismiss();
                return;
        }
    }
}
