/*
 * Searches Firestore users and posts as the user types or switches tabs, and shows the matches in
 * one RecyclerView. The text watcher and the tab listener both pass the trimmed query to
 * performSearch, and an empty query clears the adapter instead. performSearch downloads whole
 * collections and filters them in memory by case-insensitive substring, with selectedTabPosition
 * choosing users, posts or both. Fetches finish asynchronously, so isCurrent drops responses whose
 * query or tab no longer match the screen.
 */
package com.example.alapchari

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.alapchari.databinding.ActivitySearchBinding
import com.example.alapchari.friend.User
import com.example.alapchari.home.Post
import com.example.alapchari.search.SearchHeaderAdapter
import com.example.alapchari.search.SearchUserAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore

class SearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchBinding
    /**
     * Tab index: 0 shows users and posts, 1 only users, 2 only posts; performSearch and isCurrent
     * both read it.
     */
    private var selectedTabPosition = 0
    private val firestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        binding.btnBack.setOnClickListener { finish() }
        
        binding.searchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to 0, the combined view; the current text is then searched
                // again so results follow the new tab without retyping.
                selectedTabPosition = tab?.position ?: 0
                val query = binding.etSearchQuery.text.toString().trim()
                if (query.isNotEmpty()) performSearch(query) else binding.rvSearchResults.adapter = null
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so each character starts new fetches; an empty query
                // clears results, since every lowercased text contains the empty string and would
                // match everything.
                val query = s.toString().trim()
                if (query.isNotEmpty()) performSearch(query) else binding.rvSearchResults.adapter = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun performSearch(query: String) {
        // Both sides are lowercased, so the query "Ann" matches the name "ANNA" through
        // "anna".contains("ann").
        val lowercaseQuery = query.lowercase()
        
        when (selectedTabPosition) {
            0 -> { // All
                firestore.collection("users").get().addOnSuccessListener { userDocs ->
                    val users = userDocs.mapNotNull { 
                        // A user whose uid field is empty gets the Firestore document id as its
                        // uid.
                        val user = it.toObject(User::class.java)
                        // Ensure UID is populated if not in document
                        if (user.uid.isEmpty()) user.copy(uid = it.id) else user
                    }.filter { it.fullName.lowercase().contains(lowercaseQuery) }
                    
                    val userAdapter = SearchUserAdapter(this, users)
                    val userHeader = SearchHeaderAdapter(this, "People")

                    // Posts are fetched only after users arrive, so the combined list is built
                    // once with both sections.
                    firestore.collection("posts").get().addOnSuccessListener { postDocs ->
                        if (!isCurrent(query, 0)) return@addOnSuccessListener
                        val posts = postDocs.toObjects(Post::class.java).filter { 
                            it.postText.lowercase().contains(lowercaseQuery) 
                        }
                        val postAdapter = SearchPostAdapter(this, posts)
                        val postHeader = SearchHeaderAdapter(this, "Posts")

                        // Sections appear as People header, matching users, Posts header, matching
                        // posts; a section with no matches still shows its header.
                        val concatAdapter = ConcatAdapter(userHeader, userAdapter, postHeader, postAdapter)
                        binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
                        binding.rvSearchResults.adapter = concatAdapter
                    }
                }
            }
            1 -> { // People
                firestore.collection("users").get().addOnSuccessListener { docs ->
                    if (!isCurrent(query, 1)) return@addOnSuccessListener
                    val users = docs.mapNotNull { 
                        val user = it.toObject(User::class.java)
                        if (user.uid.isEmpty()) user.copy(uid = it.id) else user
                    }.filter { it.fullName.lowercase().contains(lowercaseQuery) }
                    binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
                    binding.rvSearchResults.adapter = SearchUserAdapter(this, users)
                }
            }
            2 -> { // Posts
                // Same post filter as tab 0, without waiting for a users fetch.
                firestore.collection("posts").get().addOnSuccessListener { docs ->
                    if (!isCurrent(query, 2)) return@addOnSuccessListener
                    val posts = docs.toObjects(Post::class.java).filter { 
                        it.postText.lowercase().contains(lowercaseQuery) 
                    }
                    binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
                    binding.rvSearchResults.adapter = SearchPostAdapter(this, posts)
                }
            }
        }
    }

    // A response is shown only while its query and tab are still the ones on screen
    private fun isCurrent(query: String, tab: Int) =
        query == binding.etSearchQuery.text.toString().trim() && tab == selectedTabPosition
}
