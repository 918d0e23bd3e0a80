/*
 * Wires a navigation drawer for the given activity: it fills the header with the signed-in user's
 * name and photo from their Firestore users document, recolors the log-out entry, and routes each
 * menu selection to an activity, a browser page, a toast or sign-out. Callers run setupMenu once
 * the drawer views exist; every selection then closes the drawer at its END edge.
 */
package com.example.alapchari

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.bumptech.glide.Glide
import com.example.alapchari.auth.LoginActivity
import com.example.alapchari.home.SettingsActivity
import com.example.alapchari.profile.FriendsListActivity
import com.example.alapchari.profile.PhotosGalleryActivity
import com.example.alapchari.profile.ProfileActivity
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The drawer must hold navigationView at the END edge, since both drawer-closing calls target
 * GravityCompat.END.
 */
class MenuHelper(
    private val activity: Activity,
    private val drawerLayout: DrawerLayout,
    private val navigationView: NavigationView
) {

    /**
     * Both Firebase singletons are fetched once per helper and reused by header loading and
     * sign-out.
     */
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    fun setupMenu() {
        setupHeader()

        // The menu resource must contain nav_logout; the span colors the whole title, from 0 to
        // its length.
        val logoutItem = navigationView.menu.findItem(R.id.nav_logout)
        val logoutTitle = SpannableString("Log Out")
        logoutTitle.setSpan(ForegroundColorSpan(Color.parseColor("#FF3B30")), 0, logoutTitle.length, 0)
        logoutItem.title = logoutTitle

        // Ids with no branch fall through to the drawer close below, and returning true marks the
        // selection as handled.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_friends -> {
                    val intent = Intent(activity, FriendsListActivity::class.java)
                    activity.startActivity(intent)                }

                R.id.nav_photos -> {
                val intent = Intent(activity, PhotosGalleryActivity::class.java)
                activity.startActivity(intent)
                }

                R.id.nav_groups -> showToast("Groups page opening...")

                R.id.nav_saved_posts -> {
                    val intent = Intent(activity, SavedPostsActivity::class.java)
                    activity.startActivity(intent)
                }

                R.id.nav_settings -> {
                    val intent = Intent(activity, SettingsActivity::class.java)
                    activity.startActivity(intent)
                }

                R.id.nav_logout -> logOutUser()


                R.id.nav_privacy -> {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/privacy.html"))
                    activity.startActivity(browserIntent)
                }
                R.id.nav_terms -> {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/terms.html"))
                    activity.startActivity(browserIntent)
                }
                R.id.nav_data_deletion -> {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/deletion.html"))
                    activity.startActivity(browserIntent)
                }


            }

            drawerLayout.closeDrawer(GravityCompat.END)
            true
        }
    }

    private fun setupHeader() {
        val headerView = navigationView.getHeaderView(0)
        val ivProfilePic = headerView.findViewById<ImageView>(R.id.ivMenuProfilePic)
        val tvUserName = headerView.findViewById<TextView>(R.id.tvMenuUserName)

        // Without a signed-in user the header keeps its layout defaults and gets no click
        // listener.
        val currentUserId = auth.currentUser?.uid ?: return

        // The read is asynchronous, so the name, the photo and the header click target only appear
        // once it succeeds and the document exists; a failure leaves the header unchanged.
        firestore.collection("users").document(currentUserId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                val name = document.getString("fullName") ?: "User"
                // An empty URL skips Glide below, leaving the layout's own image in place.
                val imageUrl = document.getString("profileImageUrl") ?: ""

                tvUserName.text = name
                // Glide rejects a destroyed activity, and this callback can arrive after the
                // screen has closed.
                if (imageUrl.isNotEmpty() && !activity.isDestroyed) {
                    Glide.with(activity).load(imageUrl).circleCrop().placeholder(R.drawable.ic_default_user).into(ivProfilePic)
                }

                headerView.setOnClickListener {
                    drawerLayout.closeDrawer(GravityCompat.END)
                    val intent = Intent(activity, ProfileActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }

    private fun logOutUser() {
        auth.signOut()
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the login screen cannot
        // return to signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    private fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
