/*
 * Click handler that dismisses a dialog, finishes its activity and then ends the whole process
 * with System.exit(0), in that order.
 */
package com.ow.kin4u.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DialogExitClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public final Activity context;

    public DialogExitClickListener(Dialog dialog, Activity context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        context.finish();
        // Runs last, since no further code in this process executes after it.
        System.exit(0);
    }

}
