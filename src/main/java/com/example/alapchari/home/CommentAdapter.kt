/*
 * Displays comments in a RecyclerView with a banner-ad row after every four comments.
 * getItemCount, getItemViewType and onBindViewHolder share one spacing rule, so changing the ad
 * spacing means changing all three together. Comment rows show name, text, time and avatar, and
 * tapping the name or avatar opens a profile screen.
 */
package com.example.alapchari.home

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemCommentBinding
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.google.firebase.auth.FirebaseAuth

class CommentAdapter(
    private val context: Context,
    private val commentList: List<Comment>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var VIEW_TYPE_COMMENT = 0
    private val VIEW_TYPE_AD = 1


    /**
     * Read once when the adapter is built; with no signed-in user it is null, so every comment
     * counts as someone else's.
     */
    private val currentUserId: String? = FirebaseAuth.getInstance().currentUser?.uid

    // Protyek 5-ti position-er moddhe sheshta Ad dekhabe
    override fun getItemViewType(position: Int): Int {
        // Every fifth row is an ad: positions 4, 9 and 14 give (position+1)%5 == 0, while 0–3 and
        // 5–8 are comment rows.
        return if ((position + 1) % 5 == 0) VIEW_TYPE_AD else VIEW_TYPE_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_ad, parent, false)
            AdViewHolder(view)
        } else {
            val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CommentViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_COMMENT) {
            // Subtract the ad rows above this one, one per full block of five; position 6 gives 6
            // - 1 = 5, the sixth comment.
            val realPosition = position - (position / 5)
            val comment = commentList[realPosition]

            val commentHolder = holder as CommentViewHolder
            commentHolder.binding.tvCommenterName.text = comment.userName
            commentHolder.binding.tvCommentText.text = comment.commentText

            // A zero timestamp, the model's default, is shown as Just now rather than formatted as
            // an epoch date.
            if (comment.timestamp > 0) {
                commentHolder.binding.tvCommentTime.text = DateFormat.format("dd MMM, hh:mm a", comment.timestamp)
            } else {
                commentHolder.binding.tvCommentTime.text = "Just now"
            }

            // Empty image URLs skip Glide and show the default avatar; Glide also uses that
            // drawable while loading and on error.
            if (comment.userProfileImage.isNotEmpty()) {
                Glide.with(context)
                    .load(comment.userProfileImage)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(commentHolder.binding.ivCommenterAvatar)
            } else {
                commentHolder.binding.ivCommenterAvatar.setImageResource(R.drawable.ic_default_user)
            }

            // Set on every bind, so a recycled row's listeners follow the comment it now shows.
            val profileClickListener = View.OnClickListener {
                // CHECK: comment-kora user ki current user nijei?
                if (comment.userId == currentUserId) {
                    // ✅ HA: Nijer profile-e gele ProfileActivity kholbe
                    val intent = Intent(context, ProfileActivity::class.java)
                    context.startActivity(intent)
                } else {
                    // ✅ NA: Onnassho user-er profile-e gele VisitProfileActivity kholbe ID sathe
                    val intent = Intent(context, VisitProfileActivity::class.java)
                    // The commenter's id is passed under the key visitedUserId.
                    intent.putExtra("visitedUserId", comment.userId)
                    context.startActivity(intent)
                }
            }


            commentHolder.binding.tvCommenterName.setOnClickListener(profileClickListener)
            commentHolder.binding.ivCommenterAvatar.setOnClickListener(profileClickListener)

        } else {
            // Ad rows get no data; the banner row is only made visible.
            holder.itemView.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        val totalComments = commentList.size
        if (totalComments == 0) return 0
        // One ad per four comments: 8 comments give 8 + 2 = 10 rows, with ads at positions 4 and
        // 9.
        val totalAds = totalComments / 4
        return totalComments + totalAds
    }

    class CommentViewHolder(val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root)

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
