/*
 * Drives the home feed, search, profile and post detail screens under Robolectric, with
 * resetBackend clearing the backend before each test, and checks both what the rows show and what
 * gets written to posts and notifications. The private helpers find a row by its post text, read
 * view visibility and drawable resources, and read one user's entry in a post's reactions map. tap
 * clicks and then idles, so queued work settles before the next assertion. Each test seeds users
 * and posts, launches a screen, acts through its views and reads the stored documents back with
 * doc and docs.
 */
package com.example.alapchari.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.SearchActivity
import com.example.alapchari.contentRoot
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityMainBinding
import com.example.alapchari.databinding.ActivityPostDetailBinding
import com.example.alapchari.databinding.ActivityProfileBinding
import com.example.alapchari.databinding.ActivitySearchBinding
import com.example.alapchari.doc
import com.example.alapchari.docRef
import com.example.alapchari.docs
import com.example.alapchari.idle
import com.example.alapchari.launch
import com.example.alapchari.notifications.PostDetailActivity
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.signInAs
import com.example.alapchari.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReactionsAndCommentsTest {

    @Before
    fun setUp() = resetBackend()

    /**
     * Picks the first bound row whose post text matches exactly; first throws when no row carries
     * that text, so a missing post fails the test right here.
     */
    private fun RecyclerView.postRow(text: String) = rows().first { it.findViewById<TextView>(R.id.tvPostText)?.text?.toString() == text }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Compares by the resource id the ImageView's drawable was loaded from, which lets a test tell
     * the filled and outline like icons apart.
     */
    private fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Returns null both when the post has no reactions map and when the user has no entry in it,
     * which is how an undone like is detected; the !! makes a missing post fail at once.
     */
    private fun reactionOf(postId: String, uid: String) = (doc("posts/$postId")!!.get("reactions") as Map<*, *>?)?.get(uid)

    private fun View.tap(id: Int) {
        // The idle after the click lets the write and any listener callbacks finish before the
        // caller asserts.
        findViewById<View>(id).performClick(); idle()
    }

    @Test
    fun likeUnlikeAndTheSixReactionsInTheFeed() {
        val owner = createUser("Sumi Akter")
        val other = createUser("Mita Roy")
        val me = createUser("Rafi Hasan")
        val postId = createPost(owner, "Sunset at the river")
        // Seeds one love reaction from another user, so the row starts at count 1 with a single
        // top-reaction icon.
        docRef("posts/$postId").update("reactions.$other", "love")
        val mine = createPost(me, "My own post", ageMillis = 3_600_000L * 30)

        val feed = ActivityMainBinding.bind(launch<MainActivity>().contentRoot()).rvHomeFeed
        var row = feed.postRow("Sunset at the river")
        assertEquals("1", row.findViewById<TextView>(R.id.tvReactionCount).text)
        assertEquals(R.drawable.ic_love_color, row.icon(R.id.ivTopReaction1))
        assertEquals(false, row.shown(R.id.ivTopReaction2))

        // A short tap on an unreacted post stores like; the count goes from 1 to 2, and a second
        // top-reaction icon appears because two different reaction types are now present.
        row.tap(R.id.btnLike)
        assertEquals("like", reactionOf(postId, me))
        // The row is looked up again after each tap, so the assertions read whatever view now
        // shows this post.
        row = feed.postRow("Sunset at the river")
        assertEquals("2", row.findViewById<TextView>(R.id.tvReactionCount).text)
        assertEquals(R.drawable.ic_like_color, row.icon(R.id.ivLikeIcon))
        assertEquals(true, row.shown(R.id.ivTopReaction2))
        // single also proves the owner has exactly one notification after the first like.
        val notification = docs("users/$owner/notifications").single()
        assertEquals(listOf("reaction", me, "Rafi Hasan", postId, "Rafi Hasan reacted with Like on your post."),
            listOf("type", "senderId", "senderName", "postId", "message").map { notification.getString(it) })

        // Tapping again while a reaction is set removes the entry, drops the count back to 1 and
        // restores the outline icon and the plain Like label.
        row.tap(R.id.btnLike)
        assertNull(reactionOf(postId, me))
        row = feed.postRow("Sunset at the river")
        assertEquals("1", row.findViewById<TextView>(R.id.tvReactionCount).text)
        assertEquals("Like", row.findViewById<TextView>(R.id.tvLikeText).text)
        assertEquals(R.drawable.ic_like_outline, row.icon(R.id.ivLikeIcon))

        // Each pair maps a picker button to the value the post should store; the label is expected
        // to be that value with its first letter upper-cased, e.g. haha shows as Haha.
        val six = listOf(R.id.reactionLike to "like", R.id.reactionLove to "love", R.id.reactionHaha to "haha",
            R.id.reactionWow to "wow", R.id.reactionSad to "sad", R.id.reactionAngry to "angry")
        for ((id, type) in six) {
            // A long click on the like button opens the reaction picker as a popup window, which
            // is reached through the application shadow.
            feed.postRow("Sunset at the river").findViewById<View>(R.id.btnLike).performLongClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).performClick(); idle()
            assertEquals(type, reactionOf(postId, me))
            assertEquals(type.replaceFirstChar { it.uppercase() }, feed.postRow("Sunset at the river").findViewById<TextView>(R.id.tvLikeText).text)
        }
        // Seven is the first like plus one for each of the six picker choices; the unlike in
        // between added none.
        assertEquals(7, docs("users/$owner/notifications").size)

        // Reacting to one's own post stores the reaction but sends no notification to oneself.
        feed.postRow("My own post").tap(R.id.btnLike)
        assertEquals("like", reactionOf(mine, me))
        assertEquals(0, docs("users/$me/notifications").size)
    }

    @Test
    fun aLikeIsStoredFromSearchProfileAndPostDetail() {
        val owner = createUser("Sumi Akter")
        val ownerPost = createPost(owner, "Searchable sunset")
        val me = createUser("Rafi Hasan")
        val myPost = createPost(me, "On my profile")

        val search = ActivitySearchBinding.bind(launch<SearchActivity>().contentRoot())
        // Typing the query is enough for results to appear after idle; no submit action is used.
        search.etSearchQuery.setText("sunset"); idle()
        search.rvSearchResults.postRow("Searchable sunset").tap(R.id.btnLike)
        assertEquals("like", reactionOf(ownerPost, me))

        // ProfileActivity is launched with no extras and lists the acting user's own posts, which
        // is why myPost is found there.
        ActivityProfileBinding.bind(launch<ProfileActivity>().contentRoot()).recyclerViewUserPosts.postRow("On my profile").tap(R.id.btnLike)
        assertEquals("like", reactionOf(myPost, me))

        // Switches the acting user, so the detail screen's like is stored under the owner's id
        // next to the earlier like from me.
        signInAs(owner)
        val detail = ActivityPostDetailBinding.bind(launch<PostDetailActivity>(Intent().putExtra("postId", myPost)).contentRoot())
        // Shows 1 from the like made on the profile screen, then 2 once the owner also likes.
        assertEquals("1", detail.includedPost.tvReactionCount.text)
        detail.includedPost.root.tap(R.id.btnLike)
        assertEquals("like", reactionOf(myPost, owner))
        assertEquals("2", detail.includedPost.tvReactionCount.text)
    }

    @Test
    fun commentSheetListsOldestFirstAndSendsAComment() {
        val owner = createUser("Sumi Akter")
        val postId = createPost(owner, "Sunset at the river")
        // Timestamps 3000, 1000 and 2000 ms in the past under ids c0 to c2, so insertion order
        // differs from age order and the sheet must sort by timestamp.
        for ((i, age) in listOf(3000L, 1000L, 2000L).withIndex())
            docRef("posts/$postId/comments/c$i").set(mapOf("commentId" to "c$i", "postId" to postId, "userId" to owner, "userName" to "Sumi Akter",
                "commentText" to "comment aged $age", "timestamp" to System.currentTimeMillis() - age))
        val me = createUser("Rafi Hasan")

        val feed = ActivityMainBinding.bind(launch<MainActivity>().contentRoot()).rvHomeFeed
        // The comment button opens a dialog sheet, which is read back through ShadowDialog.
        feed.postRow("Sunset at the river").tap(R.id.btnComment)
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rvComments)
        // Oldest first: the comment aged 3000 ms comes before those aged 2000 and 1000.
        assertEquals(listOf("comment aged 3000", "comment aged 2000", "comment aged 1000"),
            list.rows().map { it.findViewById<TextView>(R.id.tvCommentText).text.toString() })

        val input = sheet.findViewById<EditText>(R.id.etCommentInput)
        // Whitespace-only input is not sent, so the count stays at the three seeded comments.
        input.setText("   ")
        sheet.findViewById<View>(R.id.btnSendComment).performClick(); idle()
        assertEquals(3, docs("posts/$postId/comments").size)

        input.setText("Beautiful!")
        sheet.findViewById<View>(R.id.btnSendComment).performClick(); idle()
        assertEquals("", input.text.toString())
        val sent = docs("posts/$postId/comments").single { it.getString("userId") == me }
        assertEquals(listOf("Beautiful!", "Rafi Hasan", postId, sent.id),
            listOf("commentText", "userName", "postId", "commentId").map { sent.getString(it) })
        // The seeded comments were written straight to the collection and leave commentCount
        // untouched, so sending one comment yields 1, and the feed row uses the singular form.
        assertEquals(1L, doc("posts/$postId")!!.getLong("commentCount"))
        assertEquals("1 comment", feed.postRow("Sunset at the river").findViewById<TextView>(R.id.tvCommentCountText).text)
        val rows = list.rows()
        // The new comment is the fourth row, after the three older ones, with the sender name then
        // the text as its first two texts; the fifth row is not a comment row.
        assertEquals(listOf("Rafi Hasan", "Beautiful!"), rows[3].texts().take(2))
        assertNull(rows[4].findViewById<View>(R.id.tvCommentText))

        // single confirms that sending one comment notifies the post owner exactly once.
        val notification = docs("users/$owner/notifications").single()
        assertEquals(listOf("comment", me, postId, sent.id, "Rafi Hasan commented on your post."),
            listOf("type", "senderId", "postId", "commentId", "message").map { notification.getString(it) })
    }
}
