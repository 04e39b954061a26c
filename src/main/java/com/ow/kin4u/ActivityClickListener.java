package com.ow.kin4u;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One listener serves several activities, and key picks the handler. The activity passed in must
 * be the type that key casts to, or the click throws ClassCastException.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public ActivityClickListener(AppCompatActivity activity, int key) {
        this.key = key;
        this.kind = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                AccountActivity.onCreate$lambda1((AccountActivity) this.kind, view);
                return;
            case 1:
                DrawerActivity.onCreate$lambda1((DrawerActivity) this.kind, view);
                return;
            case 2:
                ReferralActivity.onCreate$lambda0((ReferralActivity) this.kind, view);
                return;
            // Any key other than 0, 1 or 2 goes to StakeActivity.
            default:
                StakeActivity.onCreate$lambda2((StakeActivity) this.kind, view);
                return;
        }
    }
}
