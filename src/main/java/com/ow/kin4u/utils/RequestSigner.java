package com.ow.kin4u.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The app's request signing: the headers, the Authorization value, digests, random AES key/IV
 * strings and Base64 that ApiClient and MainActivity send.
 */
public final class RequestSigner {

    private static final String ASCII = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    // Headers A..E: package name, app version, device id, request id and request time.
    public static JSONObject buildHeaders(Context context, String id, String time) throws JSONException {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        JSONObject headers = new JSONObject();
        headers.put("A", context.getPackageName());
        headers.put("B", String.valueOf(version));
        headers.put("C", new DeviceIdProvider().getDeviceId(context));
        headers.put("D", id);
        headers.put("E", time);
        return headers;
    }

    // {"Authorization": Base64 of the SHA-256 digest of the headers A..E joined by ':'}.
    public static JSONObject buildAuthorization(JSONObject headers) throws JSONException {
        String joined = headers.getString("A") + ":" + headers.getString("B") + ":" + headers.getString("C")
                + ":" + headers.getString("D") + ":" + headers.getString("E");
        JSONObject authorization = new JSONObject();
        authorization.put("Authorization", base64(sha256(joined)));
        return authorization;
    }

    // SHA-256 of the string's UTF-8 bytes, as lowercase hex.
    public static String sha256Hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte value : sha256(text)) {
            hex.append(String.format("%02x", value & 0xff));
        }
        return hex.toString();
    }

    // A random string of the given length, of ASCII letters and digits (one byte each in UTF-8).
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ASCII.charAt(RANDOM.nextInt(ASCII.length())));
        }
        return builder.toString();
    }

    // Base64 of the bytes, on one line.
    public static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
