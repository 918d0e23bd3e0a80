package com.example.alapchari.friend

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.chat.ChatActivity
import com.example.alapchari.befriend
import com.example.alapchari.createUser
import com.example.alapchari.doc
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.profile.FriendModel
import com.example.alapchari.profile.FriendsListActivity
import com.example.alapchari.profile.FriendsListAdapter
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.texts
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class FriendsListTest {

    @Before
    fun setUp() = resetBackend()

    private fun RecyclerView.choose(name: String, item: String) {
        rows().first { name in it.texts() }.findViewById<View>(R.id.ivOptions).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val menu = popup.menu
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick((0 until menu.size()).map { menu.getItem(it) }.first { it.title == item })
        idle()
    }

    @Test
    fun listsFriendsAndMessagesOrUnfriendsThem() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        createUser("Dipa Roy")
        val me = createUser("Amit Das")
        for (friend in listOf(bina, chandan)) befriend(me, friend)

        val main = launch<MainActivity>()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_friends, 0); idle()
        assertEquals(FriendsListActivity::class.java.name, main.nextStarted()!!.component!!.className)
        val profile = launch<ProfileActivity>()
        profile.findViewById<View>(R.id.btn_bottom_friends).performClick()
        assertEquals(FriendsListActivity::class.java.name, profile.nextStarted()!!.component!!.className)

        val screen = launch<FriendsListActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.rvFriendsList)
        assertEquals(setOf("Bina Sen", "Chandan Paul"), list.rows().flatMap { it.texts() }.toSet())

        list.choose("Bina Sen", "Message")
        val chat = screen.nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(bina, chat.getStringExtra("RECEIVER_ID"))
        assertEquals("Bina Sen", chat.getStringExtra("RECEIVER_NAME"))

        list.choose("Chandan Paul", "Unfriend")
        assertNull(doc("users/$me/friends/$chandan"))
        assertNull(doc("users/$chandan/friends/$me"))
        assertNotNull(doc("users/$me/friends/$bina"))
        assertEquals("Unfriended", latestToast())
        assertEquals(listOf("Bina Sen"), list.rows().flatMap { it.texts() })
    }

    @Test
    fun aRecycledRowOfAFriendWithoutAPictureShowsTheDefaultOne() {
        createUser("Amit Das")
        val list = launch<FriendsListActivity>().findViewById<RecyclerView>(R.id.rvFriendsList)
        val friends = mutableListOf(FriendModel("b1", "Bina Sen", "https://img.example/bina.jpg"))
        val adapter = FriendsListAdapter(list.context, friends)
        list.adapter = adapter
        list.rows(); idle()
        friends[0] = FriendModel("c1", "Chandan Paul", "")
        adapter.notifyDataSetChanged()
        val image = list.rows().single().findViewById<ImageView>(R.id.ivFriendImage)
        idle()
        assertEquals(R.drawable.ic_default_user, shadowOf(image.drawable).createdFromResId)
    }
}
