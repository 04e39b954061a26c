/*
 * Runs one of several deferred UI callbacks chosen by an integer mode, treating target and payload
 * as differently typed objects per mode. Mode 2 forwards an exception to a
 * HistoryWithdrawActivity, any mode other than 2 or 3 hands one to a ScratchActivity, and mode 3
 * handles a JSON panel response for a MainActivity. For mode 3, a response whose status is false
 * leads to a dialog chosen by data.command plus an error report. A successful response saves each
 * config section through the activity's AppConfig and then either shows the maintenance message or
 * schedules the activity's timer task.
 */
package com.ow.kin4u;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ow.kin4u.model.config.AppConfig;
import com.ow.kin4u.utils.DialogUtils;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LayoutActionRunnable implements Runnable {
    /**
     * Selects the branch in run; the meaning and type of target and payload depend on it.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public LayoutActionRunnable(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 2:
                HistoryWithdrawActivity.forwardErrors((HistoryWithdrawActivity) target, (Exception) this.payload);
                break;
            // Here target holds the raw response text and payload the MainActivity, the reverse
            // order of the other modes.
            case 3:
                String response = (String)this.target;
                MainActivity activity = (MainActivity) this.payload;
                Intrinsics.checkNotNullParameter(response, "$mResponse");
                Intrinsics.checkNotNullParameter(activity, "this$0");

                JSONObject data;
                JSONObject mResponse;
                AppConfig config;
                try {
                    // Parsing and the failure branch share one try, so malformed JSON or a missing
                    // status, data, message or command key ends in showError with that exception.
                    mResponse = new JSONObject(response);
                    if (!mResponse.getBoolean("status")) {
                        data = mResponse.getJSONObject("data");
                        Log.e("mDataResponse mPanel Failed", data.toString());
                        // message is read from the top-level object while command comes from data;
                        // for {"status":false,"message":"m","data":{"command":"logout"}} the
                        // dialog shows "m" and then showError receives IOException("m").
                        String message = mResponse.getString("message");
                        String command = data.getString("command");
                        if (command != null) {
                            switch (command) {
                                case "banned":
                                    Intrinsics.checkNotNullExpressionValue(message, "message");
                                    DialogUtils.DialogHelper.showAddPointsDialog(activity, message, activity.firebaseAuth);
                                    Log.e("Banned", message);
                                    break;
                                case "logout":
                                    Intrinsics.checkNotNullExpressionValue(message, "message");
                                    DialogUtils.DialogHelper.showAddPointsDialog(activity, message, activity.firebaseAuth);
                                    break;
                                case "update":
                                    Intrinsics.checkNotNullExpressionValue(message, "message");
                                    DialogUtils.DialogHelper.showAddPointsDialog(activity, message, activity.firebaseAuth);
                                    break;
                                case "new_device":
                                    Intrinsics.checkNotNullExpressionValue(message, "message");
                                    DialogUtils.DialogHelper.showAddPointsDialog(activity, message, activity.firebaseAuth);
                                    Log.e("New Device", message);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Reached for every failed status, including unknown commands, which show
                        // no dialog but still report the error.
                        activity.showError(new IOException(message));
                        return;
                    }
                } catch (Exception e) {
                    activity.showError(e);
                    return;
                }

                // Assigned only when showing the toast itself throws, so showError runs only in
                // that case.
                Exception failure;
                try {
                    data = mResponse.getJSONObject("data");
                    Log.e("mDataResponse mPanel Success", data.toString());
                    // maintenance is read first, so a response without it saves no sections at
                    // all.
                    JSONObject maintenance = data.getJSONObject("maintenance");

                    config = activity.getConfig();
                    JSONObject check_in = data.getJSONObject("check_in");
                    Intrinsics.checkNotNullExpressionValue(check_in, "data.getJSONObject(\"check_in\")");
                    // Sections are saved one at a time, so a missing key later on, such as spin,
                    // leaves check_in, maintenance and scratch already saved.
                    config.saveCheckIn(check_in);

                    config = activity.getConfig();
                    Intrinsics.checkNotNullExpressionValue(maintenance, "maintenance");
                    config.saveMaintenance(maintenance);

                    config = activity.getConfig();
                    JSONObject scratch = data.getJSONObject("scratch");
                    Intrinsics.checkNotNullExpressionValue(scratch, "data.getJSONObject(\"scratch\")");
                    config.saveScratch(scratch);

                    config = activity.getConfig();
                    JSONObject spin = data.getJSONObject("spin");
                    Intrinsics.checkNotNullExpressionValue(spin, "data.getJSONObject(\"spin\")");
                    config.saveSpin(spin);

                    config = activity.getConfig();
                    JSONObject staking = data.getJSONObject("staking");
                    Intrinsics.checkNotNullExpressionValue(staking, "data.getJSONObject(\"staking\")");
                    config.saveStaking(staking);

                    config = activity.getConfig();
                    JSONObject withdraw = data.getJSONObject("withdraw");
                    Intrinsics.checkNotNullExpressionValue(withdraw, "data.getJSONObject(\"withdraw\")");
                    config.saveWithdraw(withdraw);

                    config = activity.getConfig();
                    int max = data.getInt("max_watch");
                    // Stored under "maxWatch"; apply writes the preference asynchronously and does
                    // not report failures.
                    config.getPreferences().edit().putInt("maxWatch", max).apply();

                    // An active maintenance flag shows its message and skips the timer, so the
                    // timer task runs only when maintenance status is false.
                    if (maintenance.getBoolean("status")) {
                        DialogUtils.DialogHelper.showPointsDialogWithContext(activity, maintenance.getString("message"));
                        return;
                    }
                    // The delay is in milliseconds, so timerTask runs once after 10 seconds.
                    activity.timer.schedule(activity.timerTask, 10000L);
                    return;
                } catch (Exception e) {
                    try {
                        Log.e("Exception", "" + e.getMessage());
                        Context context = activity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                        Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception toastError) {
                        failure = toastError;
                    }
                }
                activity.showError(failure);
                return;

            // Any mode other than 2 or 3 lands here, so target must then be a ScratchActivity and
            // payload an Exception.
            default:
                ((ScratchActivity) target).onError((Exception) this.payload);
        }
    }
}
