/*
 * Checks both the main screen and the chat screen. When resumed, each marks the signed-in user
 * online with a lastSeen at or after the start. When paused, each marks that user offline with a
 * later lastSeen, while the other user's flag stays false. The test then checks that a
 * notification permission request reports true.
 */
package com.example.alapchari

import android.content.Intent
import com.example.alapchari.chat.ChatActivity
import com.onesignal.OneSignal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnlineStatusTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun mainAndChatScreensSetOnlineOnResumeAndLastSeenOnPause() {
        val rina = createUser("Rina Das")
        val karim = createUser("Karim Uddin")
        createUser("Mita Roy")
        signInAs(rina)
        val chat = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("RECEIVER_ID", karim)
        // A null intent makes Robolectric build the main screen with a default intent, while the
        // chat screen gets the receiver ID extra.
        for ((screen, intent) in listOf(MainActivity::class.java to null, ChatActivity::class.java to chat)) {
            val start = System.currentTimeMillis()
            val controller = Robolectric.buildActivity(screen, intent).setup()
            idle()
            assertEquals(true, doc("users/$rina")!!.getBoolean("isOnline"))
            val resumedAt = doc("users/$rina")!!.getLong("lastSeen")!!
            assertTrue(resumedAt >= start)
            // The 5 ms sleep lets the pause timestamp come out strictly greater than the resume
            // one, which the assertion below requires.
            Thread.sleep(5)
            controller.pause(); idle()
            assertEquals(false, doc("users/$rina")!!.getBoolean("isOnline"))
            assertTrue(doc("users/$rina")!!.getLong("lastSeen")!! > resumedAt)
            assertEquals(false, doc("users/$karim")!!.getBoolean("isOnline"))
        }
        assertTrue(runBlocking { OneSignal.notifications.requestPermission(false) })
    }
}
