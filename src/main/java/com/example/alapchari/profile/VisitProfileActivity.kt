/*
 * Shows another user's profile: it reads their user document once, then keeps live Firestore
 * listeners on their friend count, their posts and the friend relation between the signed-in user
 * and them. onCreate reads the visited id from the intent, finishes if it is missing, and starts
 * the loads. The friend button's label and click action come from a chain of nested listeners. The
 * send, cancel and accept methods only write to Firestore and leave those listeners to redraw the
 * button, and onDestroy removes every stored registration.
 */
package com.example.alapchari.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.chat.ChatNavigationHelper
import com.example.alapchari.databinding.ActivityVisitProfileBinding
import com.example.alapchari.home.Post
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class VisitProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVisitProfileBinding
    private lateinit var postAdapter: ProfilePostAdapter

    private val firestore = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()
    /**
     * Read once when the activity is constructed; it is empty when nobody is signed in, and then
     * checkFriendshipStatus returns at once and never sets the friend button's state or click
     * action.
     */
    private val currentUserId = auth.currentUser?.uid ?: ""
    /**
     * Name and image start empty and are filled only when loadUserProfile's read succeeds, so a
     * message tap before that passes empty strings to the chat helper.
     */
    private var visitedUserId = ""
    private var visitedUserName = ""
    private var visitedUserImage = ""
    /**
     * The sent and incoming registrations are replaced each time an outer friend snapshot arrives,
     * so these fields always hold the latest inner listener, which is the one to remove.
     */
    private var sentRequestListener: ListenerRegistration? = null
    private var incomingRequestListener: ListenerRegistration? = null
    private var friendListener: ListenerRegistration? = null
    private var friendCountListener: ListenerRegistration? = null
    private var postsListener: ListenerRegistration? = null

    /**
     * Shared with the adapter: the posts listener clears and refills this same list, so the
     * adapter sees new posts after notifyDataSetChanged without being rebuilt.
     */
    private val postList = ArrayList<Post>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisitProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarVisitProfile)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A missing or empty extra shows a toast and finishes, and the return stops every query
        // below from running with an empty user id.
        visitedUserId = intent.getStringExtra("visitedUserId") ?: ""
        if (visitedUserId.isEmpty()) {
            Toast.makeText(this, "User not found!", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The adapter must exist before loadUserPosts, because that listener calls
        // notifyDataSetChanged on the lateinit postAdapter.
        setupRecyclerView()
        loadUserProfile()
        checkFriendshipStatus()
        loadFriendCount()
        loadUserPosts()

        // Message Button Listener
        binding.btnMessage.setOnClickListener {
            if (visitedUserId.isEmpty()) {
                Toast.makeText(this, "User ID not found! Please wait or go back.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Building the chat intent and starting it are wrapped so that any exception becomes a
            // toast with its message instead of ending the activity.
            try {
                val chatHelper = ChatNavigationHelper(this@VisitProfileActivity)
                val intent = chatHelper.getInboxIntent(visitedUserId, visitedUserName, visitedUserImage)
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "Inbox not found! Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnTabPhotos.setOnClickListener {
            Toast.makeText(this, "Photos gallery coming soon!", Toast.LENGTH_SHORT).show()
        }

        binding.btnTabSeeFriends.setOnClickListener {
            Toast.makeText(this, "See Friends coming soon!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupRecyclerView() {
        postAdapter = ProfilePostAdapter(this, postList)
        binding.rvProfileContent.layoutManager = LinearLayoutManager(this)
        binding.rvProfileContent.adapter = postAdapter
    }

    private fun loadUserProfile() {
        // A one-shot get rather than a listener, so later profile edits only show when the screen
        // is reopened; a missing document or a failed read leaves the layout's defaults untouched.
        firestore.collection("users").document(visitedUserId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                visitedUserName = document.getString("fullName") ?: "User"
                visitedUserImage = document.getString("profileImageUrl") ?: ""
                binding.tvProfileName.text = document.getString("fullName") ?: "User"

                // Load Avatar & Cover
                val avatarUrl = document.getString("profileImageUrl")
                // The callback can arrive after the activity is finishing or destroyed, and Glide
                // rejects loads tied to a destroyed activity, so both checks guard each image
                // load.
                if (!avatarUrl.isNullOrEmpty() && !isFinishing && !isDestroyed) {
                    Glide.with(this).load(avatarUrl).placeholder(R.drawable.ic_default_user).into(binding.ivProfileAvatar)
                }

                val coverUrl = document.getString("coverImageUrl")
                if (!coverUrl.isNullOrEmpty() && !isFinishing && !isDestroyed) {
                    Glide.with(this).load(coverUrl).into(binding.ivCoverPhoto)
                }

                // Privacy Logic: a row is shown only if it has a value and its flag is set
                // City Row
                val city = document.getString("city")
                // A missing flag counts as false, so a row appears only when the owner stored the
                // flag as true; for example a city value with no showCity field leaves the city
                // row GONE.
                val showCity = document.getBoolean("showCity") ?: false
                if (!city.isNullOrEmpty() && showCity) {
                    binding.layoutCity.visibility = View.VISIBLE
                    binding.tvCityValue.text = city
                } else {
                    binding.layoutCity.visibility = View.GONE
                }

                // Gender Row
                val gender = document.getString("gender")
                val showGender = document.getBoolean("showGender") ?: false
                if (!gender.isNullOrEmpty() && showGender) {
                    binding.layoutGender.visibility = View.VISIBLE
                    binding.tvGenderValue.text = gender
                } else {
                    binding.layoutGender.visibility = View.GONE
                }

                // Email Row
                val email = document.getString("email")
                val showEmail = document.getBoolean("showEmail") ?: false
                if (!email.isNullOrEmpty() && showEmail) {
                    binding.layoutEmail.visibility = View.VISIBLE
                    binding.tvEmailValue.text = email
                } else {
                    binding.layoutEmail.visibility = View.GONE
                }

                // DOB Row
                val dob = document.getString("dateOfBirth") ?: document.getString("dob")
                val showDob = document.getBoolean("showDob") ?: false
                if (!dob.isNullOrEmpty() && showDob) {
                    binding.layoutDob.visibility = View.VISIBLE
                    binding.tvDobValue.text = dob
                } else {
                    binding.layoutDob.visibility = View.GONE
                }
            }
        }
    }

    private fun loadFriendCount() {
        // The count is the number of documents in the visited user's friends subcollection,
        // updated live; on an error or null snapshot the previous text stays.
        friendCountListener = firestore.collection("users").document(visitedUserId).collection("friends")
            .addSnapshotListener { snapshots, e ->
                if (e == null && snapshots != null) {
                    binding.tvTotalFriends.text = snapshots.size().toString()
                }
            }
    }

    private fun checkFriendshipStatus() {
        if (currentUserId.isEmpty() || visitedUserId.isEmpty()) return

        // Check 1: Are they My Friends?
        friendListener = firestore.collection("users").document(currentUserId).collection("friends").document(visitedUserId)
            .addSnapshotListener { friendSnap, _ ->
                sentRequestListener?.remove()
                incomingRequestListener?.remove()
                if (friendSnap != null && friendSnap.exists()) {
                    setFriendButtonState("Friends")
                } else {
                    // Check 2: Did I send them a request?
                    sentRequestListener = firestore.collection("users").document(visitedUserId).collection("friend_requests").document(currentUserId)
                        .addSnapshotListener { reqSnap, _ ->
                            incomingRequestListener?.remove()
                            if (reqSnap != null && reqSnap.exists()) {
                                setFriendButtonState("Cancel Request")
                            } else {
                                // Check 3: Did they send ME a request?
                                incomingRequestListener = firestore.collection("users").document(currentUserId).collection("friend_requests").document(visitedUserId)
                                    .addSnapshotListener { incomingReqSnap, _ ->
                                        if (incomingReqSnap != null && incomingReqSnap.exists()) {
                                            setFriendButtonState("Accept Request")
                                        } else {
                                            setFriendButtonState("Add Friend")
                                        }
                                    }
                            }
                        }
                }
            }
    }

    /**
     * The string is both the label and the selector; colours and actions match exact strings, so
     * any other value only changes the text and gives a click that does nothing.
     */
    private fun setFriendButtonState(state: String) {
        binding.btnFriendAction.text = state
        when (state) {
            "Add Friend", "Accept Request" -> {
                binding.btnFriendAction.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#1877F2"))
                binding.btnFriendAction.setTextColor(Color.WHITE)
            }
            "Cancel Request", "Friends" -> {
                binding.btnFriendAction.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E4E6EB"))
                binding.btnFriendAction.setTextColor(Color.BLACK)
            }
        }

        // Set Actions
        binding.btnFriendAction.setOnClickListener {
            // The click listener is replaced on every call and captures the state it was set with,
            // so a tap acts on the latest state the listeners produced.
            when (state) {
                "Add Friend" -> sendFriendRequest()
                "Cancel Request" -> cancelFriendRequest()
                "Accept Request" -> acceptFriendRequest()
                "Friends" -> {
                    val friendOptionsHelper = FriendOptionsHelper(this, currentUserId, visitedUserId)
                    friendOptionsHelper.showOptions()
                }
            }
        }
    }

    private fun sendFriendRequest() {
        // The request is stored in the visited user's friend_requests under my id, which is the
        // document check 2 watches; set overwrites, so repeated taps keep one document.
        val requestMap = mapOf("senderId" to currentUserId, "timestamp" to System.currentTimeMillis())
        firestore.collection("users").document(visitedUserId).collection("friend_requests").document(currentUserId).set(requestMap)
        // Snapshot listener will automatically update UI to "Cancel Request"
    }

    private fun cancelFriendRequest() {
        firestore.collection("users").document(visitedUserId).collection("friend_requests").document(currentUserId).delete()
        // Snapshot listener will automatically update UI to "Add Friend"
    }

    /**
     * The three writes are issued separately with no completion callbacks, and the toast appears
     * as soon as they are issued, not when they succeed.
     */
    private fun acceptFriendRequest() {
        val timestamp = System.currentTimeMillis()
        
        // 1. Add to my friends
        val myFriendMap = mapOf("friendId" to visitedUserId, "timestamp" to timestamp)
        firestore.collection("users").document(currentUserId).collection("friends").document(visitedUserId).set(myFriendMap)
        
        // 2. Add to their friends
        val theirFriendMap = mapOf("friendId" to currentUserId, "timestamp" to timestamp)
        firestore.collection("users").document(visitedUserId).collection("friends").document(currentUserId).set(theirFriendMap)
        
        // 3. Delete the request from my collection
        firestore.collection("users").document(currentUserId).collection("friend_requests").document(visitedUserId).delete()
        
        Toast.makeText(this, "Friend request accepted!", Toast.LENGTH_SHORT).show()
    }

    private fun loadUserPosts() {
        // An equality filter on userId combined with ordering by timestamp needs a Firestore
        // composite index; if the query fails, e is set and the list and count stay unchanged.
        postsListener = firestore.collection("posts").whereEqualTo("userId", visitedUserId)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshots, e ->
                if (e == null && snapshots != null) {
                    // Each snapshot rebuilds the whole list, newest first, and the post count
                    // shown is the size of that rebuilt list.
                    postList.clear()
                    for (doc in snapshots) {
                        val post = doc.toObject(Post::class.java)
                        postList.add(post)
                    }
                    binding.tvTotalPosts.text = postList.size.toString()
                    postAdapter.notifyDataSetChanged()
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all five registrations stops snapshot callbacks from touching the binding after
        // the activity is gone.
        friendListener?.remove()
        sentRequestListener?.remove()
        incomingRequestListener?.remove()
        friendCountListener?.remove()
        postsListener?.remove()
    }

    // --- Menu ---
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_visit_profile, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { finish(); true }
            R.id.action_copy_link -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Profile Link", "alapchari://profile/$visitedUserId")
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Link Copied!", Toast.LENGTH_SHORT).show()
                true
            }
            R.id.action_report_user -> {
                val reportData = mapOf("reportedUserId" to visitedUserId, "reportedBy" to currentUserId, "timestamp" to System.currentTimeMillis())
                // add creates a document with a generated id, so every report tap stores a new
                // report, duplicates included.
                firestore.collection("reported_users").add(reportData)
                    .addOnSuccessListener { Toast.makeText(this, "Report submitted against this user.", Toast.LENGTH_SHORT).show() }
                    .addOnFailureListener { e -> Toast.makeText(this, "Report failed: ${e.message}", Toast.LENGTH_LONG).show() }
                true
            }
            R.id.action_block_user -> { FriendOptionsHelper(this, currentUserId, visitedUserId).blockUser(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
