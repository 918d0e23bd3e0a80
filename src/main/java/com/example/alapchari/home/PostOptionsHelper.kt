/*
 * Shows a bottom sheet of actions for one post and carries out the chosen action in Firestore. The
 * constructor fixes the viewer and the post owner; showOptions compares the two IDs to choose
 * which buttons appear, then wires each button to dismiss the sheet before acting. Saving and
 * hiding write a document keyed by viewer and post, so repeating them overwrites one document,
 * while reporting adds a new document every time. Results reach the user only through toasts.
 */
package com.example.alapchari.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.example.alapchari.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.firestore.FirebaseFirestore

class PostOptionsHelper(
    private val context: Context,
    private val currentUserId: String,
    private val postUserId: String,
    private val postId: String
) {
    private val firestore = FirebaseFirestore.getInstance()

    @SuppressLint("InflateParams")
    fun showOptions() {
        val dialog = BottomSheetDialog(context)
        // The view is inflated with no parent because the dialog becomes its container through
        // setContentView, which is why the lint warning is suppressed.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_post_options, null)
        dialog.setContentView(view)

        val btnSavePost: LinearLayout = view.findViewById(R.id.btnSavePost)
        val btnEditPost: LinearLayout = view.findViewById(R.id.btnEditPost)
        val btnDeletePost: LinearLayout = view.findViewById(R.id.btnDeletePost)
        val btnHidePost: LinearLayout = view.findViewById(R.id.btnHidePost)
        val btnReportPost: LinearLayout = view.findViewById(R.id.btnReportPost)

        // Owners get edit and delete, and everyone else gets hide and report; save is not toggled
        // here, so it keeps whatever visibility the layout gives it.
        if (currentUserId == postUserId) {
            btnEditPost.visibility = View.VISIBLE
            btnDeletePost.visibility = View.VISIBLE
            btnHidePost.visibility = View.GONE
            btnReportPost.visibility = View.GONE
        } else {
            btnEditPost.visibility = View.GONE
            btnDeletePost.visibility = View.GONE
            btnHidePost.visibility = View.VISIBLE
            btnReportPost.visibility = View.VISIBLE
        }

        btnSavePost.setOnClickListener {
            dialog.dismiss()
            savePost()
        }

        // ✅ OPENS THE EDIT SCREEN FOR THIS POST
        btnEditPost.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(context, EditPostActivity::class.java)
            intent.putExtra("postId", postId)
            context.startActivity(intent)
        }

        // ✅ DELETES FROM FIREBASE
        btnDeletePost.setOnClickListener {
            dialog.dismiss()
            // The sheet is already closed when the delete starts, so the success or failure toast
            // appears after it has gone.
            firestore.collection("posts").document(postId).delete()
                .addOnSuccessListener { Toast.makeText(context, "Post deleted!", Toast.LENGTH_SHORT).show() }
                .addOnFailureListener { e -> Toast.makeText(context, "Delete failed: ${e.message}", Toast.LENGTH_LONG).show() }
        }

        btnHidePost.setOnClickListener {
            dialog.dismiss()
            // An empty viewer ID ends the handler without writing anything, and the sheet has
            // already been dismissed by then.
            if (currentUserId.isEmpty()) return@setOnClickListener
            val hideData = mapOf("postId" to postId, "hiddenBy" to currentUserId, "timestamp" to System.currentTimeMillis())
            // The document ID joins viewer and post, for example "u1_p9", so hiding the same post
            // twice replaces one document instead of adding a second.
            firestore.collection("hidden_posts").document("${currentUserId}_${postId}").set(hideData)
                .addOnSuccessListener { Toast.makeText(context, "Post hidden from your feed.", Toast.LENGTH_SHORT).show() }
                .addOnFailureListener { e -> Toast.makeText(context, "Hide failed: ${e.message}", Toast.LENGTH_LONG).show() }
        }

        btnReportPost.setOnClickListener {
            dialog.dismiss()
            reportPost()
        }

        dialog.show()
    }

    fun savePost() {
        // Same keying as hide: an empty viewer ID writes nothing, and saving twice overwrites the
        // "viewer_post" document.
        if (currentUserId.isEmpty()) return
        val saveData = mapOf("postId" to postId, "savedBy" to currentUserId, "timestamp" to System.currentTimeMillis())
        firestore.collection("saved_posts").document("${currentUserId}_${postId}").set(saveData)
            .addOnSuccessListener { Toast.makeText(context, "Post Saved!", Toast.LENGTH_SHORT).show() }
            .addOnFailureListener { e -> Toast.makeText(context, "Error saving: ${e.message}", Toast.LENGTH_LONG).show() }
    }

    fun reportPost() {
        val reportData = mapOf("postId" to postId, "reportedBy" to currentUserId, "postOwnerId" to postUserId, "timestamp" to System.currentTimeMillis())
        firestore.collection("reported_posts").add(reportData)
            .addOnSuccessListener { Toast.makeText(context, "Report submitted successfully.", Toast.LENGTH_SHORT).show() }
            .addOnFailureListener { e -> Toast.makeText(context, "Report failed: ${e.message}", Toast.LENGTH_LONG).show() }
    }
}
