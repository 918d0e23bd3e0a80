package com.example.alapchari.chat

import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ItemChatUserBinding
import com.example.alapchari.docRef
import com.example.alapchari.idle
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.signInAs
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesTabTest {

    @Before
    fun setUp() = resetBackend()

    private fun chat(from: String, to: String, text: String, ageMinutes: Long, status: String) {
        val room = if (from < to) "${from}_$to" else "${to}_$from"
        val ts = System.currentTimeMillis() - ageMinutes * 60_000
        docRef("chats/$room/messages/$text").set(Message(text, from, to, text, ts, status))
        for ((a, b) in listOf(from to to, to to from)) docRef("users/$a/recent_chats/$b").set(mapOf("lastMessage" to text, "timestamp" to ts))
        idle()
    }

    @Test
    fun chatsNewestFirstWithUnreadAndOnlineMarksAndTheTabDot() {
        val me = createUser("Rina Das")
        val karim = createUser("Karim Uddin", mapOf("isOnline" to true))
        val mita = createUser("Mita Roy")
        createUser("Jamal Khan")
        chat(karim, me, "Are you coming?", 20, "delivered")
        chat(me, mita, "See you", 5, "sent")
        signInAs(me)

        val main = launch<MainActivity>()
        val tab = main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!
        val dot = tab.customView!!.findViewById<View>(R.id.tabRedDot)
        assertEquals(View.VISIBLE, dot.visibility)
        tab.select(); idle()
        assertEquals(View.GONE, dot.visibility)

        val rows = main.findViewById<RecyclerView>(R.id.recyclerViewChatList).rows().map { ItemChatUserBinding.bind(it) }
        assertEquals(listOf("Mita Roy" to "See you", "Karim Uddin" to "Are you coming?"),
            rows.map { it.tvChatListName.text.toString() to it.tvLastMessage.text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.viewOnlineDot.visibility })
        assertEquals(listOf(Typeface.NORMAL, Typeface.BOLD), rows.map { it.tvLastMessage.typeface?.style ?: Typeface.NORMAL })
        assertEquals(main.getColor(android.R.color.holo_blue_light), rows[1].root.cardBackgroundColor.defaultColor)
        assertEquals(main.getColor(android.R.color.white), rows[0].root.cardBackgroundColor.defaultColor)

        main.findViewById<EditText>(R.id.etSearchChat).setText("kar")
        val found = main.findViewById<RecyclerView>(R.id.recyclerViewChatList).rows().map { ItemChatUserBinding.bind(it) }
        assertEquals(listOf("Karim Uddin"), found.map { it.tvChatListName.text.toString() })
        found[0].root.performClick()
        val open = main.nextStarted()!!
        assertEquals(ChatActivity::class.java.name, open.component!!.className)
        assertEquals(karim, open.getStringExtra("RECEIVER_ID"))
        assertEquals("Karim Uddin", open.getStringExtra("RECEIVER_NAME"))
        assertTrue(open.hasExtra("RECEIVER_AVATAR"))
    }

    @Test
    fun aChatRowFollowsOnlyItsOwnFriendAndStopsWithTheList() {
        val me = createUser("Rina Das")
        val karim = createUser("Karim Uddin")
        val mita = createUser("Mita Roy")
        chat(karim, me, "Hi", 20, "seen")
        chat(mita, me, "Hello", 10, "seen")
        signInAs(me)
        val main = launch<MainActivity>()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select(); idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewChatList)
        list.rows()

        chat(me, karim, "Reply", 0, "sent") // Karim moves to the top: both rows are bound again
        list.rows()
        val room = listOf(me, mita).sorted().joinToString("_")
        docRef("chats/$room/messages/Later").set(Message("Later", mita, me, "Later", System.currentTimeMillis(), "seen"))
        idle()
        val rows = list.rows().map { ItemChatUserBinding.bind(it) }
        assertEquals(listOf("Karim Uddin" to "Reply", "Mita Roy" to "Later"),
            rows.map { it.tvChatListName.text.toString() to it.tvLastMessage.text.toString() })

        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select(); idle() // the chat list is gone
        docRef("chats/$room/messages/Bye").set(Message("Bye", mita, me, "Bye", System.currentTimeMillis(), "seen"))
        idle()
        assertEquals("Later", rows[1].tvLastMessage.text.toString())
    }
}
