package com.ow.kin4u;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Key 0 needs an AccountActivity, key 1 a KineticActivity, and any other key a StakeActivity. The
 * cast happens at click time, not at construction.
 */
public final class ActivityMenuClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;

    public ActivityMenuClickListener(AppCompatActivity activity, int key) {
        this.key = key;
        this.kind = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                AccountActivity.onOptionsCreated$lambda13((AccountActivity) this.kind, view);
                return;
            case 1:
                KineticActivity.onCreate$lambda1((KineticActivity) this.kind, view);
                return;
            default:
                StakeActivity.onCreate$lambda8((StakeActivity) this.kind, view);
                return;
        }
    }
}
