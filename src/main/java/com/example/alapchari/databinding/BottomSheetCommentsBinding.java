/*
 * Holds typed references to the three required views of the bottom_sheet_comments layout: a
 * RecyclerView for comments, an EditText for input and an ImageView used as the send control.
 * inflate builds the tree and passes it to bind, which checks each ID in turn and throws on the
 * first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class BottomSheetCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSendComment;

  @NonNull
  public final EditText etCommentInput;

  @NonNull
  public final RecyclerView rvComments;

  /**
   * Only bind calls this, after all three lookups return non-null, so the public fields are never
   * null on a returned instance.
   */
  private BottomSheetCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSendComment, @NonNull EditText etCommentInput,
      @NonNull RecyclerView rvComments) {
    this.rootView = rootView;
    this.btnSendComment = btnSendComment;
    this.etCommentInput = etCommentInput;
    this.rvComments = rvComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the root's LayoutParams. addView
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCommentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id still set to its ID. For example, a layout without
    // etCommentInput skips the rvComments lookup and reports etCommentInput.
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

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new BottomSheetCommentsBinding((LinearLayout) rootView, btnSendComment, etCommentInput,
          rvComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
