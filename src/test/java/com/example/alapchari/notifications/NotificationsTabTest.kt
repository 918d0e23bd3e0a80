/*
 * Checks the notifications tab of the main screen. notify writes a notification document straight
 * into a user's subcollection, using the message as both the document id and notificationId, and
 * it drops empty postId or commentId fields. The test seeds four notifications for one user and
 * one for another, selects the fourth tab, and checks the order, the ad row and the screen each
 * row starts.
 */
package com.example.alapchari.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.createUser
import com.example.alapchari.docRef
import com.example.alapchari.idle
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.profile.VisitProfileActivity
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.signInAs
import com.example.alapchari.texts
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTabTest {

    @Before
    fun setUp() = resetBackend()

    private fun notify(to: String, from: String, message: String, ageMinutes: Long, postId: String = "", commentId: String = "") {
        val ref = docRef("users/$to/notifications/$message")
        ref.set(mapOf("notificationId" to message, "senderId" to from, "message" to message,
            "timestamp" to System.currentTimeMillis() - ageMinutes * 60_000, "postId" to postId, "commentId" to commentId).filterValues { it != "" })
        idle()
    }

    @Test
    fun newestFirstWithAnAdEveryFourthRowAndEachOpensItsTarget() {
        val me = createUser("Rina Das")
        val karim = createUser("Karim Uddin")
        val mita = createUser("Mita Roy")
        notify(me, karim, "Karim reacted to your post.", 30, postId = "p1")
        notify(me, mita, "Mita sent you a friend request.", 5)
        notify(me, karim, "Karim commented on your post.", 10, postId = "p1", commentId = "c1")
        notify(me, mita, "Mita shared your post.", 60, postId = "p2")
        // Addressed to Karim, so it must not show in Rina's list.
        notify(karim, mita, "Not mine", 1)
        signInAs(me)

        val main = launch<MainActivity>()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select(); idle()
        val rows = main.findViewById<RecyclerView>(R.id.recyclerViewNotifications).rows()
        // Ages of 5, 10, 30 and 60 minutes give the newest-first order; the fourth row is an ad
        // with no text, which pushes the 60-minute notification to index 4.
        assertEquals(listOf("Mita sent you a friend request.", "Karim commented on your post.", "Karim reacted to your post.", null, "Mita shared your post."),
            rows.map { it.texts().firstOrNull() })
        assertNotNull(rows[3].findViewById<View>(R.id.startAppBanner))

        // Without a postId, the row opens the sender's profile, passing the sender as
        // visitedUserId.
        rows[0].performClick()
        main.nextStarted()!!.let {
            assertEquals(VisitProfileActivity::class.java.name, it.component!!.className)
            assertEquals(mita, it.getStringExtra("visitedUserId"))
        }
        rows[1].performClick()
        main.nextStarted()!!.let {
            assertEquals(PostDetailActivity::class.java.name, it.component!!.className)
            assertEquals("p1", it.getStringExtra("postId"))
            assertEquals("c1", it.getStringExtra("commentId"))
        }
        // A post notification without a commentId passes only postId.
        rows[4].performClick()
        main.nextStarted()!!.let {
            assertEquals(PostDetailActivity::class.java.name, it.component!!.className)
            assertEquals("p2", it.getStringExtra("postId"))
            assertFalse(it.hasExtra("commentId"))
        }
        // Exactly three screens were started, one per click.
        assertNull(main.nextStarted())
    }
}
