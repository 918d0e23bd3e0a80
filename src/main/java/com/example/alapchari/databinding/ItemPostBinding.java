/*
 * Binds the item_post layout to 29 typed, final child-view references plus its LinearLayout root.
 * Both inflate overloads inflate the layout and pass the result to bind. Callers can also pass an
 * already inflated view to bind directly. bind resolves each required child by ID in a fixed order
 * and hands the results to the private constructor. A lookup that returns null aborts with a
 * NullPointerException naming the first missing ID, so a returned binding never holds a null view.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

/**
 * Instances come only from bind, because the constructor is private. The public final fields let
 * callers reach each view directly without repeating findViewById calls.
 */
public final class ItemPostBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivPostOptions;

  @NonNull
  public final ImageView ivPrivacyIcon;

  @NonNull
  public final ImageView ivTopReaction1;

  @NonNull
  public final ImageView ivTopReaction2;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView ivVerifiedBadge;

  @NonNull
  public final LinearLayout layoutBottomRow;

  /**
   * This is the only FrameLayout among the bound containers. bind assigns its lookup to a
   * FrameLayout variable, so the layout must declare this ID on a FrameLayout or a subclass, or a
   * ClassCastException follows.
   */
  @NonNull
  public final FrameLayout layoutImage4;

  @NonNull
  public final LinearLayout layoutImageCollage;

  @NonNull
  public final LinearLayout layoutReactionSummary;

  @NonNull
  public final LinearLayout layoutSharedInfo;

  @NonNull
  public final LinearLayout layoutTopRow;

  @NonNull
  public final TextView tvCommentCountText;

  @NonNull
  public final TextView tvLikeText;

  @NonNull
  public final TextView tvMoreImages;

  @NonNull
  public final TextView tvPostText;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final TextView tvPrivacyText;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvReactionCount;

  @NonNull
  public final TextView tvSharedText;

  /**
   * Takes the root and the 29 children in the order bind resolves them. There is no null check
   * here, because bind calls this only after every lookup succeeded.
   */
  private ItemPostBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnComment,
      @NonNull LinearLayout btnLike, @NonNull LinearLayout btnShare, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivImage4,
      @NonNull ImageView ivLikeIcon, @NonNull ImageView ivPostOptions,
      @NonNull ImageView ivPrivacyIcon, @NonNull ImageView ivTopReaction1,
      @NonNull ImageView ivTopReaction2, @NonNull ImageView ivUserAvatar,
      @NonNull ImageView ivVerifiedBadge, @NonNull LinearLayout layoutBottomRow,
      @NonNull FrameLayout layoutImage4, @NonNull LinearLayout layoutImageCollage,
      @NonNull LinearLayout layoutReactionSummary, @NonNull LinearLayout layoutSharedInfo,
      @NonNull LinearLayout layoutTopRow, @NonNull TextView tvCommentCountText,
      @NonNull TextView tvLikeText, @NonNull TextView tvMoreImages, @NonNull TextView tvPostText,
      @NonNull TextView tvPostTime, @NonNull TextView tvPrivacyText, @NonNull TextView tvProfileName,
      @NonNull TextView tvReactionCount, @NonNull TextView tvSharedText) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivLikeIcon = ivLikeIcon;
    this.ivPostOptions = ivPostOptions;
    this.ivPrivacyIcon = ivPrivacyIcon;
    this.ivTopReaction1 = ivTopReaction1;
    this.ivTopReaction2 = ivTopReaction2;
    this.ivUserAvatar = ivUserAvatar;
    this.ivVerifiedBadge = ivVerifiedBadge;
    this.layoutBottomRow = layoutBottomRow;
    this.layoutImage4 = layoutImage4;
    this.layoutImageCollage = layoutImageCollage;
    this.layoutReactionSummary = layoutReactionSummary;
    this.layoutSharedInfo = layoutSharedInfo;
    this.layoutTopRow = layoutTopRow;
    this.tvCommentCountText = tvCommentCountText;
    this.tvLikeText = tvLikeText;
    this.tvMoreImages = tvMoreImages;
    this.tvPostText = tvPostText;
    this.tvPostTime = tvPostTime;
    this.tvPrivacyText = tvPrivacyText;
    this.tvProfileName = tvProfileName;
    this.tvReactionCount = tvReactionCount;
    this.tvSharedText = tvSharedText;
  }

  /**
   * Returns the stored root reference itself, the same view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving attachment to the step below. A true attachToParent therefore requires
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the lookups see the same tree whether or not it was
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from item_post. The root itself must be a LinearLayout because of
   * the cast in the final return; otherwise a ClassCastException is thrown after all lookups pass.
   */
  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the failed
    // lookup, which the error message needs.
    int id;
    // The labeled block is a single failure exit: each lookup assigns id first and breaks on null.
    // Only a run with no break reaches the return inside the block.
    missingId: {
      id = R.id.btnComment;
      // The target type comes from the variable the result is assigned to. A null result means no
      // view with this ID was found under rootView.
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnLike;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ivImage3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.ivImage4;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      ImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivPostOptions;
      ImageView ivPostOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivPostOptions == null) {
        break missingId;
      }

      id = R.id.ivPrivacyIcon;
      ImageView ivPrivacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyIcon == null) {
        break missingId;
      }

      id = R.id.ivTopReaction1;
      ImageView ivTopReaction1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopReaction1 == null) {
        break missingId;
      }

      id = R.id.ivTopReaction2;
      ImageView ivTopReaction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopReaction2 == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivVerifiedBadge;
      ImageView ivVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifiedBadge == null) {
        break missingId;
      }

      id = R.id.layoutBottomRow;
      LinearLayout layoutBottomRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomRow == null) {
        break missingId;
      }

      id = R.id.layoutImage4;
      FrameLayout layoutImage4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage4 == null) {
        break missingId;
      }

      id = R.id.layoutImageCollage;
      LinearLayout layoutImageCollage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageCollage == null) {
        break missingId;
      }

      id = R.id.layoutReactionSummary;
      LinearLayout layoutReactionSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutReactionSummary == null) {
        break missingId;
      }

      id = R.id.layoutSharedInfo;
      LinearLayout layoutSharedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharedInfo == null) {
        break missingId;
      }

      id = R.id.layoutTopRow;
      LinearLayout layoutTopRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopRow == null) {
        break missingId;
      }

      id = R.id.tvCommentCountText;
      TextView tvCommentCountText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCountText == null) {
        break missingId;
      }

      id = R.id.tvLikeText;
      TextView tvLikeText = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeText == null) {
        break missingId;
      }

      id = R.id.tvMoreImages;
      TextView tvMoreImages = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreImages == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView tvPostText = ViewBindings.findChildViewById(rootView, id);
      if (tvPostText == null) {
        break missingId;
      }

      id = R.id.tvPostTime;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.tvPrivacyText;
      TextView tvPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyText == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvReactionCount;
      TextView tvReactionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReactionCount == null) {
        break missingId;
      }

      id = R.id.tvSharedText;
      TextView tvSharedText = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedText == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned views. The arguments follow the constructor's
      // parameter order.
      return new ItemPostBinding((LinearLayout) rootView, btnComment, btnLike, btnShare, ivImage1,
          ivImage2, ivImage3, ivImage4, ivLikeIcon, ivPostOptions, ivPrivacyIcon, ivTopReaction1,
          ivTopReaction2, ivUserAvatar, ivVerifiedBadge, layoutBottomRow, layoutImage4,
          layoutImageCollage, layoutReactionSummary, layoutSharedInfo, layoutTopRow,
          tvCommentCountText, tvLikeText, tvMoreImages, tvPostText, tvPostTime, tvPrivacyText,
          tvProfileName, tvReactionCount, tvSharedText);
    }
    // Java allows this local to share the label's name because labels and variables live in
    // separate namespaces. getResourceName turns the numeric id into a name of the form
    // package:type/entry. For example, if tvPostText is absent after the 23 earlier lookups pass,
    // id holds R.id.tvPostText and the message ends in id/tvPostText.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported and later IDs are not checked, so supplying one
    // missing ID can expose the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
