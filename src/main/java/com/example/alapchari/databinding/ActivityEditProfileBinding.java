/*
 * Holds typed references to every view the edit-profile screen needs from activity_edit_profile,
 * so the screen can read and fill its fields without repeated lookups. inflate creates the layout
 * and passes its root to bind. bind looks up each view by ID in a fixed order, then either builds
 * the binding or throws, naming the first ID it cannot find. The root is a ScrollView. Apart from
 * the buttons and images, the form holds text fields for profile details and SwitchCompat toggles.
 * Each toggle shares its name suffix with a text field, while etBio has no matching switch.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as the layout's ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * An ImageView rather than a Button, so it can take a click listener but carries no text.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnChangeCoverPhoto;

  @NonNull
  public final Button btnChangeProfilePic;

  @NonNull
  public final Button btnSave;

  /**
   * The eleven text fields below follow one naming pattern, et plus a profile attribute. The
   * activity decides how each field is read and written.
   */
  @NonNull
  public final EditText etBio;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etDob;

  @NonNull
  public final EditText etEducation;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etGender;

  @NonNull
  public final EditText etLanguages;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etNationality;

  @NonNull
  public final EditText etRelationship;

  @NonNull
  public final EditText etWork;

  /**
   * The two image views sit beside btnChangeCoverPhoto and btnChangeProfilePic. The binding only
   * holds them; loading pictures into them is up to the activity.
   */
  @NonNull
  public final ImageView ivEditCoverPhoto;

  @NonNull
  public final ImageView ivEditProfilePic;

  /**
   * The ten switches follow the pattern switch plus the suffix of a text field, for example
   * switchDob beside etDob. The binding records only the views, not what a switch is meant to
   * toggle.
   */
  @NonNull
  public final SwitchCompat switchCity;

  @NonNull
  public final SwitchCompat switchDob;

  @NonNull
  public final SwitchCompat switchEducation;

  @NonNull
  public final SwitchCompat switchEmail;

  @NonNull
  public final SwitchCompat switchGender;

  @NonNull
  public final SwitchCompat switchLanguages;

  @NonNull
  public final SwitchCompat switchLocation;

  @NonNull
  public final SwitchCompat switchNationality;

  @NonNull
  public final SwitchCompat switchRelationship;

  @NonNull
  public final SwitchCompat switchWork;

  /**
   * Private, so instances come only from bind. bind has already checked every argument, which
   * means none of these fields holds null.
   */
  private ActivityEditProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull Button btnChangeCoverPhoto, @NonNull Button btnChangeProfilePic,
      @NonNull Button btnSave, @NonNull EditText etBio, @NonNull EditText etCity,
      @NonNull EditText etDob, @NonNull EditText etEducation, @NonNull EditText etEmail,
      @NonNull EditText etGender, @NonNull EditText etLanguages, @NonNull EditText etLocation,
      @NonNull EditText etNationality, @NonNull EditText etRelationship, @NonNull EditText etWork,
      @NonNull ImageView ivEditCoverPhoto, @NonNull ImageView ivEditProfilePic,
      @NonNull SwitchCompat switchCity, @NonNull SwitchCompat switchDob,
      @NonNull SwitchCompat switchEducation, @NonNull SwitchCompat switchEmail,
      @NonNull SwitchCompat switchGender, @NonNull SwitchCompat switchLanguages,
      @NonNull SwitchCompat switchLocation, @NonNull SwitchCompat switchNationality,
      @NonNull SwitchCompat switchRelationship, @NonNull SwitchCompat switchWork) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeCoverPhoto = btnChangeCoverPhoto;
    this.btnChangeProfilePic = btnChangeProfilePic;
    this.btnSave = btnSave;
    this.etBio = etBio;
    this.etCity = etCity;
    this.etDob = etDob;
    this.etEducation = etEducation;
    this.etEmail = etEmail;
    this.etGender = etGender;
    this.etLanguages = etLanguages;
    this.etLocation = etLocation;
    this.etNationality = etNationality;
    this.etRelationship = etRelationship;
    this.etWork = etWork;
    this.ivEditCoverPhoto = ivEditCoverPhoto;
    this.ivEditProfilePic = ivEditProfilePic;
    this.switchCity = switchCity;
    this.switchDob = switchDob;
    this.switchEducation = switchEducation;
    this.switchEmail = switchEmail;
    this.switchGender = switchGender;
    this.switchLanguages = switchLanguages;
    this.switchLocation = switchLocation;
    this.switchNationality = switchNationality;
    this.switchRelationship = switchRelationship;
    this.switchWork = switchWork;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the layout's outermost view, the one an activity passes to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root's layout attributes have no container to be applied
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent used only to build the root's layout params. That
    // way bind receives the layout's own root; inflating with attach set to true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID being searched. When a lookup fails, the block exits
    // with id still naming that view, and the code after the block uses it.
    int id;
    // The labeled block gives every lookup one exit: any break skips the constructor call and
    // falls through to the exception.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches rootView's descendants for the ID and returns null when none
      // matches.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeCoverPhoto;
      Button btnChangeCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCoverPhoto == null) {
        break missingId;
      }

      id = R.id.btnChangeProfilePic;
      Button btnChangeProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeProfilePic == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etBio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etDob;
      EditText etDob = ViewBindings.findChildViewById(rootView, id);
      // For example, a layout without etDob stops here, and the message names etDob even though
      // the seven views before it were found.
      if (etDob == null) {
        break missingId;
      }

      id = R.id.etEducation;
      EditText etEducation = ViewBindings.findChildViewById(rootView, id);
      if (etEducation == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etGender;
      EditText etGender = ViewBindings.findChildViewById(rootView, id);
      if (etGender == null) {
        break missingId;
      }

      id = R.id.etLanguages;
      EditText etLanguages = ViewBindings.findChildViewById(rootView, id);
      if (etLanguages == null) {
        break missingId;
      }

      id = R.id.etLocation;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.etNationality;
      EditText etNationality = ViewBindings.findChildViewById(rootView, id);
      if (etNationality == null) {
        break missingId;
      }

      id = R.id.etRelationship;
      EditText etRelationship = ViewBindings.findChildViewById(rootView, id);
      if (etRelationship == null) {
        break missingId;
      }

      id = R.id.etWork;
      EditText etWork = ViewBindings.findChildViewById(rootView, id);
      if (etWork == null) {
        break missingId;
      }

      // The lookup order has no effect on the result when all views exist. It only decides which
      // missing ID is reported when several are absent.
      id = R.id.ivEditCoverPhoto;
      ImageView ivEditCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCoverPhoto == null) {
        break missingId;
      }

      id = R.id.ivEditProfilePic;
      ImageView ivEditProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfilePic == null) {
        break missingId;
      }

      id = R.id.switchCity;
      SwitchCompat switchCity = ViewBindings.findChildViewById(rootView, id);
      if (switchCity == null) {
        break missingId;
      }

      id = R.id.switchDob;
      SwitchCompat switchDob = ViewBindings.findChildViewById(rootView, id);
      if (switchDob == null) {
        break missingId;
      }

      id = R.id.switchEducation;
      SwitchCompat switchEducation = ViewBindings.findChildViewById(rootView, id);
      if (switchEducation == null) {
        break missingId;
      }

      id = R.id.switchEmail;
      SwitchCompat switchEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchEmail == null) {
        break missingId;
      }

      id = R.id.switchGender;
      SwitchCompat switchGender = ViewBindings.findChildViewById(rootView, id);
      if (switchGender == null) {
        break missingId;
      }

      id = R.id.switchLanguages;
      SwitchCompat switchLanguages = ViewBindings.findChildViewById(rootView, id);
      if (switchLanguages == null) {
        break missingId;
      }

      id = R.id.switchLocation;
      SwitchCompat switchLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchLocation == null) {
        break missingId;
      }

      id = R.id.switchNationality;
      SwitchCompat switchNationality = ViewBindings.findChildViewById(rootView, id);
      if (switchNationality == null) {
        break missingId;
      }

      id = R.id.switchRelationship;
      SwitchCompat switchRelationship = ViewBindings.findChildViewById(rootView, id);
      if (switchRelationship == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor below means all twenty-seven child views were found.
      id = R.id.switchWork;
      SwitchCompat switchWork = ViewBindings.findChildViewById(rootView, id);
      if (switchWork == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityEditProfileBinding((ScrollView) rootView, btnBack, btnChangeCoverPhoto,
          btnChangeProfilePic, btnSave, etBio, etCity, etDob, etEducation, etEmail, etGender,
          etLanguages, etLocation, etNationality, etRelationship, etWork, ivEditCoverPhoto,
          ivEditProfilePic, switchCity, switchDob, switchEducation, switchEmail, switchGender,
          switchLanguages, switchLocation, switchNationality, switchRelationship, switchWork);
    }
    // getResourceName turns the numeric ID into its full resource name, ending in id/ and the
    // view's name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a layout that lacks any required view fails immediately, rather
    // than when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
