/*
 * Exercises the search screen against a reset backend. The first test types queries and switches
 * tabs to check which people and post rows appear. It then sends a friend request and checks the
 * stored request and notification. The other tests check that late results, a closed comment sheet
 * and a recycled user row do not show stale data. The local type helper sets the query text and
 * then calls idle before anything is asserted.
 */
package com.example.alapchari

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.databinding.ActivitySearchBinding
import com.example.alapchari.friend.User
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.example.alapchari.search.SearchUserAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun searchPeopleAndPostsThenAddAFriend() {
        val monir = createUser("Monir Hossain")
        val jamal = createUser("Jamal Khan")
        createPost(jamal, "Monday market")
        createPost(jamal, "Friday prayers")
        val rina = createUser("Rina Das")

        val search = launch<SearchActivity>()
        val b = ActivitySearchBinding.bind(search.contentRoot())
        fun type(text: String) { b.etSearchQuery.setText(text); idle() }
        fun names() = b.rvSearchResults.rows().mapNotNull { it.findViewById<TextView>(R.id.tvSearchUserName)?.text?.toString() }
        fun posts() = b.rvSearchResults.rows().mapNotNull { it.findViewById<TextView>(R.id.tvPostText)?.text?.toString() }

        // Upper-case MON still matches one name and one post, so matching ignores case. The first
        // tab shows both kinds of results under People and Posts headers.
        type("MON")
        assertEquals(listOf("People", "Posts"), b.rvSearchResults.rows().filterIsInstance<TextView>().map { it.text.toString() })
        assertEquals(listOf("Monir Hossain"), names())
        assertEquals(listOf("Monday market"), posts())
        // With the same query, tab 1 narrows the results to people and tab 2 to posts.
        b.searchTabLayout.getTabAt(1)!!.select(); idle()
        assertEquals(listOf("Monir Hossain"), names())
        assertEquals(emptyList<String>(), posts())
        b.searchTabLayout.getTabAt(2)!!.select(); idle()
        assertEquals(listOf("Monday market"), posts())
        // A blank query removes the adapter entirely instead of showing an empty list.
        type("  ")
        assertNull(b.rvSearchResults.adapter)

        b.searchTabLayout.getTabAt(1)!!.select()
        type("rina")
        // Searching the searching user's own name gives one row with the add-friend button hidden.
        // Tapping that name opens the own profile screen, not the visiting one.
        val me = b.rvSearchResults.rows().single()
        assertEquals(View.GONE, me.findViewById<Button>(R.id.btnSearchAddFriend).visibility)
        me.findViewById<TextView>(R.id.tvSearchUserName).performClick()
        assertEquals(ProfileActivity::class.java.name, search.nextStarted()!!.component!!.className)

        type("monir")
        val row = b.rvSearchResults.rows().single()
        val add = row.findViewById<Button>(R.id.btnSearchAddFriend)
        assertEquals("Add Friend", add.text)
        // One click flips the button to Cancel Request. It also writes a friend-request document
        // under the receiver, keyed by the sender, and a notification for the receiver.
        add.performClick(); idle()
        assertEquals("Friend Request Sent", latestToast())
        assertEquals("Cancel Request", add.text)
        assertEquals(rina, doc("users/$monir/friend_requests/$rina")!!.getString("senderId"))
        assertEquals("Rina Das sent you a friend request.", docs("users/$monir/notifications").single().getString("message"))

        row.findViewById<TextView>(R.id.tvSearchUserName).performClick()
        val visit = search.nextStarted()!!
        assertEquals(VisitProfileActivity::class.java.name, visit.component!!.className)
        assertEquals(monir, visit.getStringExtra("visitedUserId"))
    }

    @Test
    fun aClearedQueryIsNotRefilledByItsLateResults() {
        createUser("Monir Hossain")
        val b = ActivitySearchBinding.bind(launch<SearchActivity>().contentRoot())
        b.etSearchQuery.setText("mon")
        // The query is cleared before idle runs, so the results for the earlier text arrive after
        // the field is empty; the adapter must stay null.
        b.etSearchQuery.setText("")
        idle()
        assertNull(b.rvSearchResults.adapter)
    }

    @Test
    fun aClosedCommentSheetStopsListening() {
        val postId = createPost(createUser("Jamal Khan"), "Monday market")
        val b = ActivitySearchBinding.bind(launch<SearchActivity>().contentRoot())
        b.etSearchQuery.setText("market"); idle()
        b.rvSearchResults.postRow("Monday market").btnComment.performClick(); idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.dismiss(); idle()
        // A comment written after the dismissal must not reach the sheet's list, which shows that
        // the listener stopped when the sheet closed.
        docRef("posts/$postId/comments/c1").set(mapOf("commentText" to "Too late", "timestamp" to 1L)); idle()
        assertEquals(0, sheet.findViewById<RecyclerView>(R.id.rvComments).adapter!!.itemCount)
    }

    @Test
    fun aRecycledUserRowShowsTheStatusOfItsNewUser() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        val me = createUser("Amit Das")
        befriend(me, chandan)
        val users = mutableListOf(User(uid = bina, fullName = "Bina Sen"))
        val list = ActivitySearchBinding.bind(launch<SearchActivity>().contentRoot()).rvSearchResults
        val adapter = SearchUserAdapter(list.context, users)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // Calling rows here binds the first user's row before the list is changed.
        list.rows()
        users[0] = User(uid = chandan, fullName = "Chandan Paul") // the row is rebound before Bina's status arrives
        adapter.notifyDataSetChanged()
        val button = list.rows().single().findViewById<Button>(R.id.btnSearchAddFriend)
        idle()
        // The button must show the second user's status, Friends, so a late answer for the first
        // user must not overwrite it.
        assertEquals("Friends", button.text)
    }
}
