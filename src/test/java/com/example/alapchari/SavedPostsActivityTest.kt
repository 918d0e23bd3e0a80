/*
 * Saves two feed posts through each post's options sheet, then opens the saved-posts screen from
 * the drawer. It checks the order, the author label, the detail link, removal, the empty state and
 * the back button. Rows are read back through the grid item binding, so the assertions follow what
 * the adapter actually bound.
 */
package com.example.alapchari

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.databinding.ItemSavedPostGridBinding
import com.example.alapchari.notifications.PostDetailActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class SavedPostsActivityTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun savedFromTheFeedListedNewestFirstAndRemoved() {
        val author = createUser("Sumi Akter")
        val firstId = createPost(author, "First post", ageMillis = 60_000)
        createPost(author, "Second post")
        createUser("Rafi Ahmed")

        val main = launch<MainActivity>()
        for (text in listOf("First post", "Second post")) {
            main.feed.postRow(text).ivPostOptions.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSavePost).performClick()
            idle()
            assertEquals("Post Saved!", latestToast())
            // The pause gives the two saves distinct times, which the newest-first order below
            // relies on.
            Thread.sleep(5)
        }

        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_saved_posts, 0)
        val saved = launch<SavedPostsActivity>(main.nextStarted())
        val list = saved.findViewById<RecyclerView>(R.id.rvSavedPosts)
        fun shown() = list.rows().map { ItemSavedPostGridBinding.bind(it) }
        // The second post was saved last, so it heads the list.
        assertEquals(listOf("Second post", "First post"), shown().map { it.tvSavedPostText.text.toString() })
        assertEquals("Sumi Akter", shown()[1].tvSavedPostAuthor.text.toString())

        shown()[1].root.performClick()
        val detail = saved.nextStarted()!!
        assertEquals(PostDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(firstId, detail.getStringExtra("postId"))

        // Both removals act on row 0, because the remaining row moves up after the first is
        // removed. The popup's first item is the remove action.
        repeat(2) {
            shown()[0].btnMoreOptions.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
            idle()
            if (it == 0) assertEquals(listOf("First post"), shown().map { row -> row.tvSavedPostText.text.toString() })
        }
        // With nothing left, the empty-state label is visible and the saved_posts collection holds
        // no documents.
        assertEquals(View.VISIBLE, saved.findViewById<TextView>(R.id.tvNoSavedPosts).visibility)
        assertEquals(0, docs("saved_posts").size)

        // The toolbar's navigation button is found as its first ImageButton child, and clicking it
        // finishes the screen.
        val toolbar = saved.findViewById<ViewGroup>(R.id.toolbarSavedPosts)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(saved.isFinishing)
    }
}
