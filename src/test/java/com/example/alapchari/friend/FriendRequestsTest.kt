package com.example.alapchari.friend

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.createUser
import com.example.alapchari.doc
import com.example.alapchari.docRef
import com.example.alapchari.docs
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.profile.VisitProfileActivity
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.texts
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendRequestsTest {

    @Before
    fun setUp() = resetBackend()

    private fun MainActivity.openTab(index: Int, list: Int): RecyclerView {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        idle()
        return findViewById(list)
    }

    private fun RecyclerView.row(name: String) = rows().first { name in it.texts() }

    @Test
    fun addFriendListsStrangersAndSendsThenCancelsARequest() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        val dipa = createUser("Dipa Roy")
        val esha = createUser("Esha Kar")
        val me = createUser("Amit Das")
        docRef("users/$me/friends/$chandan").set(mapOf("timestamp" to 1L))
        docRef("users/$me/friend_requests/$dipa").set(mapOf("senderId" to dipa, "timestamp" to 1L))
        docRef("users/$esha/friend_requests/$me").set(mapOf("senderId" to me, "timestamp" to 1L))
        idle()

        val main = launch<MainActivity>()
        val list = main.openTab(1, R.id.recyclerViewUsers)
        assertEquals(listOf(listOf("Bina Sen", "Add Friend")), list.rows().map { it.texts() })
        list.row("Bina Sen").findViewById<View>(R.id.tvUserName).performClick()
        val visit = main.nextStarted()!!
        assertEquals(VisitProfileActivity::class.java.name, visit.component!!.className)
        assertEquals(bina, visit.getStringExtra("visitedUserId"))

        list.row("Bina Sen").findViewById<Button>(R.id.btnSendRequest).performClick(); idle()
        assertEquals(me, doc("users/$bina/friend_requests/$me")!!.getString("senderId"))
        assertEquals("Friend Request Sent to Bina Sen", latestToast())
        assertEquals(listOf("Amit Das sent you a friend request."), docs("users/$bina/notifications").map { it.getString("message") })
        assertEquals("Cancel", list.row("Bina Sen").findViewById<Button>(R.id.btnSendRequest).text)

        list.row("Bina Sen").findViewById<Button>(R.id.btnSendRequest).performClick(); idle()
        assertNull(doc("users/$bina/friend_requests/$me"))
        assertEquals("Add Friend", list.row("Bina Sen").findViewById<Button>(R.id.btnSendRequest).text)
    }

    @Test
    fun requestsTabAcceptsAndDeclines() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        val me = createUser("Amit Das")
        docRef("users/$me/friend_requests/$bina").set(mapOf("senderId" to bina, "timestamp" to 1L))
        docRef("users/$me/friend_requests/$chandan").set(mapOf("senderId" to chandan, "timestamp" to 2L))
        idle()

        val list = launch<MainActivity>().openTab(2, R.id.recyclerViewRequests)
        assertEquals(setOf("Bina Sen", "Chandan Paul"), list.rows().map { it.texts().first() }.toSet())
        list.row("Bina Sen").findViewById<View>(R.id.btnAccept).performClick(); idle()
        assertNotNull(doc("users/$me/friends/$bina"))
        assertNotNull(doc("users/$bina/friends/$me"))
        assertNull(doc("users/$me/friend_requests/$bina"))
        assertEquals("You are now friends with Bina Sen!", latestToast())
        assertEquals(listOf("Chandan Paul"), list.rows().map { it.texts().first() })

        list.row("Chandan Paul").findViewById<View>(R.id.btnDelete).performClick(); idle()
        assertNull(doc("users/$me/friend_requests/$chandan"))
        assertEquals("Request deleted successfully", latestToast())
        assertEquals(emptyList<View>(), list.rows())
        assertNull(doc("users/$me/friends/$chandan"))
    }

    @Test
    fun addFriendListFollowsLeavingUsersAndSurvivesLeavingTheTab() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        val me = createUser("Amit Das")
        docRef("users/$me/friend_requests/$chandan").set(mapOf("senderId" to chandan, "timestamp" to 1L))
        idle()
        val main = launch<MainActivity>()
        val list = main.openTab(1, R.id.recyclerViewUsers)
        assertEquals(listOf(listOf("Bina Sen", "Add Friend")), list.rows().map { it.texts() })

        docRef("users/$me/friend_requests/$bina").set(mapOf("senderId" to bina, "timestamp" to 1L)); idle()
        assertEquals(emptyList<View>(), list.rows())

        // Bina's recycled row now shows Chandan; news about Bina must not reach it
        docRef("users/$me/friend_requests/$chandan").delete(); idle()
        list.rows(); idle()
        docRef("users/$bina/friend_requests/$me").set(mapOf("senderId" to me, "timestamp" to 1L)); idle()
        assertEquals(listOf(listOf("Chandan Paul", "Add Friend")), list.rows().map { it.texts() })

        // the user leaves the tab before the request is written
        list.row("Chandan Paul").findViewById<Button>(R.id.btnSendRequest).performClick()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        main.supportFragmentManager.executePendingTransactions(); idle()
        assertEquals(me, doc("users/$chandan/friend_requests/$me")!!.getString("senderId"))
    }
}
