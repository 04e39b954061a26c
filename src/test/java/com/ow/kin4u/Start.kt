/*
 * Starts the backend server from Backend.start() and points the app at it, then launches the app's
 * launcher activity and keeps building each activity it starts next until the time runs out. The
 * last activity built is drawn at 1080×1920 into a PNG, and its shown texts and saved "Config"
 * preferences go to a text file and to stdout.
 */
package com.ow.kin4u

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app under Robolectric on the backend stand-in from its launcher intent, lets
 * it go on by itself for [SECONDS], then writes the visible texts and a screenshot to target/.
 * Run with `mvn -B test -Dtest=Start`. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun run() {
        // Set before any activity is built, so the app's first calls already go to this server.
        System.setProperty("kin4u.apiUrl", Backend.start().url())
        val context: Context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        val end = System.currentTimeMillis() + SECONDS * 1000
        // On the first pass intent is the launch intent. After that it is nextStartedActivity,
        // which is null unless the current activity started another, so a new activity is built
        // only when the app moves on. The loop always runs until the deadline.
        while (System.currentTimeMillis() < end) {
            if (intent != null) {
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(type, intent).setup().get()
            }
            // idle() runs the queued main-thread work. The sleep gives replies arriving on other
            // threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        // The decor view is measured and laid out by hand at the bitmap's size, so draw() renders
        // a laid-out tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = StringBuilder("${activity.javaClass.simpleName}\n")
        collectTexts(root, texts)
        texts.append("Config: ${activity.getSharedPreferences("Config", 0).all}\n")
        File("target/start.txt").writeText(texts.toString())
        print(texts)
    }

    private fun collectTexts(view: View, texts: StringBuilder) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing. Children are visited depth-first in index order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) texts.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }

    companion object {
        /**
         * 15 seconds sets end to now plus 15000 ms, which allows about 150 passes of 100 ms.
         */
        const val SECONDS = 15L
    }
}
