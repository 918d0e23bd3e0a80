/*
 * Binds the bottom_sheet_post_options layout: five required LinearLayout children named for
 * delete, edit, hide, report and save, under a LinearLayout root. inflate creates the tree, and
 * bind resolves each child by ID. bind builds the holder only when all five exist; otherwise it
 * throws with the first missing ID.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class BottomSheetPostOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDeletePost;

  @NonNull
  public final LinearLayout btnEditPost;

  @NonNull
  public final LinearLayout btnHidePost;

  @NonNull
  public final LinearLayout btnReportPost;

  @NonNull
  public final LinearLayout btnSavePost;

  /**
   * Private, so the only caller is bind, which passes the five rows after checking each for null.
   */
  private BottomSheetPostOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDeletePost, @NonNull LinearLayout btnEditPost,
      @NonNull LinearLayout btnHidePost, @NonNull LinearLayout btnReportPost,
      @NonNull LinearLayout btnSavePost) {
    this.rootView = rootView;
    this.btnDeletePost = btnDeletePost;
    this.btnEditPost = btnEditPost;
    this.btnHidePost = btnHidePost;
    this.btnReportPost = btnReportPost;
    this.btnSavePost = btnSavePost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPostOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root's XML layout
    // attributes are not applied against a container, and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPostOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies LayoutParams. addView attaches afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_post_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPostOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run delete, edit, hide, report, save. The first null breaks out with id holding that
    // view's ID. For example, a layout lacking btnHidePost and btnSavePost reports btnHidePost.
    missingId: {
      id = R.id.btnDeletePost;
      LinearLayout btnDeletePost = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePost == null) {
        break missingId;
      }

      id = R.id.btnEditPost;
      LinearLayout btnEditPost = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPost == null) {
        break missingId;
      }

      id = R.id.btnHidePost;
      LinearLayout btnHidePost = ViewBindings.findChildViewById(rootView, id);
      if (btnHidePost == null) {
        break missingId;
      }

      id = R.id.btnReportPost;
      LinearLayout btnReportPost = ViewBindings.findChildViewById(rootView, id);
      if (btnReportPost == null) {
        break missingId;
      }

      id = R.id.btnSavePost;
      LinearLayout btnSavePost = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePost == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a LinearLayout, even if all five rows
      // were found.
      return new BottomSheetPostOptionsBinding((LinearLayout) rootView, btnDeletePost, btnEditPost,
          btnHidePost, btnReportPost, btnSavePost);
    }
    // getResourceName gives the full package:type/name string, so the message identifies the view
    // by name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
