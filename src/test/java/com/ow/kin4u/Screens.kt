package com.ow.kin4u

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test support for the app's screens: start them, click them, read their dialogs. */
object Screens {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Starts [cls] with the plain intent the app starts it with. */
    fun <T : Activity> start(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()

    /** Clicks [id] on [activity] and returns the activity that the click starts. */
    fun next(activity: Activity, id: Int): Intent {
        tap(activity, id)
        return shadowOf(activity).nextStartedActivity
    }

    /** The message of the latest dialog shown (the app's dialogs put it in title_text_points). */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView?>(R.id.title_text_points)?.text?.toString()

    fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    fun typeInDialog(id: Int, text: String) = ShadowDialog.getLatestDialog().findViewById<EditText>(id).setText(text)

    /** Types [fields] (id to text) into the latest dialog and clicks its [button]. */
    fun submit(button: Int, vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) typeInDialog(id, text)
        clickInDialog(button)
    }

    fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()
}
