package com.example.alapchari.home

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ItemPostBinding
import com.example.alapchari.doc
import com.example.alapchari.docs
import com.example.alapchari.feed
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.postRow
import com.example.alapchari.postRows
import com.example.alapchari.resetBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PostActionsTest {

    @Before
    fun setUp() = resetBackend()

    /**
     * Rows are looked up by their post text, so each test finds its post wherever the feed sorts
     * it.
     */
    private fun MainActivity.post(text: String) = feed.postRow(text)

    /**
     * The latest dialog may be an AndroidX or a framework AlertDialog, so both list views are
     * handled.
     */
    private fun chooseItem(index: Int) {
        val list = when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.listView
            else -> (d as AlertDialog).listView
        }
        // idle() lets the item listener and any backend callbacks finish before the caller
        // asserts.
        list.performItemClick(null, index, index.toLong()); idle()
    }

    /**
     * The Save button is present on both own and others' posts, so its parent serves as the sheet
     * for finding the other buttons.
     */
    private fun options(post: ItemPostBinding): View {
        post.ivPostOptions.performClick()
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSavePost).parent as View
    }

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick(); idle()
    }

    @Test
    fun shareToFeedAndToOtherApps() {
        val karim = createUser("Karim Uddin")
        val postId = createPost(karim, "Rain in Dhaka today")
        createPost(karim, "Second post")
        // Rina is created last, and the assertions treat her as the signed-in viewer who shares.
        val rina = createUser("Rina Das")

        val feed = launch<MainActivity>()
        feed.post("Rain in Dhaka today").btnShare.performClick()
        // Item 0 of the share dialog reposts to the feed; item 1 hands off to other apps.
        chooseItem(0)
        assertEquals("Post shared to your feed!", latestToast())
        val shared = docs("posts").single { it.getString("userId") == rina }
        assertEquals(true, shared.getBoolean("isSharedPost"))
        assertEquals("Karim Uddin", shared.getString("originalPosterName"))
        assertEquals("Rain in Dhaka today", shared.getString("postText"))
        // The notification carries the original post's id, not the id of the shared copy.
        assertEquals(postId, docs("users/$karim/notifications").single().getString("postId"))

        // A fresh launch rebuilds the feed so the shared copy appears as its own row.
        val again = launch<MainActivity>()
        val sharedRow = again.feed.postRows().single { it.tvProfileName.text == "Rina Das" }
        assertEquals(View.VISIBLE, sharedRow.layoutSharedInfo.visibility)
        assertEquals("Rina Das shared Karim Uddin's post", sharedRow.tvSharedText.text.toString())

        again.post("Second post").btnShare.performClick()
        chooseItem(1)
        val chooser = again.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val secondId = docs("posts").single { it.getString("postText") == "Second post" }.id
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/post?id=$secondId"))
    }

    @Test
    fun postOptionsSaveHideReportEditAndDelete() {
        val karim = createUser("Karim Uddin")
        val theirs = createPost(karim, "Karim's post")
        val rina = createUser("Rina Das")
        val mine = createPost(rina, "Morning walk")

        val feed = launch<MainActivity>()
        var sheet = options(feed.post("Karim's post"))
        // On someone else's post Edit and Delete are hidden; on your own, Hide and Report are.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnEditPost).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnDeletePost).visibility)
        sheet.tap(R.id.btnSavePost)
        assertEquals("Post Saved!", latestToast())
        // Saved and hidden documents use the id "<viewer>_<post>", so a repeat save targets the
        // same document.
        assertEquals(rina, doc("saved_posts/${rina}_$theirs")!!.getString("savedBy"))
        options(feed.post("Karim's post")).tap(R.id.btnHidePost)
        assertEquals("Post hidden from your feed.", latestToast())
        assertEquals(rina, doc("hidden_posts/${rina}_$theirs")!!.getString("hiddenBy"))
        options(feed.post("Karim's post")).tap(R.id.btnReportPost)
        assertEquals("Report submitted successfully.", latestToast())
        val report = docs("reported_posts").single()
        assertEquals(listOf(theirs, rina, karim), listOf("postId", "reportedBy", "postOwnerId").map { report.getString(it) })

        sheet = options(feed.post("Morning walk"))
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnHidePost).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnReportPost).visibility)
        sheet.tap(R.id.btnEditPost)
        val editIntent = feed.nextStarted()!!
        assertEquals(EditPostActivity::class.java.name, editIntent.component!!.className)
        assertEquals(mine, editIntent.getStringExtra("postId"))

        options(feed.post("Morning walk")).tap(R.id.btnDeletePost)
        assertEquals("Post deleted!", latestToast())
        // Deleting removes the post document itself.
        assertNull(doc("posts/$mine"))
    }
}
