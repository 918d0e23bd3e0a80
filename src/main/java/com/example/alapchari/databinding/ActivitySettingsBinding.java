/*
 * Holds typed references to the settings screen's views: an app bar, a toolbar, a back image and
 * four LinearLayout rows, all under a ConstraintLayout root. inflate builds the tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind searches for
 * each of the seven ids in turn and constructs the binding only after every one resolves. The
 * first absent id aborts the whole bind with a NullPointerException, so there is no partial
 * binding.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutBlockedList;

  @NonNull
  public final LinearLayout layoutDeleteAccount;

  @NonNull
  public final LinearLayout layoutForgotPassword;

  @NonNull
  public final LinearLayout layoutSubmitComplain;

  @NonNull
  public final Toolbar toolbarSettings;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutBlockedList, @NonNull LinearLayout layoutDeleteAccount,
      @NonNull LinearLayout layoutForgotPassword, @NonNull LinearLayout layoutSubmitComplain,
      @NonNull Toolbar toolbarSettings) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.layoutBlockedList = layoutBlockedList;
    this.layoutDeleteAccount = layoutDeleteAccount;
    this.layoutForgotPassword = layoutForgotPassword;
    this.layoutSubmitComplain = layoutSubmitComplain;
    this.toolbarSettings = toolbarSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add or set the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so that the root, not the parent, is what bind searches and casts.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which name appears in the error. If appBarLayout and
      // toolbarSettings are both absent, only appBarLayout is reported, because the block exits at
      // the first null.
      id = R.id.appBarLayout;
      // The lookup result is cast to AppBarLayout; a view of another class under this id throws
      // ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutBlockedList;
      LinearLayout layoutBlockedList = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlockedList == null) {
        break missingId;
      }

      id = R.id.layoutDeleteAccount;
      LinearLayout layoutDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteAccount == null) {
        break missingId;
      }

      id = R.id.layoutForgotPassword;
      LinearLayout layoutForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutForgotPassword == null) {
        break missingId;
      }

      id = R.id.layoutSubmitComplain;
      LinearLayout layoutSubmitComplain = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmitComplain == null) {
        break missingId;
      }

      id = R.id.toolbarSettings;
      // The field type is the androidx Toolbar, so the view under this id must be that class or a
      // subclass for the cast to succeed.
      Toolbar toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      // Reached only with seven non-null views; the root cast requires the layout's top element to
      // be a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, appBarLayout, btnBack,
          layoutBlockedList, layoutDeleteAccount, layoutForgotPassword, layoutSubmitComplain,
          toolbarSettings);
    }
    // id holds whichever id was assigned just before the break, so the name matches the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
