/*
 * Holds typed references to the views of the activity_visit_profile layout, whose root is a
 * LinearLayout: a toolbar, cover and avatar images, name and count texts, four MaterialButtons, an
 * about section with city, date-of-birth, email and gender rows, and a RecyclerView. Either
 * inflate overload creates the view tree and hands it to bind. bind looks up every required child
 * by ID. It either builds the holder or throws an exception naming the first ID it could not find.
 * Callers that already have an inflated tree can call bind directly.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityVisitProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot, so callers receive it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor. bind checks each lookup for null
   * before construction, so none of these fields is null on a returned instance.
   */
  @NonNull
  public final MaterialButton btnFriendAction;

  @NonNull
  public final MaterialButton btnMessage;

  @NonNull
  public final MaterialButton btnTabPhotos;

  @NonNull
  public final MaterialButton btnTabSeeFriends;

  @NonNull
  public final ImageView ivCoverPhoto;

  @NonNull
  public final CircleImageView ivProfileAvatar;

  /**
   * The about-section container and the four row containers below are bound as their own fields,
   * separate from the TextViews that hold each row's value.
   */
  @NonNull
  public final LinearLayout layoutAboutSection;

  @NonNull
  public final LinearLayout layoutCity;

  @NonNull
  public final LinearLayout layoutDob;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final RecyclerView rvProfileContent;

  @NonNull
  public final Toolbar toolbarVisitProfile;

  @NonNull
  public final TextView tvCityValue;

  @NonNull
  public final TextView tvDobValue;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvTotalFriends;

  @NonNull
  public final TextView tvTotalPosts;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments are
   * stored as given, with no further checks.
   */
  private ActivityVisitProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFriendAction, @NonNull MaterialButton btnMessage,
      @NonNull MaterialButton btnTabPhotos, @NonNull MaterialButton btnTabSeeFriends,
      @NonNull ImageView ivCoverPhoto, @NonNull CircleImageView ivProfileAvatar,
      @NonNull LinearLayout layoutAboutSection, @NonNull LinearLayout layoutCity,
      @NonNull LinearLayout layoutDob, @NonNull LinearLayout layoutEmail,
      @NonNull LinearLayout layoutGender, @NonNull RecyclerView rvProfileContent,
      @NonNull Toolbar toolbarVisitProfile, @NonNull TextView tvCityValue,
      @NonNull TextView tvDobValue, @NonNull TextView tvEmailValue,
      @NonNull TextView tvGenderValue, @NonNull TextView tvProfileName,
      @NonNull TextView tvTotalFriends, @NonNull TextView tvTotalPosts) {
    this.rootView = rootView;
    this.btnFriendAction = btnFriendAction;
    this.btnMessage = btnMessage;
    this.btnTabPhotos = btnTabPhotos;
    this.btnTabSeeFriends = btnTabSeeFriends;
    this.ivCoverPhoto = ivCoverPhoto;
    this.ivProfileAvatar = ivProfileAvatar;
    this.layoutAboutSection = layoutAboutSection;
    this.layoutCity = layoutCity;
    this.layoutDob = layoutDob;
    this.layoutEmail = layoutEmail;
    this.layoutGender = layoutGender;
    this.rvProfileContent = rvProfileContent;
    this.toolbarVisitProfile = toolbarVisitProfile;
    this.tvCityValue = tvCityValue;
    this.tvDobValue = tvDobValue;
    this.tvEmailValue = tvEmailValue;
    this.tvGenderValue = tvGenderValue;
    this.tvProfileName = tvProfileName;
    this.tvTotalFriends = tvTotalFriends;
    this.tvTotalPosts = tvTotalPosts;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, the type the root is cast to in
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root's layout attributes from
   * XML are not resolved against any container, and the caller must attach the view itself.
   */
  @NonNull
  public static ActivityVisitProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attachToRoot false, so parent only supplies
   * LayoutParams for the root. Attaching, when asked for, is done by addView afterwards. parent is
   * dereferenced only when attachToParent is true.
   */
  @NonNull
  public static ActivityVisitProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call. id always
    // holds the ID of the lookup that just ran, so after a break it names the missing view.
    // Lookups run in field order, so only the first missing view is reported: if both btnMessage
    // and tvTotalPosts are absent, the message names btnMessage.
    missingId: {
      id = R.id.btnFriendAction;
      // findChildViewById returns null rather than throwing when nothing under rootView has this
      // ID, which is what each null check relies on.
      MaterialButton btnFriendAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFriendAction == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      MaterialButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnTabPhotos;
      MaterialButton btnTabPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnTabPhotos == null) {
        break missingId;
      }

      id = R.id.btnTabSeeFriends;
      MaterialButton btnTabSeeFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnTabSeeFriends == null) {
        break missingId;
      }

      id = R.id.ivCoverPhoto;
      ImageView ivCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverPhoto == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      // The avatar is looked up as a CircleImageView. The generic lookup result is cast on
      // assignment, so a view of another class under this ID fails here with ClassCastException.
      CircleImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAboutSection;
      LinearLayout layoutAboutSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutSection == null) {
        break missingId;
      }

      id = R.id.layoutCity;
      LinearLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layoutDob;
      LinearLayout layoutDob = ViewBindings.findChildViewById(rootView, id);
      if (layoutDob == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutGender;
      LinearLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.rvProfileContent;
      RecyclerView rvProfileContent = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileContent == null) {
        break missingId;
      }

      id = R.id.toolbarVisitProfile;
      Toolbar toolbarVisitProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVisitProfile == null) {
        break missingId;
      }

      id = R.id.tvCityValue;
      TextView tvCityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCityValue == null) {
        break missingId;
      }

      id = R.id.tvDobValue;
      TextView tvDobValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDobValue == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tvGenderValue;
      TextView tvGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvTotalFriends;
      TextView tvTotalFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFriends == null) {
        break missingId;
      }

      id = R.id.tvTotalPosts;
      TextView tvTotalPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPosts == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityVisitProfileBinding((LinearLayout) rootView, btnFriendAction, btnMessage,
          btnTabPhotos, btnTabSeeFriends, ivCoverPhoto, ivProfileAvatar, layoutAboutSection,
          layoutCity, layoutDob, layoutEmail, layoutGender, rvProfileContent, toolbarVisitProfile,
          tvCityValue, tvDobValue, tvEmailValue, tvGenderValue, tvProfileName, tvTotalFriends,
          tvTotalPosts);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
