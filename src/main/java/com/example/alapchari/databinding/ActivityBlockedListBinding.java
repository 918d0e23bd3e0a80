/*
 * Holds typed references to the views of the blocked-users layout: an app bar, a back button, a
 * RecyclerView and a TextView. An instance comes either from inflate, which builds the tree from
 * R.layout.activity_blocked_list and hands the root to bind, or from calling bind on a root that
 * already exists. bind looks up every child by id before constructing, so once an instance exists
 * each public field refers to a real view in that tree.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityBlockedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView recyclerViewBlocked;

  @NonNull
  public final TextView tvNoBlockedUsers;

  private ActivityBlockedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull RecyclerView recyclerViewBlocked, @NonNull TextView tvNoBlockedUsers) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.recyclerViewBlocked = recyclerViewBlocked;
    this.tvNoBlockedUsers = tvNoBlockedUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // happens in the next step; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_blocked_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found and skips every later lookup.
    missingId: {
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

      id = R.id.recyclerViewBlocked;
      RecyclerView recyclerViewBlocked = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBlocked == null) {
        break missingId;
      }

      id = R.id.tvNoBlockedUsers;
      TextView tvNoBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBlockedUsers == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityBlockedListBinding((ConstraintLayout) rootView, appBarLayout, btnBack,
          recyclerViewBlocked, tvNoBlockedUsers);
    }
    // Example: with btnBack absent, id is R.id.btnBack, and getResourceName gives a name of the
    // form package:id/btnBack for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
