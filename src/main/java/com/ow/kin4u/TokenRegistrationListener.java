/*
 * Serves two callback roles. As a Firebase task listener, it receives the FCM registration token
 * and stores it in the shared helper. It then sends a DeviceToken request through the shared HTTP
 * client, carrying the user's e-mail, the token, a timestamp in seconds and a hashed device id. As
 * a video ad listener, it asks SpinWheelActivity to send a reward request once the video finishes.
 * Both roles read the same two fields as different types, so an instance is only valid for the
 * role it was built for.
 */
package com.ow.kin4u;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ow.kin4u.model.users.User;
import com.ow.kin4u.utils.ApiClient;
import com.ow.kin4u.utils.DeviceTokenCallback;
import com.ow.kin4u.utils.DialogUtils;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TokenRegistrationListener implements VideoListener, OnCompleteListener<String> {
    public final Object context;
    public final Object value;

    public TokenRegistrationListener(Context context, Object value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public void onComplete(Task<String> task) {
        try {
            Context context = (Context) this.context;
            FirebaseUser user = (FirebaseUser) this.value;
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(task, "task");
            // A failed task is ignored: nothing is stored or sent.
            if (task.isSuccessful()) {
                String result = task.getResult();
                Intrinsics.checkNotNullExpressionValue(result, "task.result");
                DialogUtils.DialogHelper.setFcmToken(result);
                Log.e("logRegToken",
                        new StringBuilder("FCM Registration token: ").append(DialogUtils.DialogHelper.getFcmToken())
                        .toString());
                Intrinsics.checkNotNull(user);
                String deviceToken = DialogUtils.DialogHelper.getFcmToken();
                Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
                String email;
                try {
                    // The e-mail comes from the locally stored user first. If that throws, the
                    // FirebaseUser's e-mail is used instead, and a null there becomes the string
                    // "null".
                    email = new User(context).getEmail();
                } catch (Exception e) {
                    email = String.valueOf(user.getEmail());
                }
                JSONObject object = new JSONObject();
                object.put("email", email);
                object.put("requests", "DeviceToken");
                object.put("device_token", deviceToken);
                // Integer division truncates to whole seconds, so 5,999 ms becomes 5.
                object.put("timestamp", System.currentTimeMillis() / 1000);
                // The device id is the MD5 hex digest of the salt followed by the e-mail
                String salted = ApiClient.deviceIdProvider.getDeviceId(context) + email;
                Intrinsics.checkNotNullParameter(salted, "string");
                MessageDigest instance = MessageDigest.getInstance("MD5");
                byte[] digest = instance.digest(salted.getBytes(StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    // Integer.toHexString drops leading zeros, so the byte 0x0a gives "a" and is
                    // padded to "0a". This keeps the result at 32 hex characters for the 16-byte
                    // MD5 digest.
                    if (hex.length() == 1) {
                        builder.append('0');
                    }
                    builder.append(hex);
                }
                object.put("device_id", builder.toString());
                object.put("version", 15);
                FirebasePerfOkHttpClient.enqueue(ApiClient.client.newCall(ApiClient.RequestFactory.buildSignedRequest(object, 10, context)),
                        new DeviceTokenCallback());
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the JSON or MessageDigest calls propagate unwrapped through
            // a callback that cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onVideoCompleted() {
        SpinWheelActivity.sendRewardRequest((SpinWheelActivity) this.context, (String) this.value);
    }

    // Rethrows checked exceptions from the callback without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
