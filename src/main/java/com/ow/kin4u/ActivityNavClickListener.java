package com.ow.kin4u;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Key 0 expects an AccountActivity and any other key a ReferralActivity. A mismatched pair fails
 * only when the view is clicked.
 */
public final class ActivityNavClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public ActivityNavClickListener(AppCompatActivity activity, int key) {
        this.key = key;
        this.kind = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                AccountActivity.onCreate$lambda4((AccountActivity) this.kind, view);
                return;
            default:
                ReferralActivity.setListeners$lambda10((ReferralActivity) this.kind, view);
                return;
        }
    }
}
