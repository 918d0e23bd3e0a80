package com.example.alapchari.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ItemEditImageBinding
import com.example.alapchari.doc
import com.example.alapchari.feed
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.postRows
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditPostActivityTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun editOwnPostFromItsOptions() {
        val me = createUser("Lima Begum")
        val postId = createPost(me, "Old text", images = listOf("file:///pictures/a.jpg"))

        val main = launch<MainActivity>()
        main.feed.postRows().single().ivPostOptions.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnEditPost).performClick()
        val edit = launch<EditPostActivity>(main.nextStarted())

        val text = edit.findViewById<EditText>(R.id.etPostContent)
        assertEquals("Old text", text.text.toString())
        text.setText("New text")
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals("Post updated!", latestToast())
        assertTrue(edit.isFinishing)
        assertEquals(listOf("New text"), launch<MainActivity>().feed.postRows().map { it.tvPostText.text.toString() })
        assertEquals(listOf("New text"), launch<ProfileActivity>().findViewById<RecyclerView>(R.id.recyclerViewUserPosts).postRows().map { it.tvPostText.text.toString() })

        // Privacy, then an empty post is refused
        val reopen = Intent().putExtra("postId", postId)
        val again = launch<EditPostActivity>(reopen)
        again.findViewById<View>(R.id.btnPrivacy).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        again.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals("Only Me", doc("posts/$postId")!!.getString("privacy"))

        val last = launch<EditPostActivity>(reopen)
        last.findViewById<EditText>(R.id.etPostContent).setText("")
        val image = last.findViewById<RecyclerView>(R.id.rvEditImages).rows().single()
        ItemEditImageBinding.bind(image).btnRemoveImage.performClick()
        last.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals("Please write something or add photos", latestToast())
        assertEquals("New text", doc("posts/$postId")!!.getString("postText"))
        assertEquals(listOf("file:///pictures/a.jpg"), doc("posts/$postId")!!.get("postImageUrls"))
    }
}
