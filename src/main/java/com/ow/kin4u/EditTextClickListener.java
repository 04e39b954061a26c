package com.ow.kin4u;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * The argument order differs per key. Key 0 takes the activity first and then the EditText, while
 * any other key takes the AlertDialog first and then the DrawerActivity.
 */
public final class EditTextClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;
    public final Object value;

    public EditTextClickListener(Object first, Object second, int key) {
        this.key = key;
        this.kind = first;
        this.value = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                AccountActivity.onCreate$lambda3((AccountActivity) this.kind, (EditText) this.value, view);
                return;
            default:
                DrawerActivity.onConfirmBackExit$lambda2((AlertDialog) this.kind, (DrawerActivity) this.value, view);
                return;
        }
    }
}
