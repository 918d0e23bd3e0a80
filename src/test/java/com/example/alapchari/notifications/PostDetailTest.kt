/*
 * Covers PostDetailActivity through its entry points and states: opening from a notification row,
 * opening from a deep link through LinkHandlerActivity, a destroyed screen that must ignore later
 * backend changes, and a comment send that fails at one of two stages. detailOf builds the
 * explicit intent carrying the postId extra that the screen reads. Comments are seeded as Comment
 * objects with fixed timestamps, so their order is known.
 */
package com.example.alapchari.notifications

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.contentRoot
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityPostDetailBinding
import com.example.alapchari.db
import com.example.alapchari.denyAccess
import com.example.alapchari.docRef
import com.example.alapchari.home.Comment
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.signInAs
import com.example.alapchari.utils.LinkHandlerActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PostDetailTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun notificationOpensThePostWithItsComments() {
        val rina = createUser("Rina Das")
        // A second post by the same user makes sure the detail screen shows the post named by
        // postId and not merely another of the user's posts.
        createPost(rina, "Older post")
        val postId = createPost(rina, "Picnic photos")
        val karim = createUser("Karim Uddin")
        for ((i, text) in listOf("Lovely!", "Where was this?").withIndex()) {
            val ref = db.collection("posts").document(postId).collection("comments").document()
            // Timestamps of 1000 and 1001 keep the comments in insertion order when they are
            // sorted by time.
            ref.set(Comment(ref.id, postId, karim, "Karim Uddin", "", text, 1000L + i))
        }
        val notif = db.collection("users").document(rina).collection("notifications").document()
        notif.set(mapOf("notificationId" to notif.id, "receiverId" to rina, "senderId" to karim, "senderName" to "Karim Uddin",
            "senderAvatar" to "", "message" to "Karim Uddin reacted with Like on your post.", "timestamp" to 5L,
            "type" to "reaction", "postId" to postId, "commentId" to ""))
        signInAs(rina)

        val main = launch<MainActivity>()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select(); idle()
        val row = main.findViewById<RecyclerView>(R.id.recyclerViewNotifications).rows().single()
        assertEquals("Karim Uddin reacted with Like on your post.", row.findViewById<TextView>(R.id.tvNotifText).text)
        row.performClick()
        val open = main.nextStarted()!!
        assertEquals(PostDetailActivity::class.java.name, open.component!!.className)
        assertEquals(postId, open.getStringExtra("postId"))

        val detail = ActivityPostDetailBinding.bind(launch<PostDetailActivity>(open).contentRoot())
        assertEquals("Picnic photos", detail.includedPost.tvPostText.text.toString())
        assertEquals("Rina Das", detail.includedPost.tvProfileName.text)
        val comments = detail.rvComments.rows().map { it.findViewById<TextView>(R.id.tvCommentText).text.toString() }
        assertEquals(listOf("Lovely!", "Where was this?"), comments)

        // Launched without a postId extra, the screen shows a toast and finishes at once.
        val missing = launch<PostDetailActivity>()
        assertEquals("Post not found!", latestToast())
        assertTrue(missing.isFinishing)
    }

    @Test
    fun deepLinkOpensThePostOrSaysItIsBroken() {
        val rina = createUser("Rina Das")
        val postId = createPost(rina, "Picnic photos")

        // A link on the expected host is accepted; its id query parameter becomes the postId
        // extra, and the handler finishes after starting the detail screen.
        val good = launch<LinkHandlerActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/post?id=$postId")))
        val open = good.nextStarted()!!
        assertEquals(PostDetailActivity::class.java.name, open.component!!.className)
        assertEquals(postId, open.getStringExtra("postId"))
        assertTrue(good.isFinishing)

        // The same path and id on another host are rejected with a toast, and nothing is started.
        val bad = launch<LinkHandlerActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/post?id=$postId")))
        assertEquals("Invalid or broken link!", latestToast())
        assertNull(bad.nextStarted())
        assertTrue(bad.isFinishing)
    }

    private fun detailOf(postId: String) = Intent(RuntimeEnvironment.getApplication(), PostDetailActivity::class.java).putExtra("postId", postId)

    @Test
    fun aClosedPostScreenIsNoLongerUpdated() {
        val rina = createUser("Rina Das")
        val postId = createPost(rina, "Picnic photos")
        // buildActivity keeps the controller, so the screen can be destroyed while its binding is
        // still readable.
        val screen = Robolectric.buildActivity(PostDetailActivity::class.java, detailOf(postId)).setup()
        idle()
        val detail = ActivityPostDetailBinding.bind(screen.get().contentRoot())
        screen.destroy()

        // Changes the text, adds an image and a comment after destruction; the views keep the old
        // text and an empty comment list, which shows the listeners stopped on destroy.
        docRef("posts/$postId").update("postText", "Picnic photos, all of them", "postImageUrls", listOf("https://img.example/1.jpg"))
        val ref = docRef("posts/$postId").collection("comments").document()
        ref.set(Comment(ref.id, postId, rina, "Rina Das", "", "Lovely!", 1000L))
        idle()
        assertEquals("Picnic photos", detail.includedPost.tvPostText.text.toString())
        assertEquals(0, detail.rvComments.adapter!!.itemCount)
    }

    @Test
    fun aCommentThatCannotBeSentFreesTheSendButtonAndSaysWhy() {
        val rina = createUser("Rina Das")
        val postId = createPost(rina, "Picnic photos")
        val detail = ActivityPostDetailBinding.bind(launch<PostDetailActivity>(detailOf(postId)).contentRoot())
        detail.etCommentInput.setText("Lovely!")

        // With the user document denied, the send fails before the comment is written, as the
        // Error prefix shows, and the button is enabled again.
        denyAccess("users/$rina")
        detail.btnSendComment.performClick(); idle()
        assertTrue(detail.btnSendComment.isEnabled)
        assertEquals("Error: PERMISSION_DENIED: Missing or insufficient permissions.", latestToast())

        // With the comments collection denied, the failure comes from the write itself, as the
        // Failed to send prefix shows, and the typed text is kept so it can be sent again.
        denyAccess("posts/$postId/comments")
        detail.btnSendComment.performClick(); idle()
        assertTrue(detail.btnSendComment.isEnabled)
        assertEquals("Failed to send: PERMISSION_DENIED: Missing or insufficient permissions.", latestToast())
        assertEquals("Lovely!", detail.etCommentInput.text.toString())
    }
}
