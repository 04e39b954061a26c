package com.ow.kin4u;

import android.app.Dialog;
import android.view.View;

/**
 * Kind is a Dialog for key 0; other keys do nothing.
 */
public final class MultiTargetClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public MultiTargetClickListener(Object target, int key) {
        this.key = key;
        this.kind = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                // Key 0 dismisses the dialog stored as target (KineticActivity's withdraw cancel).
                ((Dialog) this.kind).dismiss();
                return;
        }
    }
}
