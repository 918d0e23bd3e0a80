/*
 * Inflates or wraps the photo gallery cell and exposes its single image view. The inflate
 * overloads pass the new view to bind, which returns a binding only if that image view exists.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ItemPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGalleryPhoto;

  private ItemPhotoGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGalleryPhoto) {
    this.rootView = rootView;
    this.ivGalleryPhoto = ivGalleryPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately and throws if
    // asked for with a null parent.
    View root = inflater.inflate(R.layout.item_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGalleryBinding bind(@NonNull View rootView) {
    // Only one ID is ever checked, so on failure the message always names ivGalleryPhoto.
    int id;
    missingId: {
      id = R.id.ivGalleryPhoto;
      ImageView ivGalleryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryPhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPhotoGalleryBinding((ConstraintLayout) rootView, ivGalleryPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
