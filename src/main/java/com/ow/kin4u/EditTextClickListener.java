/*
 * Click handler that forwards every click to the DrawerActivity's back-exit confirmation, passing
 * the stored AlertDialog and the clicked view. The key is stored, but no value of it changes the
 * action.
 */
package com.ow.kin4u;

import android.app.AlertDialog;
import android.view.View;

/**
 * Every key takes the AlertDialog first and then the DrawerActivity.
 */
public final class EditTextClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;
    public final Object value;

    public EditTextClickListener(Object dialog, Object activity, int key) {
        this.key = key;
        this.kind = dialog;
        this.value = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            default:
                ((DrawerActivity) this.value).onConfirmBackExit((AlertDialog) this.kind, view);
                return;
        }
    }
}
