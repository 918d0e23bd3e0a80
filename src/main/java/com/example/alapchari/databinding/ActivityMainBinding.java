/*
 * Gives the main screen typed access to the views in activity_main, whose root is a DrawerLayout.
 * inflate builds the layout and passes it to bind. bind finds the eight required views by ID in
 * turn, then either returns a binding holding all of them or throws, naming the first one it could
 * not find. The views are three image buttons, two FrameLayouts, a RecyclerView for the home feed,
 * a SwipeRefreshLayout and a TabLayout.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as DrawerLayout, so callers can open and close the drawer through getRoot without a
   * cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView btnProfile;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Both FrameLayouts are required; bind fails if either ID is missing from the layout.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout layoutHomeFeed;

  @NonNull
  public final RecyclerView rvHomeFeed;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnMenu,
      @NonNull ImageView btnProfile, @NonNull ImageView btnSearch,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout layoutHomeFeed,
      @NonNull RecyclerView rvHomeFeed, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnProfile = btnProfile;
    this.btnSearch = btnSearch;
    this.fragmentContainer = fragmentContainer;
    this.layoutHomeFeed = layoutHomeFeed;
    this.rvHomeFeed = rvHomeFeed;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects. If
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      ImageView btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutHomeFeed;
      FrameLayout layoutHomeFeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeFeed == null) {
        break missingId;
      }

      id = R.id.rvHomeFeed;
      RecyclerView rvHomeFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeFeed == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Casting to DrawerLayout throws ClassCastException if the layout root is of some other
      // type.
      return new ActivityMainBinding((DrawerLayout) rootView, btnMenu, btnProfile, btnSearch,
          fragmentContainer, layoutHomeFeed, rvHomeFeed, swipeRefreshLayout, tabLayout);
    }
    // For example, a layout without tabLayout passes the first seven lookups, then fails at the
    // last. The exception message then ends in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
