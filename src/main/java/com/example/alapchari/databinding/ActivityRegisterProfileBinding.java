/*
 * Inflates or wraps the register-profile layout and exposes its root ConstraintLayout and six
 * required child views as final fields. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up every child by id and only then calls the private constructor, so each field
 * of a returned instance is non-null. If any child is absent, bind throws a NullPointerException
 * that names the first missing id.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityRegisterProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final CardView cvProfileContainer;

  @NonNull
  public final ImageView ivProfilePreview;

  @NonNull
  public final TextView tvSelectProfileSubtitle;

  @NonNull
  public final TextView tvSelectProfileTitle;

  @NonNull
  public final TextView tvTapToSelect;

  private ActivityRegisterProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull CardView cvProfileContainer,
      @NonNull ImageView ivProfilePreview, @NonNull TextView tvSelectProfileSubtitle,
      @NonNull TextView tvSelectProfileTitle, @NonNull TextView tvTapToSelect) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cvProfileContainer = cvProfileContainer;
    this.ivProfilePreview = ivProfilePreview;
    this.tvSelectProfileSubtitle = tvSelectProfileSubtitle;
    this.tvSelectProfileTitle = tvSelectProfileTitle;
    this.tvTapToSelect = tvTapToSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the result is a detached tree whose root gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false and is done by hand below, so bind always receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_register_profile, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each search, so after a break it still holds the view that failed.
      // For example, if btnDone is found but the card is not, id equals R.id.cvProfileContainer.
      id = R.id.btnDone;
      // The found view is cast to the declared type, so a view with this id but of another class
      // throws ClassCastException instead of returning null.
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cvProfileContainer;
      CardView cvProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvProfileContainer == null) {
        break missingId;
      }

      id = R.id.ivProfilePreview;
      ImageView ivProfilePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePreview == null) {
        break missingId;
      }

      id = R.id.tvSelectProfileSubtitle;
      TextView tvSelectProfileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProfileSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSelectProfileTitle;
      TextView tvSelectProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProfileTitle == null) {
        break missingId;
      }

      id = R.id.tvTapToSelect;
      TextView tvTapToSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToSelect == null) {
        break missingId;
      }

      // This line runs only when all six lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityRegisterProfileBinding((ConstraintLayout) rootView, btnDone,
          cvProfileContainer, ivProfilePreview, tvSelectProfileSubtitle, tvSelectProfileTitle,
          tvTapToSelect);
    }
    // Converts the numeric id to its full resource name, so the message names the missing layout
    // entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
