/*
 * Runnable that hands a stored payload to an activity, with the key choosing the target. Key 0
 * forwards an Exception through HistoryWithdrawActivity's companion, key 1 reports a MainActivity
 * error directly, key 2 passes it to ScratchActivity, and any other key gives a String response to
 * StakeActivity.
 */
package com.ow.kin4u;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ow.kin4u.utils.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key sets how activity and value are cast. Keys 0 to 2 expect an Exception, and the default
 * StakeActivity case expects a String.
 */
public final class ExceptionRunnable implements Runnable {
    public final Object activity;
    public final int key;
    public final Object value;

    public ExceptionRunnable(Activity activity, Object value, int key) {
        this.key = key;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.key) {
            case 0:
                HistoryWithdrawActivity.Companion.forwardError((HistoryWithdrawActivity) this.activity, (Exception) this.value);
                return;
            case 1:
                {
                    MainActivity activity = (MainActivity) this.activity;
                    Exception error = (Exception) this.value;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(error, "$mError");
                    // Only the shared progress helper is hidden here before the message is logged
                    // and toasted.
                    DialogUtils.DialogHelper.showProgress(activity, false, "");
                    // Concatenating with an empty string logs "null" when the exception has no
                    // message, instead of passing null to Log.e.
                    Log.e("onError", "" + error.getMessage());
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    DialogUtils.DialogHelper.showToast(applicationContext, String.valueOf(error.getMessage()));
                    return;
                }
            case 2:
                ((ScratchActivity) this.activity).onError((Exception) this.value);
                return;
            default:
                ((StakeActivity) this.activity).onResponse((String) this.value);
                return;
        }
    }
}
