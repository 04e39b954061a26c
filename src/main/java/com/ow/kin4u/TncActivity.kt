package com.ow.kin4u

/**
 * The terms and conditions page opened from the sign-in screen (PrivacyActivity with no extra).
 */
class TncActivity : PrivacyActivity()
