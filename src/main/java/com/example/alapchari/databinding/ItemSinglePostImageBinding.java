/*
 * Binds the item_single_post_image layout to its MaterialCardView root and a single required
 * ImageView. inflate produces the view and passes it to bind. bind returns the binding or throws a
 * NullPointerException with the missing ID's resource name when the ImageView is absent.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSinglePostImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPostItemImage;

  private ItemSinglePostImageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPostItemImage) {
    this.rootView = rootView;
    this.ivPostItemImage = ivPostItemImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglePostImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglePostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching; a true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_single_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglePostImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always means this ID was not found.
      id = R.id.ivPostItemImage;
      ImageView ivPostItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPostItemImage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a MaterialCardView.
      return new ItemSinglePostImageBinding((MaterialCardView) rootView, ivPostItemImage);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
