/*
 * Tests the chat screen end to end: sending messages, the status label each message shows, the
 * recent-chat entries both users receive, and the push request sent when the receiver is offline.
 * openChat builds the intent ChatActivity reads, with receiver id, name and avatar, and binds that
 * activity's layout. send types and clicks, then idles so the writes and listener updates have
 * landed. shown turns each row into one comparable string: "me" with the text and status for the
 * signed-in user's messages, "them" with the text for the other user's. room yields the same
 * messages path whichever of the two uids comes first.
 */
package com.example.alapchari.chat

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.NotificationUtils
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityChatBinding
import com.example.alapchari.databinding.ItemMessageBinding
import com.example.alapchari.contentRoot
import com.example.alapchari.doc
import com.example.alapchari.docRef
import com.example.alapchari.docs
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.signInAs
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @Before
    fun setUp() = resetBackend()

    private fun openChat(with: String, name: String): ActivityChatBinding {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("RECEIVER_ID", with).putExtra("RECEIVER_NAME", name).putExtra("RECEIVER_AVATAR", "")
        return ActivityChatBinding.bind(launch<ChatActivity>(intent).contentRoot())
    }

    private fun ActivityChatBinding.send(text: String) {
        etMessageInput.setText(text)
        btnSendMessage.performClick(); idle()
    }

    /**
     * A visible right-hand layout marks a row as the signed-in user's own message; any other row
     * is read from the left-hand text.
     */
    private fun RecyclerView.shown() = rows().map { ItemMessageBinding.bind(it) }.map {
        if (it.layoutRight.visibility == android.view.View.VISIBLE) "me: ${it.tvRightMessage.text} ${it.tvMessageStatus.text}" else "them: ${it.tvLeftMessage.text}"
    }

    /**
     * Example: uids "b" and "a" in either order both give chats/a_b/messages.
     */
    private fun room(a: String, b: String) = if (a < b) "chats/${a}_$b/messages" else "chats/${b}_$a/messages"

    @Test
    fun sendDeliverAndSeeMessagesWithRecentChatsOnBothSides() {
        val rina = createUser("Rina Das")
        // Karim has a fixed lastSeen and isOnline set to false, so the header shows the "Last
        // active" form.
        val karim = createUser("Karim Uddin", mapOf("lastSeen" to 1_700_000_000_000L))
        val mita = createUser("Mita Roy")
        // A message between Mita and Rina sits in a different room. Later it shows that opening a
        // chat marks as seen only the messages in that chat's own room.
        docRef("${room(mita, rina)}/m1").set(Message("m1", mita, rina, "Hi Rina", 1L, "sent")); idle()
        signInAs(rina)

        val chat = openChat(karim, "Karim Uddin")
        assertEquals("Karim Uddin", chat.tvChatUserName.text)
        assertTrue(chat.tvChatUserStatus.text.startsWith("Last active: "))
        // Input that is only whitespace writes nothing to the room.
        chat.send("   ")
        assertTrue(docs(room(rina, karim)).isEmpty())

        chat.send("Hello Karim")
        assertEquals("", chat.etMessageInput.text.toString())
        // Karim is offline, so the first message is labelled Sent. The input is cleared, and both
        // users get a recent_chats entry with the last message.
        assertEquals(listOf("me: Hello Karim Sent"), chat.recyclerViewChat.shown())
        for ((owner, other) in listOf(rina to karim, karim to rina)) {
            assertEquals("Hello Karim", doc("users/$owner/recent_chats/$other")!!.getString("lastMessage"))
        }

        // Once Karim is online the header updates live, and the next message is labelled Delivered
        // while the earlier one keeps Sent.
        docRef("users/$karim").update(mapOf("isOnline" to true)); idle()
        assertEquals("Active now", chat.tvChatUserStatus.text)
        chat.send("Are you there?")
        assertEquals(listOf("me: Hello Karim Sent", "me: Are you there? Delivered"), chat.recyclerViewChat.shown())
        assertEquals("Are you there?", doc("users/$karim/recent_chats/$rina")!!.getString("lastMessage"))

        signInAs(karim)
        val karimsView = openChat(rina, "Rina Das")
        assertEquals(listOf("them: Hello Karim", "them: Are you there?"), karimsView.recyclerViewChat.shown())
        // When Karim opens the chat, both messages turn to Seen in Rina's still-open screen,
        // because her list follows the stored status.
        assertEquals(listOf("me: Hello Karim Seen", "me: Are you there? Seen"), chat.recyclerViewChat.shown())
        assertEquals("sent", doc("${room(mita, rina)}/m1")!!.getString("status"))

        // Without RECEIVER_ID the activity shows an error toast and finishes during create.
        val nobody = Robolectric.buildActivity(ChatActivity::class.java).create().get()
        assertEquals("Chat Error: User not found!", latestToast())
        assertTrue(nobody.isFinishing)
    }

    @Test
    fun aMessageToAnOfflineReceiverSendsOnePush() {
        val requests = LinkedBlockingQueue<String>()
        // A local HTTP server on a free port records each request body and answers 200 with no
        // body.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        val oldUrl = NotificationUtils.apiUrl
        // apiUrl is pointed at the local server and restored in finally, so other tests keep the
        // original endpoint even if an assertion fails.
        NotificationUtils.apiUrl = "http://127.0.0.1:${server.address.port}/notifications"
        try {
            val rina = createUser("Rina Das")
            val karim = createUser("Karim Uddin", mapOf("isOnline" to true))
            val mita = createUser("Mita Roy")
            signInAs(rina)
            openChat(karim, "Karim Uddin").send("Karim is online")
            openChat(mita, "Mita Roy").send("Mita is offline")

            // Karim's message was sent first, so the first recorded body being Mita's shows that
            // the online receiver got no push.
            val push = JSONObject(requests.poll(10, TimeUnit.SECONDS)!!)
            assertEquals(mita, push.getJSONObject("include_aliases").getJSONArray("external_id").getString(0))
            assertEquals("New Message", push.getJSONObject("headings").getString("en"))
            assertEquals("Mita is offline", push.getJSONObject("contents").getString("en"))
            // No second request arrives within a second, so exactly one push was sent.
            assertNull(requests.poll(1, TimeUnit.SECONDS))
        } finally {
            NotificationUtils.apiUrl = oldUrl
            server.stop(0)
        }
    }
}
