/*
 * Shows search results as rows with an avatar, a name that opens a profile, and a friendship
 * button. Binding a row for another user disables the button, tags it with that uid and calls
 * checkFriendStatus, whose chain of Firestore reads settles on one of four states through
 * setButtonState. Clicking a state's button disables it and starts a send, cancel or accept;
 * success moves the button to its next state, failure re-enables it. The tag check in
 * setButtonState keeps a late callback from restyling a recycled row that now shows another user.
 */
package com.example.alapchari.search

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.friend.User
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class SearchUserAdapter(
    private val context: Context,
    private val userList: List<User>
) : RecyclerView.Adapter<SearchUserAdapter.UserViewHolder>() {

    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Read once when the adapter is built, so a later sign-in or sign-out is not seen; this uid
     * marks the user's own row and keys all the friendship reads and writes below.
     */
    private val currentUserId = auth.currentUser?.uid ?: ""

    /**
     * Looks up the three views once per inflated row so rebinding reuses them; the ids must exist
     * in item_search_user.
     */
    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivSearchUserAvatar)
        val tvName: TextView = itemView.findViewById(R.id.tvSearchUserName)
        val btnAction: Button = itemView.findViewById(R.id.btnSearchAddFriend)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = userList[position]

        holder.tvName.text = user.fullName

        // A null or empty URL skips Glide and sets the default icon directly; Glide also shows
        // that icon while loading and when the load fails.
        if (!user.profileImageUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(user.profileImageUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(holder.ivAvatar)
        } else {
            holder.ivAvatar.setImageResource(R.drawable.ic_default_user)
        }

        // Navigate to profile or visit profile
        val profileClickListener = View.OnClickListener {
            // Clicking the signed-in user's own row opens ProfileActivity with no extras; any
            // other uid opens VisitProfileActivity with it under "visitedUserId".
            if (user.uid == currentUserId) {
                val intent = Intent(context, ProfileActivity::class.java)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, VisitProfileActivity::class.java)
                intent.putExtra("visitedUserId", user.uid)
                context.startActivity(intent)
            }
        }
        // Listeners are set again on every bind, replacing those left from the row's previous
        // user.
        holder.tvName.setOnClickListener(profileClickListener)
        holder.ivAvatar.setOnClickListener(profileClickListener)

        holder.btnAction.tag = user.uid // the user this row shows now; late answers for another are dropped
        // Show button only for other users
        if (user.uid != currentUserId && user.uid.isNotEmpty()) {
            holder.btnAction.visibility = View.VISIBLE
            holder.btnAction.isEnabled = false // Disable till status is checked

            // The answer comes later through Firestore callbacks; until setButtonState runs, the
            // button keeps its previous text while disabled.
            checkFriendStatus(user.uid, holder.btnAction)
        } else {
            // GONE hides the button for the user's own row and for rows with no uid, and it takes
            // no layout space.
            holder.btnAction.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = userList.size

    /**
     * Maps a state label to text, tint, text color, enabled flag and click action, and is the one
     * place the button is restyled after a Firestore answer.
     */
    private fun setButtonState(btn: Button, state: String, targetUserId: String = "") {
        if (btn.tag != targetUserId) return // the row was rebound to another user
        // Labels must match exactly; any label not listed here leaves the button untouched.
        when (state) {
            "Add Friend" -> {
                btn.text = "Add Friend"
                btn.isEnabled = true
                btn.backgroundTintList = ColorStateList.valueOf("#1877F2".toColorInt())
                btn.setTextColor(Color.WHITE)
                btn.setOnClickListener {
                    // Disabling before the write blocks a second tap from starting a duplicate
                    // request while the first is pending.
                    btn.isEnabled = false
                    sendFriendRequest(targetUserId, btn)
                }
            }
            "Cancel Request" -> {
                btn.text = "Cancel Request"
                btn.isEnabled = true
                btn.backgroundTintList = ColorStateList.valueOf("#E4E6EB".toColorInt())
                btn.setTextColor("#050505".toColorInt())
                btn.setOnClickListener {
                    btn.isEnabled = false
                    cancelFriendRequest(targetUserId, btn)
                }
            }
            "Friends" -> {
                btn.text = "Friends"
                btn.isEnabled = false
                // This state sets no new click listener, and because the button is disabled, the
                // listener left from an earlier state cannot fire.
                btn.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
                btn.setTextColor(Color.WHITE)
            }
            "Accept" -> {
                btn.text = "Accept"
                btn.isEnabled = true
                btn.backgroundTintList = ColorStateList.valueOf("#1877F2".toColorInt())
                btn.setTextColor(Color.WHITE)
                btn.setOnClickListener {
                    btn.isEnabled = false
                    acceptFriendRequest(targetUserId, btn)
                }
            }
        }
    }

    /**
     * Runs up to three reads in sequence and stops at the first document found: a friends entry
     * gives Friends, the user's request in the target's friend_requests gives Cancel Request, the
     * target's request in the user's own list gives Accept, and none gives Add Friend. For
     * example, with a request sent but no friendship, two reads run and the button shows Cancel
     * Request. No failure listeners are attached, so a failed read leaves the button disabled.
     */
    private fun checkFriendStatus(targetUserId: String, btn: Button) {
        // Check 1: Already Friends?
        firestore.collection("users").document(currentUserId)
            .collection("friends").document(targetUserId)
            .get().addOnSuccessListener { friendDoc ->
                if (friendDoc.exists()) {
                    setButtonState(btn, "Friends", targetUserId)
                } else {
                    // Check 2: Has sent request?
                    firestore.collection("users").document(targetUserId)
                        .collection("friend_requests").document(currentUserId)
                        .get().addOnSuccessListener { sentDoc ->
                            if (sentDoc.exists()) {
                                setButtonState(btn, "Cancel Request", targetUserId)
                            } else {
                                // Check 3: Has received request?
                                firestore.collection("users").document(currentUserId)
                                    .collection("friend_requests").document(targetUserId)
                                    .get().addOnSuccessListener { receivedDoc ->
                                        if (receivedDoc.exists()) {
                                            setButtonState(btn, "Accept", targetUserId)
                                        } else {
                                            setButtonState(btn, "Add Friend", targetUserId)
                                        }
                                    }
                            }
                        }
                }
            }
    }

    /**
     * Writes the request into the target's friend_requests under the sender's uid, the same
     * document checkFriendStatus reads and cancelFriendRequest deletes; sending again overwrites
     * it rather than adding a second request.
     */
    private fun sendFriendRequest(targetUserId: String, btn: Button) {
        val requestMap = mapOf(
            "senderId" to currentUserId,
            "timestamp" to System.currentTimeMillis()
        )

        firestore.collection("users").document(targetUserId)
            .collection("friend_requests").document(currentUserId)
            .set(requestMap)
            .addOnSuccessListener {
                // The notification starts only after the request write succeeds, and its result
                // does not affect the button.
                setButtonState(btn, "Cancel Request", targetUserId)
                Toast.makeText(context, "Friend Request Sent", Toast.LENGTH_SHORT).show()
                sendNotification(targetUserId)
            }
            .addOnFailureListener { e ->
                btn.isEnabled = true
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
    }

    private fun sendNotification(targetUserId: String) {
        // Takes name and avatar from the sender's user document, falling back to the auth profile
        // and then to "Someone" or an empty avatar. Nothing reports whether this read or the later
        // write fails.
        firestore.collection("users").document(currentUserId).get().addOnSuccessListener { myDoc ->
            val myName = myDoc.getString("fullName") ?: auth.currentUser?.displayName ?: "Someone"
            val myAvatar = myDoc.getString("profileImageUrl") ?: auth.currentUser?.photoUrl?.toString() ?: ""

            // Calling document() with no path makes a new random id locally; the id is stored in
            // the map and then used to write that same document.
            val notifId = firestore.collection("users").document(targetUserId)
                .collection("notifications").document().id

            val notifMap = mapOf(
                "notificationId" to notifId,
                "senderId" to currentUserId,
                "senderName" to myName,
                "senderAvatar" to myAvatar,
                "message" to "$myName sent you a friend request.",
                "timestamp" to System.currentTimeMillis()
            )

            firestore.collection("users").document(targetUserId)
                .collection("notifications").document(notifId).set(notifMap)
        }
    }

    /**
     * Deletes the document sendFriendRequest wrote; on success the row goes back to Add Friend.
     */
    private fun cancelFriendRequest(targetUserId: String, btn: Button) {
        firestore.collection("users").document(targetUserId)
            .collection("friend_requests").document(currentUserId)
            .delete()
            .addOnSuccessListener {
                setButtonState(btn, "Add Friend", targetUserId)
                Toast.makeText(context, "Request Cancelled", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e ->
                btn.isEnabled = true
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Writes a friends entry on both sides with one shared timestamp, then deletes the incoming
     * request. The two friend writes are not awaited; the button follows only the delete's
     * outcome.
     */
    private fun acceptFriendRequest(targetUserId: String, btn: Button) {
        val timestamp = System.currentTimeMillis()

        firestore.collection("users").document(currentUserId)
            .collection("friends").document(targetUserId)
            .set(mapOf("friendId" to targetUserId, "timestamp" to timestamp))

        firestore.collection("users").document(targetUserId)
            .collection("friends").document(currentUserId)
            .set(mapOf("friendId" to currentUserId, "timestamp" to timestamp))

        // Removing the request keeps it out of the user's incoming list; checkFriendStatus would
        // show Friends anyway, since its friends check runs first.
        firestore.collection("users").document(currentUserId)
            .collection("friend_requests").document(targetUserId)
            .delete()
            .addOnSuccessListener {
                setButtonState(btn, "Friends", targetUserId)
                Toast.makeText(context, "Friend Request Accepted", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e ->
                btn.isEnabled = true
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
    }
}
