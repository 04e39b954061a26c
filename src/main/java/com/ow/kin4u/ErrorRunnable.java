/*
 * Runnable that hands a stored result to an activity, with the key choosing which activity and
 * payload type to expect. Key 0 handles a LoginActivity error in place, key 1 forwards an
 * Exception to ReferralActivity, and any other key passes a String to SpinWheelActivity's response
 * handler.
 */
package com.ow.kin4u;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ow.kin4u.utils.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorRunnable implements Runnable {
    public final Object activity;
    public final int key;
    public final Object value;

    public ErrorRunnable(Activity activity, Object value, int key) {
        this.key = key;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.key) {
            case 0:
                {
                    LoginActivity activity = (LoginActivity) this.activity;
                    Exception error = (Exception) this.value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(error, "$mError");
                    // Both the shared progress helper and the activity's own progress indicator
                    // are switched off before the error is shown, so neither is left visible.
                    DialogUtils.DialogHelper.showProgress(activity, false, "");
                    activity.showProgress(false, "");
                    Log.e("onError", "" + error.getMessage());
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // String.valueOf turns a null message into the text "null" instead of failing.
                    DialogUtils.DialogHelper.showToast(applicationContext, String.valueOf(error.getMessage()));
                    return;
                }
            case 1:
                ((ReferralActivity) this.activity).onError((Exception) this.value);
                return;
            default:
                SpinWheelActivity.handleResponse((SpinWheelActivity) this.activity, (String) this.value);
                return;
        }
    }
}
