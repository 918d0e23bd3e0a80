/*
 * Holds typed references to every view in the activity_profile layout, so callers reach them as
 * fields instead of looking up ids. Both inflate overloads build the layout from
 * R.layout.activity_profile, add the root to a parent only when asked, and then hand the root to
 * bind. bind looks up each required id in turn and wraps the ten about rows in ItemAboutRowBinding
 * objects. It calls the private constructor only after all 28 lookups succeed. If any view is
 * missing, binding stops with a NullPointerException that names the id, so a returned instance
 * never holds a null field.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every public field is final and set once in the constructor, so the references stay fixed for
 * the life of the instance and match the tree rooted at getRoot.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the layout root to that class; it is reachable
   * only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnBottomFriends;

  @NonNull
  public final LinearLayout btnBottomPhotos;

  @NonNull
  public final LinearLayout btnEditProfile;

  @NonNull
  public final MaterialCardView cardCreatePost;

  @NonNull
  public final ImageView ivCameraBadge;

  @NonNull
  public final ImageView ivCoverPhoto;

  @NonNull
  public final ShapeableImageView ivHeaderUserAvatar;

  @NonNull
  public final ShapeableImageView ivProfilePic;

  @NonNull
  public final ImageView ivVerifiedBadge;

  @NonNull
  public final LinearLayout layoutAboutSection;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final RecyclerView recyclerViewUserPosts;

  /**
   * Each of the ten row fields holds a nested binding for an included row rather than the row view
   * itself, so callers reach a row's inner views through that binding.
   */
  @NonNull
  public final ItemAboutRowBinding rowCity;

  @NonNull
  public final ItemAboutRowBinding rowDob;

  @NonNull
  public final ItemAboutRowBinding rowEducation;

  @NonNull
  public final ItemAboutRowBinding rowEmail;

  @NonNull
  public final ItemAboutRowBinding rowGender;

  @NonNull
  public final ItemAboutRowBinding rowLanguages;

  @NonNull
  public final ItemAboutRowBinding rowLocation;

  @NonNull
  public final ItemAboutRowBinding rowNationality;

  @NonNull
  public final ItemAboutRowBinding rowRelationship;

  @NonNull
  public final ItemAboutRowBinding rowWork;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvFriendsCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostsCount;

  /**
   * Private, so instances come only from bind, which supplies each argument after its null check;
   * the constructor performs no checks of its own.
   */
  private ActivityProfileBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnBottomFriends, @NonNull LinearLayout btnBottomPhotos,
      @NonNull LinearLayout btnEditProfile, @NonNull MaterialCardView cardCreatePost,
      @NonNull ImageView ivCameraBadge, @NonNull ImageView ivCoverPhoto,
      @NonNull ShapeableImageView ivHeaderUserAvatar, @NonNull ShapeableImageView ivProfilePic,
      @NonNull ImageView ivVerifiedBadge, @NonNull LinearLayout layoutAboutSection,
      @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutStats,
      @NonNull RecyclerView recyclerViewUserPosts, @NonNull ItemAboutRowBinding rowCity,
      @NonNull ItemAboutRowBinding rowDob, @NonNull ItemAboutRowBinding rowEducation,
      @NonNull ItemAboutRowBinding rowEmail, @NonNull ItemAboutRowBinding rowGender,
      @NonNull ItemAboutRowBinding rowLanguages, @NonNull ItemAboutRowBinding rowLocation,
      @NonNull ItemAboutRowBinding rowNationality, @NonNull ItemAboutRowBinding rowRelationship,
      @NonNull ItemAboutRowBinding rowWork, @NonNull TextView tvBio,
      @NonNull TextView tvFriendsCount, @NonNull TextView tvName, @NonNull TextView tvPostsCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBottomFriends = btnBottomFriends;
    this.btnBottomPhotos = btnBottomPhotos;
    this.btnEditProfile = btnEditProfile;
    this.cardCreatePost = cardCreatePost;
    this.ivCameraBadge = ivCameraBadge;
    this.ivCoverPhoto = ivCoverPhoto;
    this.ivHeaderUserAvatar = ivHeaderUserAvatar;
    this.ivProfilePic = ivProfilePic;
    this.ivVerifiedBadge = ivVerifiedBadge;
    this.layoutAboutSection = layoutAboutSection;
    this.layoutName = layoutName;
    this.layoutStats = layoutStats;
    this.recyclerViewUserPosts = recyclerViewUserPosts;
    this.rowCity = rowCity;
    this.rowDob = rowDob;
    this.rowEducation = rowEducation;
    this.rowEmail = rowEmail;
    this.rowGender = rowGender;
    this.rowLanguages = rowLanguages;
    this.rowLocation = rowLocation;
    this.rowNationality = rowNationality;
    this.rowRelationship = rowRelationship;
    this.rowWork = rowWork;
    this.tvBio = tvBio;
    this.tvFriendsCount = tvFriendsCount;
    this.tvName = tvName;
    this.tvPostsCount = tvPostsCount;
  }

  /**
   * Returns the same root that bind received, cast to NestedScrollView, which is the view a caller
   * attaches or sets as content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root gets no parent layout params and stays
   * detached until a caller adds it.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is refused here and done by the next step instead, so the root is inflated the same way
    // whether or not it gets attached.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks a required
    // id fails here with the exception from bind.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a NestedScrollView; if the root is another
   * class, the cast before construction throws ClassCastException, and only after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break carries the failing id out; for example, if
    // btn_back is found but btn_bottom_friends is not, control leaves with id equal to
    // R.id.btn_bottom_friends and no later view is looked up.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById returns null when no view with this id exists under rootView; if a view
      // of another class has this id, the assignment to ImageView throws ClassCastException
      // instead of taking the missing-view path.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bottom_friends;
      LinearLayout btnBottomFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomFriends == null) {
        break missingId;
      }

      id = R.id.btn_bottom_photos;
      LinearLayout btnBottomPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomPhotos == null) {
        break missingId;
      }

      id = R.id.btn_edit_profile;
      LinearLayout btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.cardCreatePost;
      MaterialCardView cardCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (cardCreatePost == null) {
        break missingId;
      }

      id = R.id.iv_camera_badge;
      ImageView ivCameraBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBadge == null) {
        break missingId;
      }

      id = R.id.ivCoverPhoto;
      ImageView ivCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverPhoto == null) {
        break missingId;
      }

      id = R.id.ivHeaderUserAvatar;
      ShapeableImageView ivHeaderUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_profile_pic;
      ShapeableImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.iv_verified_badge;
      ImageView ivVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifiedBadge == null) {
        break missingId;
      }

      id = R.id.layout_about_section;
      LinearLayout layoutAboutSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutSection == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_stats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.recyclerViewUserPosts;
      RecyclerView recyclerViewUserPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUserPosts == null) {
        break missingId;
      }

      id = R.id.row_city;
      // Rows are fetched as plain View because only their presence is checked here; typed access
      // comes from the nested binding built right after.
      View rowCity = ViewBindings.findChildViewById(rootView, id);
      if (rowCity == null) {
        break missingId;
      }
      // This line runs only after the null check, so ItemAboutRowBinding.bind always receives an
      // existing row view; the same check-then-wrap order repeats for the other nine rows.
      ItemAboutRowBinding binding_rowCity = ItemAboutRowBinding.bind(rowCity);

      id = R.id.row_dob;
      View rowDob = ViewBindings.findChildViewById(rootView, id);
      if (rowDob == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowDob = ItemAboutRowBinding.bind(rowDob);

      id = R.id.row_education;
      View rowEducation = ViewBindings.findChildViewById(rootView, id);
      if (rowEducation == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowEducation = ItemAboutRowBinding.bind(rowEducation);

      id = R.id.row_email;
      View rowEmail = ViewBindings.findChildViewById(rootView, id);
      if (rowEmail == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowEmail = ItemAboutRowBinding.bind(rowEmail);

      id = R.id.row_gender;
      View rowGender = ViewBindings.findChildViewById(rootView, id);
      if (rowGender == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowGender = ItemAboutRowBinding.bind(rowGender);

      id = R.id.row_languages;
      View rowLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguages == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowLanguages = ItemAboutRowBinding.bind(rowLanguages);

      id = R.id.row_location;
      View rowLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowLocation == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowLocation = ItemAboutRowBinding.bind(rowLocation);

      id = R.id.row_nationality;
      View rowNationality = ViewBindings.findChildViewById(rootView, id);
      if (rowNationality == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowNationality = ItemAboutRowBinding.bind(rowNationality);

      id = R.id.row_relationship;
      View rowRelationship = ViewBindings.findChildViewById(rootView, id);
      if (rowRelationship == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowRelationship = ItemAboutRowBinding.bind(rowRelationship);

      id = R.id.row_work;
      View rowWork = ViewBindings.findChildViewById(rootView, id);
      if (rowWork == null) {
        break missingId;
      }
      ItemAboutRowBinding binding_rowWork = ItemAboutRowBinding.bind(rowWork);

      id = R.id.tv_bio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tv_friends_count;
      TextView tvFriendsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_posts_count;
      TextView tvPostsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostsCount == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because many
      // neighbouring parameters share a type, such as the ten row bindings and the four TextViews,
      // and a swap would still compile.
      return new ActivityProfileBinding((NestedScrollView) rootView, btnBack, btnBottomFriends,
          btnBottomPhotos, btnEditProfile, cardCreatePost, ivCameraBadge, ivCoverPhoto,
          ivHeaderUserAvatar, ivProfilePic, ivVerifiedBadge, layoutAboutSection, layoutName,
          layoutStats, recyclerViewUserPosts, binding_rowCity, binding_rowDob, binding_rowEducation,
          binding_rowEmail, binding_rowGender, binding_rowLanguages, binding_rowLocation,
          binding_rowNationality, binding_rowRelationship, binding_rowWork, tvBio, tvFriendsCount,
          tvName, tvPostsCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind for every normal
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
