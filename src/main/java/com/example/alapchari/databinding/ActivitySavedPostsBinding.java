/*
 * Binds the saved-posts layout, whose LinearLayout root holds a list, a toolbar and a text view,
 * to typed final fields. inflate creates the tree from the layout resource and delegates to bind.
 * bind resolves the three children in a fixed order and constructs the binding only when all of
 * them exist. Otherwise it reports the first missing id by throwing.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySavedPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSavedPosts;

  @NonNull
  public final MaterialToolbar toolbarSavedPosts;

  @NonNull
  public final TextView tvNoSavedPosts;

  private ActivitySavedPostsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSavedPosts, @NonNull MaterialToolbar toolbarSavedPosts,
      @NonNull TextView tvNoSavedPosts) {
    this.rootView = rootView;
    this.rvSavedPosts = rvSavedPosts;
    this.toolbarSavedPosts = toolbarSavedPosts;
    this.tvNoSavedPosts = tvNoSavedPosts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, so nothing is attached and the root has no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // needs for its child lookups and its cast.
    View root = inflater.inflate(R.layout.activity_saved_posts, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedPostsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both the list and the toolbar are absent, the
      // error names rvSavedPosts.
      id = R.id.rvSavedPosts;
      RecyclerView rvSavedPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedPosts == null) {
        break missingId;
      }

      id = R.id.toolbarSavedPosts;
      MaterialToolbar toolbarSavedPosts = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSavedPosts == null) {
        break missingId;
      }

      id = R.id.tvNoSavedPosts;
      TextView tvNoSavedPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSavedPosts == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root class makes this cast throw
      // ClassCastException.
      return new ActivitySavedPostsBinding((LinearLayout) rootView, rvSavedPosts,
          toolbarSavedPosts, tvNoSavedPosts);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
