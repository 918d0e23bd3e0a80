package com.example.alapchari

import android.os.Bundle
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.alapchari.databinding.ActivityMainBinding
import com.example.alapchari.home.Post
import com.example.alapchari.home.PostAdapter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.onesignal.OneSignal
import com.startapp.sdk.adsbase.StartAppSDK

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore
    private val listeners = mutableListOf<com.google.firebase.firestore.ListenerRegistration>()

    private lateinit var postAdapter: PostAdapter
    private lateinit var postList: MutableList<Post>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        setContentView(binding.root)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        setupTopTabs()
        setupRecyclerView()

        // Load Profile Icon safely after instances are initialized
        loadUserProfileImage()

        // Link OneSignal with Firebase Auth UID
        val currentUser = auth.currentUser
        if (currentUser != null) {
            OneSignal.login(currentUser.uid)
        }

        setupNotificationBadge()

        loadPostsFromFirestore()

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadPostsFromFirestore()
        }

        binding.btnSearch.setOnClickListener {
            startActivity(android.content.Intent(this, com.example.alapchari.SearchActivity::class.java))
        }

        binding.btnProfile.setOnClickListener {
            startActivity(android.content.Intent(this, com.example.alapchari.profile.ProfileActivity::class.java))
        }

        binding.btnMenu.setOnClickListener {
            android.widget.Toast.makeText(this, "Menu clicked", android.widget.Toast.LENGTH_SHORT).show()
        }

        var doubleBackToExitPressedOnce = false
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (doubleBackToExitPressedOnce) {
                    finish()
                    return
                }
                doubleBackToExitPressedOnce = true
                android.widget.Toast.makeText(this@MainActivity, "Please click BACK again to exit", android.widget.Toast.LENGTH_SHORT).show()
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    doubleBackToExitPressedOnce = false
                }, 2000)
            }
        })

        val drawerLayout = findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout)
        val navigationView = findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView)
        val btnMenu = findViewById<android.widget.ImageView>(R.id.btnMenu)

        btnMenu.setOnClickListener {
            drawerLayout.openDrawer(androidx.core.view.GravityCompat.END)
        }

        val menuHelper = com.example.alapchari.MenuHelper(this, drawerLayout, navigationView)
        menuHelper.setupMenu()
    }

    override fun onResume() {
        super.onResume()
        updateOnlineStatus(true)
    }

    override fun onPause() {
        super.onPause()
        updateOnlineStatus(false)
    }

    private fun updateOnlineStatus(isOnline: Boolean) {
        val currentUserId = auth.currentUser?.uid ?: return
        val updates = mapOf("isOnline" to isOnline, "lastSeen" to System.currentTimeMillis())
        firestore.collection("users").document(currentUserId).update(updates)
    }

    private fun setupTopTabs() {
        val tabLayout = binding.tabLayout
        
        // Standard icons 
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_home).setText("Home"))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_add_friend).setText("Add Friend"))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_accept_friend).setText("Requests"))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_notifications).setText("Notifications"))
        
        // Custom message tab with red dot indicator!
        val messageTab = tabLayout.newTab().setCustomView(R.layout.custom_tab_icon)
        tabLayout.addTab(messageTab)

        // Initial highlight state check for tabs
        highlightTabIcon(tabLayout.getTabAt(0), true)
        for (i in 1 until tabLayout.tabCount) {
            highlightTabIcon(tabLayout.getTabAt(i), false)
        }

        // Check for unread messages dynamically for the red dot badge on tab 4
        checkUnreadMessagesForBadge()

        tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab?.let {
                    highlightTabIcon(it, true)
                    when (it.position) {
                        0 -> { // Home
                            binding.layoutHomeFeed.visibility = android.view.View.VISIBLE
                            binding.fragmentContainer.visibility = android.view.View.GONE
                            loadPostsFromFirestore()
                        }
                        1 -> { // Add Friend
                            binding.layoutHomeFeed.visibility = android.view.View.GONE
                            binding.fragmentContainer.visibility = android.view.View.VISIBLE
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragmentContainer, com.example.alapchari.friend.AddFriendFragment())
                                .commit()
                        }
                        2 -> { // Accept Requests
                            binding.layoutHomeFeed.visibility = android.view.View.GONE
                            binding.fragmentContainer.visibility = android.view.View.VISIBLE
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragmentContainer, com.example.alapchari.friend.RequestsFragment())
                                .commit()
                        }
                        3 -> { // Notifications
                            binding.layoutHomeFeed.visibility = android.view.View.GONE
                            binding.fragmentContainer.visibility = android.view.View.VISIBLE
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragmentContainer, com.example.alapchari.notifications.NotificationsFragment())
                                .commit()
                        }
                        4 -> { // Messages
                            binding.layoutHomeFeed.visibility = android.view.View.GONE
                            binding.fragmentContainer.visibility = android.view.View.VISIBLE
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragmentContainer, com.example.alapchari.chat.MessagesFragment())
                                .commit()
                            // Reset badge state when opening Messages
                            hideMessageBadge() 
                        }
                    }
                }
            }
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                highlightTabIcon(tab, false)
            }
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })
    }

    private fun checkUnreadMessagesForBadge() {
        val currentUserId = auth.currentUser?.uid ?: return
        
        // Listen to the chat room shared with every other user
        firestore.collection("users").get()
            .addOnSuccessListener { usersSnapshot ->
                if (isDestroyed) return@addOnSuccessListener
                for (userDoc in usersSnapshot) {
                    val friendId = userDoc.getString("uid") ?: continue
                    if (friendId == currentUserId) continue

                    val roomId = if (currentUserId < friendId) {
                        "${currentUserId}_$friendId"
                    } else {
                        "${friendId}_$currentUserId"
                    }

                    val listener = firestore.collection("chats").document(roomId).collection("messages")
                        .whereEqualTo("receiverId", currentUserId)
                        .addSnapshotListener { snapshot, e ->
                            if (snapshot != null && !isFinishing) {
                                var hasUnread = false
                                for (doc in snapshot) {
                                    if (doc.getString("status") != "seen") {
                                        hasUnread = true
                                        break
                                    }
                                }
                                if (hasUnread) {
                                    showMessageBadge()
                                }
                            }
                        }
                    listeners.add(listener)
                }
            }
    }

    private fun showMessageBadge() {
        val tab = binding.tabLayout.getTabAt(4)
        val view = tab?.customView
        val redDot = view?.findViewById<android.view.View>(R.id.tabRedDot)
        redDot?.visibility = android.view.View.VISIBLE
    }

    private fun hideMessageBadge() {
        val tab = binding.tabLayout.getTabAt(4)
        val view = tab?.customView
        val redDot = view?.findViewById<android.view.View>(R.id.tabRedDot)
        redDot?.visibility = android.view.View.GONE
    }

    private fun highlightTabIcon(tab: com.google.android.material.tabs.TabLayout.Tab?, isSelected: Boolean) {
        if (tab == null) return
        
        if (tab.position == 4) {
            val tabIcon = tab.customView?.findViewById<android.widget.ImageView>(R.id.tabIcon)
            if (isSelected) {
                tabIcon?.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.facebook_blue))
            } else {
                tabIcon?.setColorFilter(androidx.core.content.ContextCompat.getColor(this, android.R.color.darker_gray))
            }
        } else {
            val icon = tab.icon
            if (isSelected) {
                icon?.setTint(androidx.core.content.ContextCompat.getColor(this, R.color.facebook_blue))
            } else {
                icon?.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.darker_gray))
            }
        }
    }

    private fun setupRecyclerView() {
        postList = mutableListOf()
        postAdapter = PostAdapter(this, postList)
        binding.rvHomeFeed.layoutManager = LinearLayoutManager(this)
        binding.rvHomeFeed.adapter = postAdapter
    }

    private fun loadPostsFromFirestore() {
        val currentUserId = auth.currentUser?.uid ?: return
        
        // 1. Fetch the current user's blocked list first to filter out blocked users instantly
        firestore.collection("users")
            .document(currentUserId)
            .collection("blocked_users")
            .get()
            .addOnSuccessListener { blockSnapshot ->
                val blockedUserIds = blockSnapshot.documents.map { it.id }

                // Posts this user hid from the feed are left out too
                firestore.collection("hidden_posts")
                    .whereEqualTo("hiddenBy", currentUserId)
                    .get()
                    .addOnSuccessListener { hiddenSnapshot ->
                        val hiddenPostIds = hiddenSnapshot.documents.mapNotNull { it.getString("postId") }

                        // 2. Fetch posts from Firestore
                        firestore.collection("posts")
                            .orderBy("timestamp", Query.Direction.DESCENDING)
                            .limit(100)
                            .get()
                            .addOnCompleteListener { task ->
                                binding.swipeRefreshLayout.post {
                                    binding.swipeRefreshLayout.isRefreshing = false
                                }

                                if (task.isSuccessful && task.result != null) {
                                    postList.clear()
                            
                                    val currentTime = System.currentTimeMillis()
                                    val tempListWithScores = mutableListOf<Post>()

                                    for (doc in task.result!!) {
                                        val post = doc.toObject(Post::class.java)
                                
                                        // 3. Block Query Logic: Skip if explicitly blocked by user, hidden, or not Public
                                        if (blockedUserIds.contains(post.userId) || hiddenPostIds.contains(post.postId) || post.privacy != "Public") {
                                            continue
                                        }
                                
                                        // Calculate final score on the UI fly (age in whole hours)
                                        val timeGapHours = ((currentTime - post.timestamp) / DateUtils.HOUR_IN_MILLIS).toDouble()
                                        var freshnessBonus = 100.0 - (4.0 * timeGapHours)
                                        if (freshnessBonus < 0.0) freshnessBonus = 0.0
                                
                                        val engagementScore = (post.reactions.size.toDouble() * 1.0) + 
                                                              (post.commentCount.toDouble() * 2.5)
                                
                                        post.finalRankScore = freshnessBonus + engagementScore
                                        tempListWithScores.add(post)
                                    }

                                    // 4. Final Sort: by score, then time, then engagement
                                    tempListWithScores.sortWith { p1, p2 ->
                                        val scoreComp = p2.finalRankScore.compareTo(p1.finalRankScore)
                                        if (scoreComp != 0) return@sortWith scoreComp
                                
                                        // Exact timestamp tie-breaker
                                        val timeComp = p2.timestamp.compareTo(p1.timestamp)
                                        if (timeComp != 0) return@sortWith timeComp

                                        // Engagement tie-breaker
                                        val eng1 = (p1.reactions.size.toDouble() * 1.0) + (p1.commentCount.toDouble() * 2.5)
                                        val eng2 = (p2.reactions.size.toDouble() * 1.0) + (p2.commentCount.toDouble() * 2.5)
                                        eng2.compareTo(eng1)
                                    }

                                    postList.addAll(tempListWithScores)
                                    postAdapter.notifyDataSetChanged()
                                } else {
                                    android.widget.Toast.makeText(this, "Failed to load feed", android.widget.Toast.LENGTH_SHORT).show()
                                }
                            }
                    }
                    .addOnFailureListener {
                        binding.swipeRefreshLayout.isRefreshing = false
                        android.widget.Toast.makeText(this, "Failed to load feed", android.widget.Toast.LENGTH_SHORT).show()
                    }
            }
            .addOnFailureListener {
                binding.swipeRefreshLayout.isRefreshing = false
                android.widget.Toast.makeText(this, "Failed to load feed", android.widget.Toast.LENGTH_SHORT).show()
            }
    }

    private fun sortAndRankPosts(posts: List<Post>): List<Post> {
        val currentTime = System.currentTimeMillis()
        val filteredPosts = posts.filter { it.privacy == "Public" } // Only Public to Home Feed

        filteredPosts.forEach { post ->
            val timeGapMillis = currentTime - post.timestamp
            val timeGapHours = timeGapMillis / (1000.0 * 60 * 60)
            
            var freshnessBonus = 100.0 - (4.0 * timeGapHours)
            if (freshnessBonus < 0.0) freshnessBonus = 0.0
            
            val engagementScore = (1.0 * post.reactions.size.toDouble()) + (2.5 * post.commentCount.toDouble())
            
            post.finalRankScore = freshnessBonus + engagementScore
        }

        return filteredPosts.sortedWith(
            compareByDescending<Post> { it.finalRankScore }
                .thenByDescending { it.timestamp } // Always sort by exact time after score
                .thenByDescending { (1.0 * it.reactions.size.toDouble()) + (2.5 * it.commentCount.toDouble()) }
                .thenByDescending { it.commentCount }
        )
    }

    private fun setupNotificationBadge() {
        val currentUserId = auth.currentUser?.uid ?: return
        val listener = firestore.collection("users").document(currentUserId)
            .collection("notifications")
            .addSnapshotListener { snapshot, e ->
                if (e == null && snapshot != null && !isFinishing) {
                    val unreadCount = snapshot.count { it.getBoolean("isRead") != true }
                    val tab = binding.tabLayout.getTabAt(3)
                    if (unreadCount > 0) {
                        val badge = tab?.orCreateBadge
                        badge?.number = unreadCount
                        badge?.backgroundColor = androidx.core.content.ContextCompat.getColor(this, android.R.color.holo_red_dark)
                        badge?.badgeTextColor = androidx.core.content.ContextCompat.getColor(this, android.R.color.white)
                    } else {
                        tab?.removeBadge()
                    }
                }
            }
        listeners.add(listener)
    }

    private fun loadUserProfileImage() {
        val user = auth.currentUser ?: return
        firestore.collection("users").document(user.uid).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val profileUrl = document.getString("profileImageUrl")
                    if (!profileUrl.isNullOrEmpty() && !isFinishing && !isDestroyed) {
                        com.bumptech.glide.Glide.with(this)
                            .load(profileUrl)
                            .circleCrop()
                            .placeholder(R.drawable.ic_default_user)
                            .error(R.drawable.ic_default_user)
                            .into(binding.btnProfile)
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        listeners.forEach { it.remove() }
        listeners.clear()
    }
}
