package com.ow.kin4u.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The app's device-id provider: the device's ANDROID_ID, or the build fingerprint where the
 * device has none.
 */
class DeviceIdProvider {
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: Build.FINGERPRINT
}
