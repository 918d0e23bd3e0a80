/*
 * Binds the post detail layout: a comment input with its send button, a comment list, a
 * NestedScrollView, a toolbar and an included post item. The included view is wrapped in its own
 * ItemPostBinding, so the screen reaches the post's inner views through includedPost. bind checks
 * each ID in order and fails on the first absent one.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ActivityPostDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSendComment;

  @NonNull
  public final EditText etCommentInput;

  /**
   * A nested binding rather than a View. Its views are found inside the included layout, not
   * directly in this layout.
   */
  @NonNull
  public final ItemPostBinding includedPost;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbarPostDetail;

  /**
   * Private, so an instance exists only after bind has found every view and bound the included
   * post.
   */
  private ActivityPostDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSendComment, @NonNull EditText etCommentInput,
      @NonNull ItemPostBinding includedPost, @NonNull RecyclerView rvComments,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbarPostDetail) {
    this.rootView = rootView;
    this.btnSendComment = btnSendComment;
    this.etCommentInput = etCommentInput;
    this.includedPost = includedPost;
    this.rvComments = rvComments;
    this.scrollView = scrollView;
    this.toolbarPostDetail = toolbarPostDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root; attaching to parent, when
    // requested, happens afterwards.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSendComment;
      ImageView btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.etCommentInput;
      EditText etCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentInput == null) {
        break missingId;
      }

      id = R.id.includedPost;
      // Looked up as a plain View, because its concrete type is decided by the included layout's
      // root.
      View includedPost = ViewBindings.findChildViewById(rootView, id);
      if (includedPost == null) {
        break missingId;
      }
      // Bound as soon as the include is found. Anything ItemPostBinding.bind reports about the
      // included layout therefore comes before the checks on rvComments, scrollView and
      // toolbarPostDetail.
      ItemPostBinding binding_includedPost = ItemPostBinding.bind(includedPost);

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarPostDetail;
      // The expected type is the AppCompat Toolbar from the import. A view of another type under
      // this ID fails with ClassCastException at this assignment.
      Toolbar toolbarPostDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPostDetail == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new ActivityPostDetailBinding((LinearLayout) rootView, btnSendComment, etCommentInput,
          binding_includedPost, rvComments, scrollView, toolbarPostDetail);
    }
    // Reached only through a break. It resolves the ID that failed to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
