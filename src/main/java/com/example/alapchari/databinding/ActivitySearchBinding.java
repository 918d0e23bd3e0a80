/*
 * Connects the search layout to code through final fields for a back image, a query field, a
 * results list and a tab layout under a LinearLayout root. Callers obtain an instance from one of
 * the inflate overloads, or from bind when the view already exists. bind checks all four ids and
 * fails fast on the first one missing, so a constructed binding never holds a null view.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etSearchQuery;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TabLayout searchTabLayout;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull EditText etSearchQuery, @NonNull RecyclerView rvSearchResults,
      @NonNull TabLayout searchTabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearchQuery = etSearchQuery;
    this.rvSearchResults = rvSearchResults;
    this.searchTabLayout = searchTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the root get layout params sized for that parent
    // without being added yet; the add happens conditionally below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Calling this overload with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Writing id before each search is what lets the code after the labeled block report exactly
      // which view was missing.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      EditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.searchTabLayout;
      // A view with this id that is not a TabLayout makes the assignment throw ClassCastException
      // rather than fall through to the missing-id path.
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      // All four lookups succeeded; the root cast requires the layout's top element to be a
      // LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, etSearchQuery,
          rvSearchResults, searchTabLayout);
    }
    // getResourceName yields the package-qualified name, which makes the message readable instead
    // of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
