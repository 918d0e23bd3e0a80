/*
 * Binds the post-composer layout, R.layout.activity_create_post, to eighteen typed fields: a
 * toolbar, close and post buttons, a privacy button, the text input, the author's avatar and name,
 * an image container with a selected-image view and a remove button, two cards, two LinearLayout
 * groups, two icons, and expand and collapse buttons. inflate turns the layout into views and
 * passes the root to bind, which can also take a root inflated elsewhere. bind resolves every
 * child by id, one after another, and builds the binding only after the last lookup succeeds; a
 * single absent view aborts the whole bind.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, and getRoot returns it under that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCollapseSheet;

  @NonNull
  public final ImageView btnExpandSheet;

  @NonNull
  public final MaterialButton btnPost;

  @NonNull
  public final MaterialButton btnPrivacy;

  @NonNull
  public final MaterialButton btnRemoveImage;

  @NonNull
  public final MaterialCardView cardAddPhoto;

  @NonNull
  public final MaterialCardView cardTagPeople;

  @NonNull
  public final EditText etPostContent;

  @NonNull
  public final ImageView iconPhotoCollapsed;

  @NonNull
  public final ImageView iconTagCollapsed;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView ivCreatePostAvatar;

  @NonNull
  public final ImageView ivSelectedPostImage;

  /**
   * layoutCollapsedBar and layoutExpandedGrid are both plain LinearLayout references; this class
   * never changes their visibility.
   */
  @NonNull
  public final LinearLayout layoutCollapsedBar;

  @NonNull
  public final LinearLayout layoutExpandedGrid;

  @NonNull
  public final MaterialToolbar toolbarCreatePost;

  @NonNull
  public final TextView tvCreatePostName;

  /**
   * Private and called only from bind. Seven parameters are ImageView and three are
   * MaterialButton, so arguments swapped within a type would still compile yet bind the wrong
   * view; the order here must match the call in bind.
   */
  private ActivityCreatePostBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnCollapseSheet, @NonNull ImageView btnExpandSheet,
      @NonNull MaterialButton btnPost, @NonNull MaterialButton btnPrivacy,
      @NonNull MaterialButton btnRemoveImage, @NonNull MaterialCardView cardAddPhoto,
      @NonNull MaterialCardView cardTagPeople, @NonNull EditText etPostContent,
      @NonNull ImageView iconPhotoCollapsed, @NonNull ImageView iconTagCollapsed,
      @NonNull FrameLayout imageContainer, @NonNull ImageView ivCreatePostAvatar,
      @NonNull ImageView ivSelectedPostImage, @NonNull LinearLayout layoutCollapsedBar,
      @NonNull LinearLayout layoutExpandedGrid, @NonNull MaterialToolbar toolbarCreatePost,
      @NonNull TextView tvCreatePostName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCollapseSheet = btnCollapseSheet;
    this.btnExpandSheet = btnExpandSheet;
    this.btnPost = btnPost;
    this.btnPrivacy = btnPrivacy;
    this.btnRemoveImage = btnRemoveImage;
    this.cardAddPhoto = cardAddPhoto;
    this.cardTagPeople = cardTagPeople;
    this.etPostContent = etPostContent;
    this.iconPhotoCollapsed = iconPhotoCollapsed;
    this.iconTagCollapsed = iconTagCollapsed;
    this.imageContainer = imageContainer;
    this.ivCreatePostAvatar = ivCreatePostAvatar;
    this.ivSelectedPostImage = ivSelectedPostImage;
    this.layoutCollapsedBar = layoutCollapsedBar;
    this.layoutExpandedGrid = layoutExpandedGrid;
    this.toolbarCreatePost = toolbarCreatePost;
    this.tvCreatePostName = tvCreatePostName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater derive layout params from it
    // without adding the root; the addView below attaches only when asked, and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label marks the block that any failed lookup leaves; id is overwritten before each
    // search, so at the break it holds the first missing id. Example: if every view down to
    // etPostContent is found but iconPhotoCollapsed is not, id equals R.id.iconPhotoCollapsed and
    // the eight later lookups never run.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCollapseSheet;
      ImageView btnCollapseSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseSheet == null) {
        break missingId;
      }

      id = R.id.btnExpandSheet;
      ImageView btnExpandSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandSheet == null) {
        break missingId;
      }

      id = R.id.btnPost;
      // If the view with this id is not a MaterialButton, the assignment throws ClassCastException
      // rather than returning null, so that case never reaches the missing-id message.
      MaterialButton btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      MaterialButton btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRemoveImage;
      MaterialButton btnRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveImage == null) {
        break missingId;
      }

      id = R.id.cardAddPhoto;
      MaterialCardView cardAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardAddPhoto == null) {
        break missingId;
      }

      id = R.id.cardTagPeople;
      MaterialCardView cardTagPeople = ViewBindings.findChildViewById(rootView, id);
      if (cardTagPeople == null) {
        break missingId;
      }

      id = R.id.etPostContent;
      EditText etPostContent = ViewBindings.findChildViewById(rootView, id);
      if (etPostContent == null) {
        break missingId;
      }

      id = R.id.iconPhotoCollapsed;
      ImageView iconPhotoCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (iconPhotoCollapsed == null) {
        break missingId;
      }

      id = R.id.iconTagCollapsed;
      ImageView iconTagCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (iconTagCollapsed == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivCreatePostAvatar;
      ImageView ivCreatePostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatePostAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelectedPostImage;
      ImageView ivSelectedPostImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedPostImage == null) {
        break missingId;
      }

      id = R.id.layoutCollapsedBar;
      // findChildViewById searches the subtree under rootView, so a view with this id elsewhere in
      // the window does not count.
      LinearLayout layoutCollapsedBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsedBar == null) {
        break missingId;
      }

      id = R.id.layoutExpandedGrid;
      LinearLayout layoutExpandedGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandedGrid == null) {
        break missingId;
      }

      id = R.id.toolbarCreatePost;
      MaterialToolbar toolbarCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreatePost == null) {
        break missingId;
      }

      id = R.id.tvCreatePostName;
      TextView tvCreatePostName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePostName == null) {
        break missingId;
      }

      // Runs only when all eighteen children were found; the root is cast to LinearLayout and
      // throws ClassCastException if it is another type.
      return new ActivityCreatePostBinding((LinearLayout) rootView, btnClose, btnCollapseSheet,
          btnExpandSheet, btnPost, btnPrivacy, btnRemoveImage, cardAddPhoto, cardTagPeople,
          etPostContent, iconPhotoCollapsed, iconTagCollapsed, imageContainer, ivCreatePostAvatar,
          ivSelectedPostImage, layoutCollapsedBar, layoutExpandedGrid, toolbarCreatePost,
          tvCreatePostName);
    }
    // getResourceName turns the numeric id into a package:id/entry string, so the message names
    // the view, for example ending in id/iconPhotoCollapsed for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
