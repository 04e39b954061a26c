package com.ow.kin4u;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.ads.internal.overlay.v;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * This is a shared click listener in which key selects the handler. The target must match the cast
 * for that key, or the click throws ClassCastException.
 */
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
            case 0:
                AccountActivity.addTransaction$lambda20$lambda19((AccountActivity) this.kind, view);
                return;
            case 1:
                {
                    // Key 1 only dismisses the bottom sheet stored as target, and the clicked view
                    // is not used.
                    AppCompatDialog dialog = (BottomSheetDialog) this.kind;
                    v.f(dialog, "$bottomSheetD");
                    dialog.dismiss();
                    return;
                }
            case 2:
                ReferralActivity.onCreate$lambda5((ReferralActivity) this.kind, view);
                return;
            case 3:
                ScratchActivity.scratchListener$lambda1((Dialog) this.kind, view);
                return;
            // Any key outside 0 to 3 falls through to StakeActivity.
            default:
                StakeActivity.onCreate$lambda9((StakeActivity) this.kind, view);
                return;
        }
    }
}
