/*
 * Shows the signed-in user's own profile screen from Firestore. onCreate inflates the view binding
 * and starts up to four listener registrations: friend and post counts through ProfileStatsHelper,
 * the user document through loadUserProfile, and the user's posts through loadMyPosts. It then
 * wires the buttons to other screens. The callbacks write straight into the binding and into
 * postList. Every registration is kept in a field so onDestroy can remove it.
 */
package com.example.alapchari.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ActivityProfileBinding
import com.example.alapchari.databinding.ItemAboutRowBinding
import com.example.alapchari.home.Post
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class ProfileActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener starts, and every listener callback writes its views
     * through it.
     */
    private lateinit var binding: ActivityProfileBinding
    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore

    /**
     * Each stays null until its listener starts, and loadUserProfile and loadMyPosts leave theirs
     * null when no user is signed in.
     */
    private var profileListener: ListenerRegistration? = null
    private var postsListener: ListenerRegistration? = null
    private var friendsCountListener: ListenerRegistration? = null
    private var postsCountListener: ListenerRegistration? = null

    // ----- Posts RecyclerView -----
    private val postList = mutableListOf<Post>()
    /**
     * Built in setupRecyclerView from postList, and the posts listener refills postList and then
     * calls notifyDataSetChanged on it.
     */
    private lateinit var postAdapter: ProfilePostAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw edge to edge behind the system bars instead of being inset by the
        // window.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        // With no signed-in user this becomes an empty string, so loadMyPosts returns without
        // listening, while ProfileStatsHelper still receives the empty id.
        val currentUserId = auth.currentUser?.uid ?: ""

        val statsHelper = ProfileStatsHelper(currentUserId)
        // The returned registrations are stored so onDestroy can remove them along with the
        // others.
        friendsCountListener = statsHelper.loadTotalFriends(binding.tvFriendsCount)
        postsCountListener = statsHelper.loadTotalPosts(binding.tvPostsCount)

        loadUserProfile()
        setupRecyclerView()
        // This call must come after setupRecyclerView, because the posts callback uses the
        // lateinit postAdapter.
        loadMyPosts(currentUserId)

        // --- Button clicks ---
        binding.btnEditProfile.setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }

        binding.btnBack.setOnClickListener { finish() }

        binding.btnBottomFriends.setOnClickListener {
            startActivity(Intent(this, FriendsListActivity::class.java))
        }

        binding.btnBottomPhotos.setOnClickListener {
            startActivity(Intent(this, PhotosGalleryActivity::class.java))
        }
    }

    // Initializes the Adapter and RecyclerView
    private fun setupRecyclerView() {
        postAdapter = ProfilePostAdapter(this, postList)
        binding.recyclerViewUserPosts.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewUserPosts.adapter = postAdapter
    }

    // Listens for real-time updates for the current user's posts
    private fun loadMyPosts(currentUserId: String) {
        // Without a signed-in user no listener is attached and the post list stays empty.
        if (currentUserId.isEmpty()) return

        // A whereEqualTo on userId combined with orderBy on timestamp needs a composite Firestore
        // index. The listener fires once with the current results and again on every change.
        postsListener = firestore.collection("posts")
            .whereEqualTo("userId", currentUserId)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshots, e ->
                if (e != null) Toast.makeText(this, "Failed to load posts: ${e.message}", Toast.LENGTH_SHORT).show()
                // An error shows a toast and leaves the current list as it was, and a null
                // snapshot without an error is ignored too.
                if (e != null || snapshots == null) return@addSnapshotListener

                // The list is rebuilt from the whole snapshot instead of patched, so deleted posts
                // drop out. For example, a snapshot of 3 posts after one of 4 leaves exactly 3
                // rows.
                postList.clear()
                for (doc in snapshots) {
                    val post = doc.toObject(Post::class.java)
                    postList.add(post)
                }
                // Redraws every row, since no per-item change positions are worked out.
                postAdapter.notifyDataSetChanged()
            }
    }

    // Listens for the current user's profile document and fills in the header and About rows
    private fun loadUserProfile() {
        // With no signed-in user no listener starts, and the header keeps its layout defaults.
        val uid = auth.currentUser?.uid ?: return

        profileListener = firestore.collection("users").document(uid)
            .addSnapshotListener { document, e ->

                if (e != null || isFinishing || isDestroyed || document == null || !document.exists()) return@addSnapshotListener

                // --- MAIN PROFILE INFO ---
                val name = document.getString("fullName") ?: "User"
                // Absent string fields become empty strings, which the checks below treat as not
                // set, and a missing isVerified counts as false.
                val bio = document.getString("bio") ?: ""
                val profileUrl = document.getString("profileImageUrl") ?: ""
                val coverUrl = document.getString("coverImageUrl") ?: ""
                val isVerified = document.getBoolean("isVerified") ?: false

                binding.tvName.text = name

                // BIO
                if (bio.isNotEmpty()) {
                    binding.tvBio.text = bio
                    binding.tvBio.visibility = View.VISIBLE
                } else {
                    binding.tvBio.visibility = View.GONE
                }

                // VERIFIED
                binding.ivVerifiedBadge.visibility =
                    if (isVerified) View.VISIBLE else View.GONE

                // PROFILE PHOTO
                if (profileUrl.isNotEmpty()) {
                    // Glide.with(this) ties the load to the activity lifecycle, so pending
                    // requests are cleared when it is destroyed. Both the placeholder and a failed
                    // load show the default avatar.
                    Glide.with(this)
                        .load(profileUrl)
                        .circleCrop()
                        .placeholder(R.drawable.ic_default_user)
                        .error(R.drawable.ic_default_user)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(binding.ivProfilePic)
                } else {
                    // Setting the default explicitly replaces an earlier photo when a later
                    // snapshot clears profileImageUrl.
                    binding.ivProfilePic.setImageResource(R.drawable.ic_default_user)
                }

                // COVER PHOTO
                if (coverUrl.isNotEmpty()) {
                    // The cover is center-cropped to fill its view, and dontAnimate shows the
                    // image at once without a fade.
                    Glide.with(this)
                        .load(coverUrl)
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(binding.ivCoverPhoto)
                }

                 // HEADER AVATAR
                if (profileUrl.isNotEmpty()) {
                    // The same profile URL is loaded a second time for the small header avatar,
                    // and with DiskCacheStrategy.ALL this request can be served from the disk
                    // cache.
                    Glide.with(this)
                        .load(profileUrl)
                        .circleCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(binding.ivHeaderUserAvatar)
                }

                // Each show flag defaults to true when absent, so a field with a value but no flag
                // is shown.
                setupAboutRowWithPrivacy(
                    binding.rowWork,
                    R.drawable.ic_work,
                    "Work",
                    document.getString("work"),
                    document.getBoolean("showWork") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowEducation,
                    R.drawable.ic_education,
                    "Education",
                    document.getString("education"),
                    document.getBoolean("showEducation") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowNationality,
                    R.drawable.ic_nationality,
                    "Nationality",
                    document.getString("nationality"),
                    document.getBoolean("showNationality") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowCity,
                    R.drawable.ic_city,
                    "City",
                    document.getString("city"),
                    document.getBoolean("showCity") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowRelationship,
                    R.drawable.ic_relationship,
                    "Relationship",
                    document.getString("maritalStatus"),
                    document.getBoolean("showRelationship") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowGender,
                    R.drawable.ic_gender,
                    "Gender",
                    document.getString("gender"),
                    document.getBoolean("showGender") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowLanguages,
                    R.drawable.ic_language,
                    "Languages",
                    document.getString("languages"),
                    document.getBoolean("showLanguages") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowLocation,
                    R.drawable.ic_location,
                    "Current Location",
                    document.getString("location"),
                    document.getBoolean("showLocation") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowEmail,
                    R.drawable.ic_email,
                    "Email",
                    document.getString("email"),
                    document.getBoolean("showEmail") ?: true
                )
                setupAboutRowWithPrivacy(
                    binding.rowDob,
                    R.drawable.ic_calendar,
                    "Date of Birth",
                    document.getString("dob"),
                    document.getBoolean("showDob") ?: true
                )
            }
    }

    /**
     * Shows an About row only when it is marked visible and has a value;
     * otherwise hides it.
     */
    private fun setupAboutRowWithPrivacy(
        row: ItemAboutRowBinding,
        icon: Int,
        label: String,
        value: String?,
        shouldShow: Boolean
    ) {
        // The row is hidden when the flag is false or the value is null or empty. For example,
        // work set to Engineer with showWork false hides the row, and work empty with showWork
        // absent hides it as well.
        if (!shouldShow || value.isNullOrEmpty()) {
            row.root.visibility = View.GONE
            return
        }

        // Visibility is set in both branches because the same row is rebound on every snapshot and
        // may have been hidden by an earlier one.
        row.root.visibility = View.VISIBLE
        row.ivAboutIcon.setImageResource(icon)
        row.tvAboutLabel.text = label
        row.tvAboutValue.text = value
    }

    /**
     * Removing each registration stops its callbacks from writing into a destroyed activity's
     * views, and the null-safe calls cover listeners that never started.
     */
    override fun onDestroy() {
        super.onDestroy()
        profileListener?.remove()
        postsListener?.remove()
        friendsCountListener?.remove()
        postsCountListener?.remove()
    }
}
