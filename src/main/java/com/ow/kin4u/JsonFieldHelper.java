package com.ow.kin4u;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFieldHelper {
    // Puts the quotient and a string pair into the object, then returns a fresh builder
    public static StringBuilder putFields(long dividend, long divisor, JSONObject json, String quotientKey,
            String key, String text) throws JSONException {
        // Integer division truncates, e.g. 1700000123456 / 1000 stores 1700000123, and a divisor
        // of 0 throws ArithmeticException.
        json.put(quotientKey, dividend / divisor);
        json.put(key, text);
        return new StringBuilder();
    }
}
