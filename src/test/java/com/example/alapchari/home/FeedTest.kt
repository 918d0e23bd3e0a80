package com.example.alapchari.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.alapchari.MainActivity
import com.example.alapchari.ManualAdManager
import com.example.alapchari.R
import com.example.alapchari.chat.MessagesFragment
import com.example.alapchari.contentRoot
import com.example.alapchari.createPost
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityMainBinding
import com.example.alapchari.docRef
import com.example.alapchari.friend.AddFriendFragment
import com.example.alapchari.friend.RequestsFragment
import com.example.alapchari.idle
import com.example.alapchari.idleFor
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.notifications.NotificationsFragment
import com.example.alapchari.resetBackend
import com.example.alapchari.rows
import com.example.alapchari.texts
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.banner.Mrec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedTest {

    @Before
    fun setUp() = resetBackend()

    private val hour = 3_600_000L

    private fun MainActivity.binding() = ActivityMainBinding.bind(contentRoot())

    private fun RecyclerView.postTexts() = rows().mapNotNull { it.findViewById<TextView>(R.id.tvPostText)?.text?.toString() }

    @Test
    fun feedRanksPostsLeavesOutBlockedUsersAndReloadsOnPull() {
        val blocked = createUser("Bad Actor")
        val friend = createUser("Sumi Akter")
        val me = createUser("Rafi Hasan")
        docRef("users/$me/blocked_users/$blocked").set(mapOf("blockedId" to blocked, "timestamp" to 1L))
        createPost(blocked, "blocked post")
        createPost(friend, "stale", ageMillis = 48 * hour)
        createPost(me, "half an hour old", ageMillis = hour / 2)
        createPost(friend, "brand new")
        val discussed = createPost(friend, "discussed", ageMillis = 10 * hour)
        docRef("posts/$discussed").update("commentCount", 20)
        val liked = createPost(friend, "liked", ageMillis = hour)
        docRef("posts/$liked").update("reactions", (1..5).associate { "fan$it" to "love" })
        idle()

        val main = launch<MainActivity>()
        val feed = main.binding().rvHomeFeed
        assertEquals(listOf("discussed", "liked", "brand new", "half an hour old", "stale"), feed.postTexts())

        createPost(me, "pulled in")
        assertEquals(5, feed.postTexts().size)
        main.binding().swipeRefreshLayout.pull()
        assertEquals("pulled in", feed.postTexts()[2])
        assertFalse(main.binding().swipeRefreshLayout.isRefreshing)
    }

    private fun SwipeRefreshLayout.pull() {
        isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    @Test
    fun headerStoriesAndAdRows() {
        val friend = createUser("Sumi Akter")
        val me = createUser("Rafi Hasan")
        docRef("stories/s1").set(mapOf("storyId" to "s1", "userId" to friend, "userName" to "Sumi Akter", "storyType" to "text",
            "storyText" to "hello", "timestamp" to System.currentTimeMillis() - hour))
        docRef("stories/s3").set(mapOf("storyId" to "s3", "userId" to me, "userName" to "Rafi Hasan", "storyType" to "image",
            "imageUrl" to "https://img.example/s3.jpg", "timestamp" to System.currentTimeMillis() - hour / 2))
        docRef("stories/s2").set(mapOf("storyId" to "s2", "userId" to friend, "userName" to "Old Story", "timestamp" to System.currentTimeMillis() - 25 * hour))
        for (i in 1..4) createPost(if (i % 2 == 0) me else friend, "post $i", ageMillis = i * hour)

        val main = launch<MainActivity>()
        val rows = main.binding().rvHomeFeed.rows()
        assertEquals(7, rows.size)
        val header = rows[0]
        assertTrue(header.findViewById<View>(R.id.bannerAdView) is Banner)
        header.findViewById<View>(R.id.cardCreatePost).performClick()
        assertEquals(CreatePostActivity::class.java.name, main.nextStarted()!!.component!!.className)

        val stories = header.findViewById<RecyclerView>(R.id.rvStories).rows()
        assertEquals(listOf("Create Story"), stories[0].texts())
        assertEquals(listOf("Rafi Hasan", "hello", "Sumi Akter"), stories.drop(1).flatMap { it.texts() })
        stories[2].performClick()
        val view = main.nextStarted()!!
        assertEquals(ViewStoryActivity::class.java.name, view.component!!.className)
        assertEquals(listOf("Sumi Akter", "text", "hello"), listOf("userName", "storyType", "storyText").map { view.getStringExtra(it) })
        stories[0].performClick()
        assertEquals(CreateStoryActivity::class.java.name, main.nextStarted()!!.component!!.className)

        assertEquals(listOf("post 1", "post 2", null, "post 3", null, "post 4"),
            rows.drop(1).map { it.findViewById<TextView>(R.id.tvPostText)?.text?.toString() })
        assertTrue((rows[3] as android.view.ViewGroup).getChildAt(0) is Mrec)
        val ad = ManualAdManager.currentManualAd
        assertEquals(listOf(ad.adTitle, ad.adDescription, "Learn More"), rows[5].texts())
        rows[5].findViewById<View>(R.id.btnManualAdAction).performClick()
        val open = main.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(ad.targetUrl, open.dataString)
    }

    @Test
    fun tabsSwitchScreensAndBackTwiceExits() {
        createUser("Rafi Hasan")
        val main = launch<MainActivity>()
        val b = main.binding()
        val screens = listOf(AddFriendFragment::class.java, RequestsFragment::class.java, NotificationsFragment::class.java, MessagesFragment::class.java)
        screens.forEachIndexed { i, screen ->
            b.tabLayout.getTabAt(i + 1)!!.view.performClick(); idle()
            assertEquals(View.GONE, b.layoutHomeFeed.visibility)
            assertEquals(View.VISIBLE, b.fragmentContainer.visibility)
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)
        }
        b.tabLayout.getTabAt(0)!!.view.performClick(); idle()
        assertEquals(View.VISIBLE, b.layoutHomeFeed.visibility)
        assertEquals(View.GONE, b.fragmentContainer.visibility)

        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("Please click BACK again to exit", latestToast())
        idleFor(2100)
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
