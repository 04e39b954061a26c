package com.ow.kin4u

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun splashShowsVersion() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Version 1.1.5", activity.findViewById<TextView>(R.id.textVersion).text.toString())
    }
}
