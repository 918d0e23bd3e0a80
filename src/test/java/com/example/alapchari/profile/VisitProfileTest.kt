/*
 * Robolectric tests for the screen that shows another user's profile, opened with that user's id
 * in the "visitedUserId" extra. After resetBackend, each test writes users, posts, friend and
 * request documents directly, launches the activity and reads its views through the generated
 * binding. The tests check what the profile shows and where its buttons lead, how the friend
 * button tracks request and friendship documents, and that a destroyed screen ignores later
 * writes.
 */
package com.example.alapchari.profile

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.alapchari.R
import com.example.alapchari.chat.ChatActivity
import com.example.alapchari.befriend
import com.example.alapchari.contentRoot
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityVisitProfileBinding
import com.example.alapchari.doc
import com.example.alapchari.docRef
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VisitProfileTest {

    @Before
    fun setUp() = resetBackend()

    private fun visit(uid: String) = launch<VisitProfileActivity>(Intent().putExtra("visitedUserId", uid))
    /**
     * Binds to the content root the activity already shows instead of inflating a new layout, so
     * the fields read are the live views.
     */
    private fun VisitProfileActivity.binding() = ActivityVisitProfileBinding.bind(contentRoot())

    @Test
    fun showsWhatTheOwnerSharesWithPostsAndOpensTheChat() {
        // City and date of birth are marked shown while gender and email are hidden, so the about
        // section must list exactly these two values, city first.
        val bina = createUser("Bina Sen", mapOf("city" to "Dhaka", "showCity" to true, "gender" to "Female", "showGender" to false,
            "dob" to "01/02/1999", "showDob" to true, "showEmail" to false))
        val chandan = createUser("Chandan Paul")
        docRef("users/$bina/friends/$chandan").set(mapOf("timestamp" to 1L))
        // The older post is aged one minute so that the newest-first order checked below is fixed;
        // Chandan's post must not show up or count toward the total of 2.
        createPost(bina, "Older post", ageMillis = 60_000)
        createPost(bina, "Newer post")
        createPost(chandan, "Not hers")
        // Amit is created last and so acts as the viewer, as the second test shows by finding his
        // uid as senderId; Bina is therefore seen by someone other than herself.
        createUser("Amit Das")

        val screen = visit(bina)
        val b = screen.binding()
        assertEquals("Bina Sen", b.tvProfileName.text)
        assertEquals(listOf("Dhaka", "01/02/1999"), b.layoutAboutSection.texts())
        assertEquals("2", b.tvTotalPosts.text)
        assertEquals("1", b.tvTotalFriends.text)
        assertEquals(listOf("Newer post", "Older post"), b.rvProfileContent.rows().map { it.findViewById<TextView>(R.id.tvPostText).text.toString() })

        b.btnMessage.performClick()
        val chat = screen.nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(bina, chat.getStringExtra("RECEIVER_ID"))
        assertEquals("Bina Sen", chat.getStringExtra("RECEIVER_NAME"))

        // Triggers the options-menu item directly; the clipboard then holds a link whose text
        // contains Bina's uid, and a toast confirms the copy.
        shadowOf(screen).clickMenuItem(R.id.action_copy_link)
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains(bina))
        assertEquals("Link Copied!", latestToast())

        val nobody = launch<VisitProfileActivity>()
        assertEquals("User not found!", latestToast())
        assertTrue(nobody.isFinishing)
    }

    @Test
    fun friendButtonFollowsTheRequestAndFriendship() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        val me = createUser("Amit Das")
        docRef("users/$me/friend_requests/$chandan").set(mapOf("senderId" to chandan, "timestamp" to 1L))
        idle()

        val button = visit(bina).binding().btnFriendAction
        assertEquals("Add Friend", button.text)
        // Firestore callbacks are posted to the main looper, so each click is followed by idle()
        // before documents and the label are checked.
        button.performClick(); idle()
        assertEquals(me, doc("users/$bina/friend_requests/$me")!!.getString("senderId"))
        assertEquals("Cancel Request", button.text)
        button.performClick(); idle()
        assertNull(doc("users/$bina/friend_requests/$me"))
        assertEquals("Add Friend", button.text)

        val other = visit(chandan).binding().btnFriendAction
        assertEquals("Accept Request", other.text)
        other.performClick(); idle()
        // Accepting writes a friend document on both sides and removes the incoming request, after
        // which the label becomes Friends.
        assertNotNull(doc("users/$me/friends/$chandan"))
        assertNotNull(doc("users/$chandan/friends/$me"))
        assertNull(doc("users/$me/friend_requests/$chandan"))
        assertEquals("Friend request accepted!", latestToast())
        assertEquals("Friends", other.text)

        // On a friend the button opens a dialog rather than acting; the dialog's unfriend button
        // deletes both friend documents.
        other.performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUnfriend).performClick(); idle()
        assertNull(doc("users/$me/friends/$chandan"))
        assertNull(doc("users/$chandan/friends/$me"))
        assertEquals("Unfriended successfully", latestToast())
        assertEquals("Add Friend", other.text)
    }

    @Test
    fun aClosedVisitedProfileStopsListening() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        createPost(bina, "Hers")
        val me = createUser("Amit Das")
        val screen = Robolectric.buildActivity(VisitProfileActivity::class.java, Intent().putExtra("visitedUserId", bina)).setup()
        idle()
        val b = screen.get().binding()
        // Collects every listener-driven value: both counts, the button label and the row count;
        // after destroy, later posts, friendships and requests must leave all four unchanged.
        fun shown() = listOf(b.tvTotalPosts.text.toString(), b.tvTotalFriends.text.toString(), b.btnFriendAction.text.toString(), b.rvProfileContent.adapter!!.itemCount)
        val before = shown()
        screen.destroy()
        createPost(bina, "Another")
        befriend(bina, chandan)
        docRef("users/$bina/friend_requests/$me").set(mapOf("senderId" to me, "timestamp" to 1L)); idle()
        assertEquals(before, shown())
        befriend(me, bina)
        assertEquals(before, shown())
    }
}
