/*
 * Drives the main screen's navigation drawer and the settings screen against a reset backend,
 * checking which activity or link each entry starts. The first test signs in one of three users,
 * checks that the drawer header shows that user's name and opens the profile, and then tries each
 * menu item. The second test opens two settings rows and then submits a complaint, first blank and
 * then with text.
 */
package com.example.alapchari

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.example.alapchari.home.BlockedListActivity
import com.example.alapchari.home.SettingsActivity
import com.example.alapchari.home.SubmitComplainActivity
import com.example.alapchari.profile.FriendsListActivity
import com.example.alapchari.profile.PhotosGalleryActivity
import com.example.alapchari.profile.ProfileActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerAndSettingsTest {

    @Before
    fun setUp() = resetBackend()

    @Test
    fun drawerHeaderAndItemsOpenTheirScreensAndLinks() {
        createUser("Rina Das")
        val karim = createUser("Karim Uddin")
        createUser("Mita Roy")
        signInAs(karim)
        val main = launch<MainActivity>()
        val nav = main.findViewById<NavigationView>(R.id.navigationView)
        val header = nav.getHeaderView(0)
        // With three users stored, a matching name shows the header belongs to the signed-in user
        // rather than either of the others.
        assertEquals("Karim Uddin", header.findViewById<TextView>(R.id.tvMenuUserName).text)
        header.performClick()
        assertEquals(ProfileActivity::class.java.name, main.nextStarted()!!.component!!.className)

        for ((item, screen) in listOf(R.id.nav_friends to FriendsListActivity::class, R.id.nav_photos to PhotosGalleryActivity::class,
                R.id.nav_saved_posts to SavedPostsActivity::class, R.id.nav_settings to SettingsActivity::class)) {
            // performIdentifierAction runs the same selection handler as tapping the drawer item.
            nav.menu.performIdentifierAction(item, 0)
            assertEquals(screen.java.name, main.nextStarted()!!.component!!.className)
        }
        // These three items start a view intent whose data ends in the page's name, not an
        // activity of the app.
        for ((item, page) in listOf(R.id.nav_privacy to "privacy", R.id.nav_terms to "terms", R.id.nav_data_deletion to "deletion")) {
            nav.menu.performIdentifierAction(item, 0)
            val link = main.nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("https://app-site.example/$page.html", link.dataString)
        }
        // This item only shows a toast, so no intent may be queued after it.
        nav.menu.performIdentifierAction(R.id.nav_groups, 0)
        assertEquals("Groups page opening...", latestToast())
        assertNull(main.nextStarted())
    }

    @Test
    fun settingsRowsOpenTheirScreensAndAComplaintIsStored() {
        createUser("Rina Das")
        val mita = createUser("Mita Roy")
        createUser("Jamal Khan")
        signInAs(mita)
        val settings = launch<SettingsActivity>()
        for ((row, screen) in listOf(R.id.layoutBlockedList to BlockedListActivity::class, R.id.layoutSubmitComplain to SubmitComplainActivity::class)) {
            settings.findViewById<android.view.View>(row).performClick()
            assertEquals(screen.java.name, settings.nextStarted()!!.component!!.className)
        }

        val complain = launch<SubmitComplainActivity>()
        val text = complain.findViewById<EditText>(R.id.etComplainText)
        // Whitespace-only text counts as empty, so the field shows an error and no complaint
        // document is written.
        text.setText("  ")
        complain.findViewById<android.view.View>(R.id.btnSubmitComplain).performClick(); idle()
        assertEquals("Please write something!", text.error)
        assertTrue(docs("complaints").isEmpty())

        text.setText("Someone keeps sending me spam.")
        complain.findViewById<android.view.View>(R.id.btnSubmitComplain).performClick(); idle()
        // single fails if the blank submit stored anything, or if this submit stored more than one
        // document.
        val stored = docs("complaints").single()
        assertEquals(mita, stored.getString("userId"))
        assertEquals("Someone keeps sending me spam.", stored.getString("complainText"))
        assertEquals("Complain submitted successfully!", latestToast())
        // Once the complaint is stored, the screen finishes itself.
        assertTrue(complain.isFinishing)
    }
}
