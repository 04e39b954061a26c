package com.ow.kin4u;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The second object depends on key: it is a Dialog for key 0 and an EditText otherwise. The
 * activity type must also match, or the cast fails on click.
 */
public final class DialogEditClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;
    public final Object value;

    public DialogEditClickListener(AppCompatActivity activity, Object obj, int key) {
        this.key = key;
        this.kind = activity;
        this.value = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            case 0:
                DrawerActivity.onPrepareOptionsMenu$lambda4((DrawerActivity) this.kind, (Dialog) this.value, view);
                return;
            default:
                KineticActivity.onCreate$lambda3((KineticActivity) this.kind, (EditText) this.value, view);
                return;
        }
    }
}
