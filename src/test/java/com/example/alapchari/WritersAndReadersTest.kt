/*
 * Runs whole user journeys in which one screen writes data and a different screen, or the database
 * itself, is checked for the result. Each test starts from resetBackend and seeds users, posts and
 * documents through the shared helpers. It then drives activities by clicks, popup and options
 * menu items, and tab selection. Every action is followed by idle or idleFor, so the main-thread
 * callbacks have been delivered before the test asserts on the rows a list shows or on the
 * documents that were stored.
 */
package com.example.alapchari

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.databinding.ItemBlockedUserBinding
import com.example.alapchari.databinding.ItemCommentBinding
import com.example.alapchari.databinding.ItemFriendRequestBinding
import com.example.alapchari.databinding.ItemPostBinding
import com.example.alapchari.home.BlockedListActivity
import com.example.alapchari.notifications.PostDetailActivity
import com.example.alapchari.profile.FriendsListActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.example.alapchari.utils.LinkHandlerActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

// Where one screen writes a value and another reads it: each job end to end.
@RunWith(RobolectricTestRunner::class)
class WritersAndReadersTest {

    /**
     * Clears the database and signs out before every test, so accounts and documents from one test
     * never leak into the next.
     */
    @Before
    fun setUp() = resetBackend()

    @Test
    fun blockFromFriendsListAndFromProfileThenUnblock() {
        val friend = createUser("Rupa Sen")
        val stranger = createUser("Hasan Ali")
        // createUser leaves each new account signed in, so Moni Das, created last, is the acting
        // user for the rest of the test.
        val me = createUser("Moni Das")
        befriend(me, friend)

        val friends = launch<FriendsListActivity>()
        // rows() lays the list out so that its single friend row exists; that row's options icon
        // opens a popup menu.
        friends.findViewById<RecyclerView>(R.id.rvFriendsList).rows().single().findViewById<View>(R.id.ivOptions).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the item whose id is 3. The assertions below
        // expect this to have blocked Rupa Sen and removed the friendship.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(3))
        idle()

        // The profile screen's menu is the second writer, used here on a user who was never a
        // friend.
        val profile = launch<VisitProfileActivity>(Intent().putExtra("visitedUserId", stranger))
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_block_user))
        idle()

        val blocked = launch<BlockedListActivity>()
        val list = blocked.findViewById<RecyclerView>(R.id.recyclerViewBlocked)
        // Compared as a set because the test does not assert the order of the rows; both writers
        // must show up in the one list.
        assertEquals(setOf("Rupa Sen", "Hasan Ali"), list.rows().map { ItemBlockedUserBinding.bind(it).tvUserName.text.toString() }.toSet())
        // Blocking a friend also deletes the friends document on the acting user's side.
        assertNull(doc("users/$me/friends/$friend"))

        val rupa = list.rows().map { ItemBlockedUserBinding.bind(it) }.first { it.tvUserName.text.toString() == "Rupa Sen" }
        // Unblocking must change both the list on screen and the blocked_users collection. rows()
        // is called again so the list is laid out after the change.
        rupa.btnUnblock.performClick()
        idle()
        assertEquals(listOf("Hasan Ali"), list.rows().map { ItemBlockedUserBinding.bind(it).tvUserName.text.toString() })
        assertEquals(listOf(stranger), docs("users/$me/blocked_users").map { it.id })
    }

    @Test
    fun notificationBadgeCountsNewOnesAndClearsWhenOpened() {
        val author = createUser("Shila Paul")
        createPost(author, "Sunset at Cox's Bazar")
        val fan = createUser("Arif Hasan")
        val fanFeed = launch<MainActivity>()
        // Arif Hasan, created last, is signed in and likes the only post in his feed; that like is
        // the write the author's badge later reads.
        fanFeed.feed.postRows().single().btnLike.performClick()
        idle()

        // Signing in as the author and launching a new MainActivity makes the badge count
        // notifications for the author's account.
        signInAs(author)
        val main = launch<MainActivity>()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Tab index 3 carries the badge, and the single like gives a count of 1.
        assertEquals(1, tabs.getTabAt(3)!!.badge!!.number)

        tabs.getTabAt(3)!!.select()
        idle()
        // Selecting the tab removes the badge entirely rather than setting it to zero, while the
        // notification document remains and names the liker as senderId.
        assertNull(tabs.getTabAt(3)!!.badge)
        assertEquals(fan, docs("users/$author/notifications").single().getString("senderId"))
    }

    @Test
    fun feedLeavesOutOnlyMeAndHiddenPosts() {
        val author = createUser("Dipu Saha")
        createPost(author, "Public one")
        createPost(author, "Private one", privacy = "Only Me")
        createPost(author, "Friends one", privacy = "Friends Only")
        val hidden = createPost(author, "Hidden one")
        val reader = createUser("Nasrin Jahan")
        // The hidden_posts id joins the reader's uid and the post id with an underscore; hiddenBy
        // names the reader.
        docRef("hidden_posts/${reader}_$hidden").set(mapOf("postId" to hidden, "hiddenBy" to reader, "timestamp" to 1L))
        idle()

        // Nasrin Jahan is signed in and is not the author's friend, so only the Public post may
        // show. Only Me, Friends Only and the hidden post are all left out.
        assertEquals(listOf("Public one"), launch<MainActivity>().feed.postRows().map { it.tvPostText.text.toString() })
    }

    @Test
    fun sharedLinkOpensThePost() {
        val author = createUser("Zara Khan")
        val postId = createPost(author, "Open me by link")
        val main = launch<MainActivity>()
        main.feed.postRows().single().btnShare.performClick()
        // The share button opens a dialog. The item at position 1 is expected to start a chooser
        // carrying text.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 1)
        val chooser = main.nextStarted()!!
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the link is taken from
        // the last line of that intent's text.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = text.lines().last()

        // The link arrives as an ACTION_VIEW intent. The handler is expected to forward the post
        // id to PostDetailActivity rather than show the post itself.
        val handler = Robolectric.buildActivity(LinkHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val detailIntent = handler.nextStarted()!!
        assertEquals(postId, detailIntent.getStringExtra("postId"))
        val detail = launch<PostDetailActivity>(detailIntent)
        assertEquals("Open me by link", ItemPostBinding.bind(detail.findViewById(R.id.includedPost)).tvPostText.text.toString())
    }

    @Test
    fun commentNotificationHighlightsTheSixthComment() {
        val author = createUser("Bithi Rani")
        val postId = createPost(author, "Many comments")
        // Creates seven comments with timestamps 1 to 7, so their order is fixed. ids[5] is
        // therefore the sixth comment, Comment 6.
        val ids = (1..7).map { n ->
            val ref = docRef("posts/$postId").collection("comments").document()
            ref.set(mapOf("commentId" to ref.id, "postId" to postId, "userId" to author, "userName" to "Bithi Rani", "userProfileImage" to "", "commentText" to "Comment $n", "timestamp" to n.toLong()))
            ref.id
        }
        idle()

        val detail = launch<PostDetailActivity>(Intent().putExtra("postId", postId).putExtra("commentId", ids[5]))
        // Lets 600 ms of delayed main-thread work run before the rows are inspected.
        idleFor(600)
        val comments = detail.findViewById<RecyclerView>(R.id.rvComments)
        // Exactly one row may carry the highlight colour as its background, and that row must be
        // the comment named by commentId.
        val flashed = (0 until comments.childCount).map { comments.getChildAt(it) }
            .single { (it.background as? ColorDrawable)?.color == android.graphics.Color.parseColor("#E3F2FD") }
        assertEquals("Comment 6", ItemCommentBinding.bind(flashed).tvCommentText.text.toString())
    }

    @Test
    fun saveAndReportFromThePostMenu() {
        val author = createUser("Jui Mitra")
        val postId = createPost(author, "Menu post")
        val me = createUser("Sabbir Rahman")
        val detail = launch<PostDetailActivity>(Intent().putExtra("postId", postId))

        // The options items are passed as RoboMenuItem objects with the app's real ids, so no menu
        // has to be inflated.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_save_post))
        idle()
        assertEquals("Post Saved!", latestToast())
        // The saved_posts id joins the user's uid and the post id with an underscore.
        assertEquals(postId, doc("saved_posts/${me}_$postId")!!.getString("postId"))

        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_report_post))
        idle()
        val report = docs("reported_posts").single()
        // The report links the post, the user who reported it, and the post's owner.
        assertEquals(listOf(postId, me, author), listOf("postId", "reportedBy", "postOwnerId").map { report.getString(it) })

        val profile = launch<VisitProfileActivity>(Intent().putExtra("visitedUserId", author))
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_report_user))
        idle()
        assertEquals("Report submitted against this user.", latestToast())
        assertEquals(author, docs("reported_users").single().getString("reportedUserId"))
    }

    @Test
    fun acceptedRequestStaysGone() {
        val first = createUser("Tuli Akter")
        val second = createUser("Omar Faruk")
        val me = createUser("Pias Roy")
        // Stores two requests under the acting user's friend_requests, each keyed by the sender's
        // uid.
        for (sender in listOf(first, second)) docRef("users/$me/friend_requests/$sender").set(mapOf("senderId" to sender, "timestamp" to 1L))
        idle()

        val main = launch<MainActivity>()
        // Tab index 2 is the tab that holds recyclerViewRequests.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        idle()
        val requests = main.findViewById<RecyclerView>(R.id.recyclerViewRequests)
        // Counts only rows that have an accept button, so any other kind of row in the list is
        // ignored.
        fun names() = requests.rows().filter { it.findViewById<View>(R.id.btnAccept) != null }
            .map { ItemFriendRequestBinding.bind(it).tvRequestName.text.toString() }
        assertEquals(setOf("Tuli Akter", "Omar Faruk"), names().toSet())

        requests.rows().map { ItemFriendRequestBinding.bind(it) }.first { it.tvRequestName.text.toString() == "Tuli Akter" }.btnAccept.performClick()
        idle()
        // Accepting a request also writes the friendship on the sender's side.
        assertNotNull(doc("users/$first/friends/$me"))
        // Updates the other sender's user document without idling. The main-thread tasks are then
        // run one at a time, and the list is checked after each one, so the accepted request must
        // not come back even for a single step.
        docRef("users/$second").update("lastSeen", 5L)
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle) {
            looper.runOneTask()
            assertEquals(listOf("Omar Faruk"), names())
        }
    }
}
