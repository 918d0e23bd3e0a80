/*
 * Checks that liking, commenting on and sharing another user's post each send a push to that
 * post's author, and that liking one's own post sends none. An embedded HTTP server on a free
 * local port parses each request body as JSON and puts it in a queue. setUp points
 * NotificationUtils.apiUrl at that server, and tearDown restores the saved default and stops the
 * server.
 */
package com.example.alapchari

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// Pushes go to OneSignal's REST API; here a server on this machine receives them.
@RunWith(RobolectricTestRunner::class)
class NotificationUtilsTest {

    private val received = LinkedBlockingQueue<JSONObject>()
    /**
     * Port 0 lets the system choose a free port, which setUp reads back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            received.add(JSONObject(exchange.requestBody.readBytes().decodeToString()))
            // A length of -1 means the 200 response has no body, and close ends the exchange.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    private val defaultUrl = NotificationUtils.apiUrl

    @Before
    fun setUp() {
        resetBackend()
        NotificationUtils.apiUrl = "http://localhost:${server.address.port}/notifications"
    }

    @After
    fun tearDown() {
        NotificationUtils.apiUrl = defaultUrl
        server.stop(0)
    }

    private fun assertPush(target: String, title: String, message: String) {
        // poll waits up to ten seconds for a push; if none arrives, !! throws and the test fails.
        val push = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals(target, push.getJSONObject("include_aliases").getJSONArray("external_id").getString(0))
        assertEquals(title, push.getJSONObject("headings").getString("en"))
        assertEquals(message, push.getJSONObject("contents").getString("en"))
    }

    @Test
    fun reactCommentAndShareEachSendOnePushToTheAuthor() {
        val author = createUser("Tania Sultana")
        createPost(author, "Hello from Tania")
        val me = createUser("Kabir Hossain")
        createPost(me, "My own post", ageMillis = 60_000)

        val main = launch<MainActivity>()
        fun post(text: String) = main.feed.postRow(text)

        post("Hello from Tania").btnLike.performClick()
        idle()
        assertPush(author, "New Reaction", "Someone reacted with Like on your post.")

        post("Hello from Tania").btnComment.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etCommentInput).setText("Nice!")
        sheet.findViewById<View>(R.id.btnSendComment).performClick()
        idle()
        assertPush(author, "New Comment", "Kabir Hossain commented on your post.")

        post("Hello from Tania").btnShare.performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Item 0 of the share dialog's list is the choice that leads to the share push checked
        // below.
        choices.performItemClick(null, 0, 0)
        idle()
        assertPush(author, "Post Shared", "Kabir Hossain shared your post.")

        // Reacting to one's own post sends nothing
        post("My own post").btnLike.performClick()
        idle()
        // No request within half a second counts as no push for the self-like.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS))
    }
}
