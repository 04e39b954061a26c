package com.google.firebase.perf.logging

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The app's device-id provider (its own code under a compiled name): the device's ANDROID_ID, or
 * the build fingerprint where the device has none.
 */
class b {
    fun a(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: Build.FINGERPRINT
}
