package com.ow.kin4u;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The second object is an EditText and the activity a KineticActivity, or the cast fails on
 * click.
 */
public final class DialogEditClickListener implements View.OnClickListener {
    public final Object kind;
    public final int key;
    public final Object value;

    public DialogEditClickListener(AppCompatActivity activity, Object editText, int key) {
        this.key = key;
        this.kind = activity;
        this.value = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.key) {
            default:
                ((KineticActivity) this.kind).onSaveSecretClick((EditText) this.value, view);
                return;
        }
    }
}
