/*
 * Holds typed references to the 21 required views of the activity_register layout, with a
 * ScrollView as its root. Both inflate overloads create the layout from
 * R.layout.activity_register, optionally add it to a parent, and pass the root to bind. bind looks
 * up each id in a fixed order and builds the instance only when all of them are found. A missing
 * view ends binding with a NullPointerException naming its id, so a returned instance has no null
 * fields.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All public fields are final and assigned once from views that bind already found, so they stay
 * bound to the tree returned by getRoot.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the layout root to that class before construction.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView actvGender;

  @NonNull
  public final AutoCompleteTextView actvMaritalStatus;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etCountry;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final TextInputLayout tilDob;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFullName;

  @NonNull
  public final TextInputLayout tilGender;

  @NonNull
  public final TextInputLayout tilMaritalStatus;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvAlreadyAccount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind; it stores its arguments without
   * checking them.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvGender, @NonNull AutoCompleteTextView actvMaritalStatus,
      @NonNull MaterialButton btnNext, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etCountry,
      @NonNull TextInputEditText etDob, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFullName, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilConfirmPassword,
      @NonNull TextInputLayout tilCountry, @NonNull TextInputLayout tilDob,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFullName,
      @NonNull TextInputLayout tilGender, @NonNull TextInputLayout tilMaritalStatus,
      @NonNull TextInputLayout tilPassword, @NonNull TextView tvAlreadyAccount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actvGender = actvGender;
    this.actvMaritalStatus = actvMaritalStatus;
    this.btnNext = btnNext;
    this.etCity = etCity;
    this.etConfirmPassword = etConfirmPassword;
    this.etCountry = etCountry;
    this.etDob = etDob;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etPassword = etPassword;
    this.tilCity = tilCity;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCountry = tilCountry;
    this.tilDob = tilDob;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilGender = tilGender;
    this.tilMaritalStatus = tilMaritalStatus;
    this.tilPassword = tilPassword;
    this.tvAlreadyAccount = tvAlreadyAccount;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ScrollView that bind received, which is the view a caller attaches or sets as
   * content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no parent layout params until
   * a caller adds it somewhere.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching is left to the
    // following addView, so both paths inflate the same way.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a layout missing a required id fails here through
    // bind's exception.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a ScrollView; another root class makes the cast before
   * construction throw ClassCastException once every lookup has passed.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the missing view; for example, if
    // actvGender and actvMaritalStatus exist but btnNext does not, id ends as R.id.btnNext and the
    // remaining 18 lookups are skipped.
    missingId: {
      id = R.id.actvGender;
      // findChildViewById yields null when the id is absent under rootView; a view of a different
      // class under this id throws ClassCastException at this assignment instead.
      AutoCompleteTextView actvGender = ViewBindings.findChildViewById(rootView, id);
      if (actvGender == null) {
        break missingId;
      }

      id = R.id.actvMaritalStatus;
      AutoCompleteTextView actvMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (actvMaritalStatus == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etCountry;
      TextInputEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.etDob;
      TextInputEditText etDob = ViewBindings.findChildViewById(rootView, id);
      if (etDob == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilCountry;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.tilDob;
      TextInputLayout tilDob = ViewBindings.findChildViewById(rootView, id);
      if (tilDob == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFullName;
      TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.tilGender;
      TextInputLayout tilGender = ViewBindings.findChildViewById(rootView, id);
      if (tilGender == null) {
        break missingId;
      }

      id = R.id.tilMaritalStatus;
      TextInputLayout tilMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tilMaritalStatus == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvAlreadyAccount;
      TextView tvAlreadyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyAccount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed; the arguments must follow the constructor's
      // parameter order, since runs of same-typed parameters, such as the seven TextInputEditText
      // and nine TextInputLayout fields, would still compile if swapped.
      return new ActivityRegisterBinding((ScrollView) rootView, actvGender, actvMaritalStatus,
          btnNext, etCity, etConfirmPassword, etCountry, etDob, etEmail, etFullName, etPassword,
          tilCity, tilConfirmPassword, tilCountry, tilDob, tilEmail, tilFullName, tilGender,
          tilMaritalStatus, tilPassword, tvAlreadyAccount, tvTitle);
    }
    // Only a break leads here; getResourceName converts the stored numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
