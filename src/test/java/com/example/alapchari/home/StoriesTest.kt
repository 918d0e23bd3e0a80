/*
 * Exercises story creation and viewing. createStory launches the create screen, runs the given
 * block against its binding with the activity passed in, idles and returns the activity, so
 * callers can check toasts and isFinishing. The test shares one text story and one story with a
 * picked image, then writes a day-old story straight to the collection. It then opens the feed and
 * checks the story strip's order, what each cell opens, and the viewer's timed close.
 */
package com.example.alapchari.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.contentRoot
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityCreateStoryBinding
import com.example.alapchari.databinding.ActivityViewStoryBinding
import com.example.alapchari.db
import com.example.alapchari.docs
import com.example.alapchari.idle
import com.example.alapchari.idleFor
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.pickedImage
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    @Before
    fun setUp() = resetBackend()

    /**
     * The block has the binding as its receiver and the activity as its argument, so it can click
     * views directly and still reach the activity's shadow for result intents.
     */
    private fun createStory(act: ActivityCreateStoryBinding.(CreateStoryActivity) -> Unit): CreateStoryActivity {
        val screen = launch<CreateStoryActivity>()
        ActivityCreateStoryBinding.bind(screen.contentRoot()).act(screen)
        idle()
        return screen
    }

    @Test
    fun textAndImageStoriesShowInTheFeedAndOpen() {
        val karim = createUser("Karim Uddin")
        // Sharing with neither text nor an image is refused with a toast.
        createStory { btnShareStory.performClick() }
        assertEquals("Please type something or select an image!", latestToast())

        val text = createStory {
            btnText.performClick()
            // One press of the color button is what leads to the stored bgColor of #E53935.
            btnChangeColor.performClick()
            etStoryText.setText("Good morning")
            btnShareStory.performClick()
        }
        assertEquals("Story shared successfully!", latestToast())
        assertTrue(text.isFinishing)
        val stored = docs("stories").single()
        assertEquals(listOf("text", "Good morning", "#E53935", karim), listOf("storyType", "storyText", "bgColor", "userId").map { stored.getString(it) })

        // Keeps the two stories' creation times apart, so the newest-first order asserted below
        // holds.
        Thread.sleep(5)
        val rina = createUser("Rina Das")
        createStory { screen ->
            btnGallery.performClick()
            // The gallery button starts an activity for result; handing its intent back with a
            // picked image URI completes the pick.
            val pick = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(pickedImage()))
            btnShareStory.performClick()
        }
        val image = docs("stories").single { it.getString("userId") == rina }
        assertEquals("image", image.getString("storyType"))
        assertTrue(image.getString("imageUrl")!!.contains("story_images/"))

        // Timestamped 25 hours back, so it must not appear among the feed's stories.
        val old = db.collection("stories").document()
        old.set(Story(old.id, karim, "Karim Uddin", "", "text", "", "Yesterday", "#000000", System.currentTimeMillis() - 25 * 3600_000L))
        idle()

        val feed = launch<MainActivity>()
        // The story strip sits inside the first row of the home feed.
        val header = feed.findViewById<RecyclerView>(R.id.rvHomeFeed).rows()[0]
        val stories = header.findViewById<RecyclerView>(R.id.rvStories).rows()
        // Cell 0 is the create-story entry, followed by Rina's newer story and then Karim's; the
        // 25-hour-old story is absent.
        assertEquals(listOf("Rina Das", "Karim Uddin"), stories.drop(1).map { it.findViewById<TextView>(R.id.tvStoryUserName).text.toString() })
        assertEquals("Good morning", stories[2].findViewById<TextView>(R.id.tvStoryTextPreview).text.toString())

        stories[0].performClick()
        assertEquals(CreateStoryActivity::class.java.name, feed.nextStarted()!!.component!!.className)
        stories[2].performClick()
        val open = feed.nextStarted()!!
        assertEquals(ViewStoryActivity::class.java.name, open.component!!.className)
        val view = launch<ViewStoryActivity>(open)
        val b = ActivityViewStoryBinding.bind(view.contentRoot())
        assertEquals("Karim Uddin", b.tvUserName.text.toString())
        assertEquals("Good morning", b.tvStoryText.text.toString())
        // The stored string and this opaque color int describe the same color, so the viewer
        // applies bgColor as its background.
        assertEquals(0xFFE53935.toInt(), (b.viewBgColor.background as ColorDrawable).color)
        // A text story hides the image view.
        assertEquals(View.GONE, b.ivStoryImage.visibility)
        b.btnClose.performClick()
        assertTrue(view.isFinishing)

        stories[1].performClick()
        val imageView = launch<ViewStoryActivity>(feed.nextStarted()!!)
        assertEquals(View.VISIBLE, ActivityViewStoryBinding.bind(imageView.contentRoot()).ivStoryImage.visibility)
        // The image story is still open at 4000 ms and has finished by 5500 ms.
        idleFor(4000)
        assertFalse(imageView.isFinishing)
        idleFor(1500)
        assertTrue(imageView.isFinishing)
    }
}
