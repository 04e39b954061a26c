package com.ow.kin4u;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ow.kin4u.utils.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * This runnable carries an activity and a payload, and key decides how both are cast and which
 * handler runs.
 */
public final class ErrorRunnable implements Runnable {
    public final Object kind;
    public final int key;
    public final Object value;

    public ErrorRunnable(Activity activity, Object obj, int i) {
        this.key = i;
        this.kind = activity;
        this.value = obj;
    }

    @Override
    public final void run() {
        switch (this.key) {
            case 0:
                {
                    // Key 0 expects a LoginActivity and an Exception. It hides progress, logs the
                    // message, then shows it to the user.
                    Activity activity = (LoginActivity) this.kind;
                    Exception error = (Exception) this.value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(error, "$mError");
                    DialogUtils.DialogHelper.showProgress(activity, false, "");
                    ((LoginActivity) activity).showProgress(false, "");
                    Log.e("onError", "" + error.getMessage());
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    DialogUtils.DialogHelper.showToast(applicationContext, String.valueOf(error.getMessage()));
                    return;
                }
            case 1:
                ((ReferralActivity) this.kind).onError((Exception) this.value);
                return;
            // Every other key expects a SpinWheelActivity together with a String value.
            default:
                SpinWheelActivity.handleResponse((SpinWheelActivity) this.kind, (String) this.value);
                return;
        }
    }
}
