/*
 * Tests the profile, edit-profile and photo gallery screens. about reads every text in the
 * profile's about section in order. glideModel pulls the image address out of the Glide request
 * stored as a view tag, so gallery cells can be checked without loading images. The tests seed
 * users with extra profile fields, friend documents and posts of chosen ages, then read the
 * screens back. The last test also checks that failed comment sends leave the button usable and
 * that a destroyed profile stops reacting to new data.
 */
package com.example.alapchari.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.befriend
import com.example.alapchari.contentRoot
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityEditProfileBinding
import com.example.alapchari.databinding.ActivityProfileBinding
import com.example.alapchari.denyAccess
import com.example.alapchari.doc
import com.example.alapchari.emailOf
import com.example.alapchari.docRef
import com.example.alapchari.idle
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.pickedImage
import com.example.alapchari.postRow
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.signInAs
import com.example.alapchari.texts
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Before
    fun setUp() = resetBackend()

    private fun ActivityProfileBinding.about() = layoutAboutSection.texts()

    /** The picture a cell asked Glide to show. */
    private fun View.glideModel() = getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().substringAfter("[model=").substringBefore(", ")

    @Test
    fun ownProfileShowsHeaderAboutCountsAndPosts() {
        val bina = createUser("Bina Sen")
        val chandan = createUser("Chandan Paul")
        createPost(bina, "Hers")
        // showEducation false hides Education, and with showEmail not set Email still appears, so
        // the about list holds the Work, City and Email pairs.
        val me = createUser("Amit Das", mapOf("bio" to "Hello there", "isVerified" to true, "work" to "Teacher", "showWork" to true,
            "education" to "DU", "showEducation" to false, "city" to "Dhaka"))
        // Two friend documents give a friends count of 2.
        docRef("users/$me/friends/$bina").set(mapOf("timestamp" to 1L))
        docRef("users/$me/friends/$chandan").set(mapOf("timestamp" to 1L))
        // First is a minute older, so the newest-first list shows Second above it; Bina's post is
        // not counted, so the posts count is 2.
        createPost(me, "First", ageMillis = 60_000)
        createPost(me, "Second")

        launch<MainActivity>().apply {
            findViewById<View>(R.id.btnProfile).performClick()
            assertEquals(ProfileActivity::class.java.name, nextStarted()!!.component!!.className)
        }
        val screen = launch<ProfileActivity>()
        val b = ActivityProfileBinding.bind(screen.contentRoot())
        assertEquals("Amit Das", b.tvName.text)
        assertEquals("Hello there", b.tvBio.text)
        assertEquals(View.VISIBLE, b.ivVerifiedBadge.visibility)
        assertEquals(listOf("Work", "Teacher", "City", "Dhaka", "Email", emailOf(me)), b.about())
        assertEquals("2", b.tvPostsCount.text)
        assertEquals("2", b.tvFriendsCount.text)
        assertEquals(listOf("Second", "First"), b.recyclerViewUserPosts.rows().map { it.findViewById<TextView>(R.id.tvPostText).text.toString() })

        b.btnEditProfile.performClick()
        assertEquals(EditProfileActivity::class.java.name, screen.nextStarted()!!.component!!.className)
    }

    @Test
    fun editProfileLoadsSavesAndUploadsPhotos() {
        // showEmail is false and no city is set; the edit screen still checks the city switch, so
        // an unset flag shows as on.
        val me = createUser("Amit Das", mapOf("bio" to "Old bio", "work" to "Teacher", "showWork" to true, "showEmail" to false))
        // The profile is opened first and left running, so it can be checked afterwards for live
        // updates from the save.
        val profile = launch<ProfileActivity>()
        val p = ActivityProfileBinding.bind(profile.contentRoot())

        val screen = launch<EditProfileActivity>()
        val b = ActivityEditProfileBinding.bind(screen.contentRoot())
        assertEquals("Old bio", b.etBio.text.toString())
        assertEquals("Teacher", b.etWork.text.toString())
        assertTrue(b.switchWork.isChecked)
        assertFalse(b.switchEmail.isChecked)
        assertTrue(b.switchCity.isChecked)

        b.etBio.setText("New bio")
        b.etCity.setText("Sylhet")
        b.switchWork.isChecked = false
        // Each button starts an ACTION_PICK, and returning a picked image URI gives the screen a
        // photo to upload on save.
        for (button in listOf(b.btnChangeProfilePic, b.btnChangeCoverPhoto)) {
            button.performClick()
            val pick = shadowOf(screen).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(pickedImage()))
        }
        b.btnSave.performClick(); idle()
        val user = doc("users/$me")!!
        assertEquals("New bio", user.getString("bio"))
        assertEquals("Sylhet", user.getString("city"))
        assertEquals(false, user.getBoolean("showWork"))
        // Uploaded pictures land at a path keyed by the user id, with one folder each for the
        // profile and cover images.
        assertTrue(user.getString("profileImageUrl")!!.endsWith("profile_images/$me.jpg"))
        assertTrue(user.getString("coverImageUrl")!!.endsWith("cover_images/$me.jpg"))
        assertEquals("Profile Updated Successfully!", latestToast())
        assertTrue(screen.isFinishing)

        assertEquals("New bio", p.tvBio.text)
        // The still-open profile shows the new bio and now only City: work was switched off, email
        // is hidden by showEmail false, and education was never set.
        assertEquals(listOf("City", "Sylhet"), p.about())
    }

    @Test
    fun photosShowEveryPictureOfMyPostsNewestFirst() {
        val bina = createUser("Bina Sen")
        createPost(bina, "Hers", images = listOf("https://img.example/hers.jpg"))
        val chandan = createUser("Chandan Paul")
        val me = createUser("Amit Das")
        // Ages of 120 s and 60 s place Old and Text only behind New.
        createPost(me, "Old", ageMillis = 120_000, images = listOf("https://img.example/old.jpg"))
        createPost(me, "Text only", ageMillis = 60_000)
        createPost(me, "New", images = listOf("https://img.example/new1.jpg", "https://img.example/new2.jpg"))

        val main = launch<MainActivity>()
        // Both the drawer item and the profile's photos button open the gallery.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_photos, 0); idle()
        assertEquals(PhotosGalleryActivity::class.java.name, main.nextStarted()!!.component!!.className)
        val profile = launch<ProfileActivity>()
        ActivityProfileBinding.bind(profile.contentRoot()).btnBottomPhotos.performClick()
        assertEquals(PhotosGalleryActivity::class.java.name, profile.nextStarted()!!.component!!.className)

        val cells = launch<PhotosGalleryActivity>().findViewById<RecyclerView>(R.id.rvPhotosGallery).rows()
        // The newest post's pictures come first, each post's in stored order, then older posts;
        // Bina's picture and the text-only post add nothing.
        assertEquals(listOf("new1", "new2", "old").map { "https://img.example/$it.jpg" }, cells.map { it.findViewById<View>(R.id.ivGalleryPhoto).glideModel() })

        // Chandan has no posts, so the gallery shows a toast instead of cells.
        signInAs(chandan)
        launch<PhotosGalleryActivity>()
        assertEquals("No photos found", latestToast())
    }

    @Test
    fun aFailedCommentCanBeSentAgainAndAClosedProfileStopsListening() {
        val bina = createUser("Bina Sen")
        val me = createUser("Amit Das")
        val postId = createPost(me, "Mine")
        // The controller is kept so the screen can be destroyed later while its binding is still
        // read.
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        idle()
        val b = ActivityProfileBinding.bind(screen.get().contentRoot())
        b.recyclerViewUserPosts.postRow("Mine").btnComment.performClick(); idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etCommentInput).setText("Nice")
        val send = sheet.findViewById<View>(R.id.btnSendComment)
        val denied = "PERMISSION_DENIED: Missing or insufficient permissions."
        // Denying the user document fails the send early, as the Error prefix marks, and the
        // button is enabled again afterwards.
        denyAccess("users/$me")
        send.performClick(); idle()
        assertEquals(listOf(true, "Error: $denied"), listOf(send.isEnabled, latestToast()))
        // Denying the comments collection fails the write itself, as the Failed to send prefix
        // marks.
        denyAccess("posts/$postId/comments")
        send.performClick(); idle()
        assertEquals(listOf(true, "Failed to send: $denied"), listOf(send.isEnabled, latestToast()))

        // After the sheet is dismissed and the screen destroyed, a new post and a new friend leave
        // posts at 1, friends at 0 and one list item, so the profile's listeners were removed.
        sheet.dismiss()
        screen.destroy()
        createPost(me, "Later")
        befriend(me, bina)
        assertEquals(listOf("1", "0", 1), listOf(b.tvPostsCount.text.toString(), b.tvFriendsCount.text.toString(), b.recyclerViewUserPosts.adapter!!.itemCount))
    }
}
