/*
 * Provides typed access to the complaint form: an app bar, a back image, a submit button and a
 * text field inside a ConstraintLayout root. The two inflate overloads create the tree and end in
 * bind, which is also usable on a tree that was inflated elsewhere. bind checks the four ids in a
 * fixed order and builds the binding only if all of them are present. Otherwise it throws and
 * names the missing id.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySubmitComplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSubmitComplain;

  @NonNull
  public final EditText etComplainText;

  private ActivitySubmitComplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull Button btnSubmitComplain, @NonNull EditText etComplainText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnSubmitComplain = btnSubmitComplain;
    this.etComplainText = etComplainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitComplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching stays false so that the
    // inflater returns the layout root.
    View root = inflater.inflate(R.layout.activity_submit_complain, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitComplainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the id of the failed view in
      // place. For example, a missing etComplainText leaves id equal to R.id.etComplainText.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmitComplain;
      // The view under this id must be a Button or a subclass of it, otherwise the assignment
      // throws ClassCastException.
      Button btnSubmitComplain = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitComplain == null) {
        break missingId;
      }

      id = R.id.etComplainText;
      EditText etComplainText = ViewBindings.findChildViewById(rootView, id);
      if (etComplainText == null) {
        break missingId;
      }

      // All four views resolved; a root that is not a ConstraintLayout fails the cast with
      // ClassCastException.
      return new ActivitySubmitComplainBinding((ConstraintLayout) rootView, appBarLayout, btnBack,
          btnSubmitComplain, etComplainText);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
