/*
 * Checks that the package's launch intent points at the login screen. It builds that screen from
 * the intent, walks the window's view tree recursively and records EditText hints in brackets and
 * other TextView text as it is. It then prints the list and asserts that it contains the email and
 * password fields and the log-in label.
 */
package com.example.alapchari

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.alapchari.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Starts the app as Android does, through its manifest, and prints what the first screen shows.
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsOnTheSignInScreen() {
        resetBackend()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApp)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<LoginActivity>, launch).setup().get()

        val shown = mutableListOf<String>()
        fun collect(view: View) {
            // EditText is checked before TextView because it is a subclass, so otherwise it would
            // be recorded by its text instead of its hint.
            if (view is EditText) shown.add("[${view.hint}]")
            else if (view is TextView) shown.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        println("First screen (${activity.javaClass.simpleName}): " + shown.joinToString(" | "))
        assertTrue(shown.containsAll(listOf("[Email]", "[Password]", "Log In")))
    }
}
