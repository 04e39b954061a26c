package com.ow.kin4u;

import android.view.View;

/**
 * Both branches call AccountActivity handlers. Key 0 uses lambda16 and every other key uses
 * lambda15, with no cast needed.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final AccountActivity kind;
    public final int key;

    public AccountClickListener(AccountActivity activity, int key) {
        this.key = key;
        this.kind = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                AccountActivity.onOptionsCreated$lambda16(this.kind, view);
                return;
            default:
                AccountActivity.onOptionsCreated$lambda15(this.kind, view);
                return;
        }
    }
}
