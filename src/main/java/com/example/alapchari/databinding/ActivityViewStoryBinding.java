/*
 * Binds the story viewer layout, whose RelativeLayout root holds close, story and avatar images, a
 * progress bar, two text views and a plain background view. inflate builds the tree and passes it
 * to bind. bind must find all seven ids before it calls the private constructor, so no field of a
 * binding is ever null. If any view is missing, bind throws a NullPointerException that names the
 * first missing id in lookup order.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ActivityViewStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivStoryImage;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ProgressBar storyProgressBar;

  @NonNull
  public final TextView tvStoryText;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewBgColor;

  private ActivityViewStoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivStoryImage, @NonNull ImageView ivUserAvatar,
      @NonNull ProgressBar storyProgressBar, @NonNull TextView tvStoryText,
      @NonNull TextView tvUserName, @NonNull View viewBgColor) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivStoryImage = ivStoryImage;
    this.ivUserAvatar = ivUserAvatar;
    this.storyProgressBar = storyProgressBar;
    this.tvStoryText = tvStoryText;
    this.tvUserName = tvUserName;
    this.viewBgColor = viewBgColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that bind gets the inflated root. Attaching happens only in the
    // branch below.
    View root = inflater.inflate(R.layout.activity_view_story, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewStoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first null, so with btnClose present and ivStoryImage absent, the
      // error names ivStoryImage and the remaining ids are never searched.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivStoryImage;
      ImageView ivStoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryImage == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.storyProgressBar;
      // The view under this id must be a ProgressBar or a subclass for the cast to succeed.
      ProgressBar storyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storyProgressBar == null) {
        break missingId;
      }

      id = R.id.tvStoryText;
      TextView tvStoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewBgColor;
      // Because the target type is View, this check fails only when no view has the id at all.
      View viewBgColor = ViewBindings.findChildViewById(rootView, id);
      if (viewBgColor == null) {
        break missingId;
      }

      // All seven views were found; the root cast requires a RelativeLayout at the top of the
      // layout.
      return new ActivityViewStoryBinding((RelativeLayout) rootView, btnClose, ivStoryImage,
          ivUserAvatar, storyProgressBar, tvStoryText, tvUserName, viewBgColor);
    }
    // The exception message carries the resource name of the id that was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
