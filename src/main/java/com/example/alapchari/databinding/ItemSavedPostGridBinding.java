/*
 * Binds the item_saved_post_grid layout to its LinearLayout root and four required children: two
 * ImageViews and two TextViews. Callers inflate the layout through an inflate overload or pass an
 * existing view to bind. bind looks up each child by ID in field order and builds the binding only
 * when every lookup succeeds; otherwise it throws a NullPointerException naming the missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ItemSavedPostGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so the layout must declare this ID on an ImageView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ImageView btnMoreOptions;

  @NonNull
  public final ImageView ivSavedPostImage;

  @NonNull
  public final TextView tvSavedPostAuthor;

  @NonNull
  public final TextView tvSavedPostText;

  private ItemSavedPostGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMoreOptions, @NonNull ImageView ivSavedPostImage,
      @NonNull TextView tvSavedPostAuthor, @NonNull TextView tvSavedPostText) {
    this.rootView = rootView;
    this.btnMoreOptions = btnMoreOptions;
    this.ivSavedPostImage = ivSavedPostImage;
    this.tvSavedPostAuthor = tvSavedPostAuthor;
    this.tvSavedPostText = tvSavedPostText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedPostGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedPostGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here. The
    // actual addView follows, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_saved_post_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedPostGridBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id still set to that
    // view's ID.
    missingId: {
      id = R.id.btnMoreOptions;
      ImageView btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.ivSavedPostImage;
      ImageView ivSavedPostImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSavedPostImage == null) {
        break missingId;
      }

      id = R.id.tvSavedPostAuthor;
      TextView tvSavedPostAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedPostAuthor == null) {
        break missingId;
      }

      id = R.id.tvSavedPostText;
      TextView tvSavedPostText = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedPostText == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root raises a
      // ClassCastException at this point.
      return new ItemSavedPostGridBinding((LinearLayout) rootView, btnMoreOptions, ivSavedPostImage,
          tvSavedPostAuthor, tvSavedPostText);
    }
    // Converts the failing numeric id to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
