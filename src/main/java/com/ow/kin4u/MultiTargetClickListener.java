package com.ow.kin4u;

import android.app.Dialog;
import android.view.View;

/**
 * Kind is a Dialog for key 0, a ReferralActivity for key 1, and a StakeActivity for any other key.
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
                KineticActivity.onCreate$lambda19((Dialog) this.kind, view);
                return;
            case 1:
                ReferralActivity.onSetupListeners$lambda8((ReferralActivity) this.kind, view);
                return;
            default:
                StakeActivity.onCreate$lambda15((StakeActivity) this.kind, view);
                return;
        }
    }
}
