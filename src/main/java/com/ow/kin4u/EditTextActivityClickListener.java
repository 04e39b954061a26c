package com.ow.kin4u;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This always holds an EditText plus an activity. Every key expects a StakeActivity, and the cast
 * happens only when the view is clicked.
 */
public final class EditTextActivityClickListener implements View.OnClickListener {
    public final EditText kind;
    public final int key;
    public final Object value;

    public EditTextActivityClickListener(EditText text, AppCompatActivity activity, int key) {
        this.key = key;
        this.kind = text;
        this.value = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            default:
                ((StakeActivity) this.value).onFlexibleRedeemClick(this.kind, view);
                return;
        }
    }
}
