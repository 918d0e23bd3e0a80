/*
 * Binds the item_post_header layout to its LinearLayout root and four required children: a Banner,
 * a LinearLayout, an ImageView and a RecyclerView. Both inflate overloads inflate the layout and
 * pass it to bind. bind resolves the children in field order and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.startapp.sdk.ads.banner.Banner;

public final class ItemPostHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the imported Banner class, so the layout must declare this ID on that class or a
   * subclass.
   */
  @NonNull
  public final Banner bannerAdView;

  @NonNull
  public final LinearLayout cardCreatePost;

  @NonNull
  public final ImageView ivHeaderUserAvatar;

  /**
   * Only the reference is held here; this class sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvStories;

  private ItemPostHeaderBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerAdView,
      @NonNull LinearLayout cardCreatePost, @NonNull ImageView ivHeaderUserAvatar,
      @NonNull RecyclerView rvStories) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.cardCreatePost = cardCreatePost;
    this.ivHeaderUserAvatar = ivHeaderUserAvatar;
    this.rvStories = rvStories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so layout params come from parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_post_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so a break leaves id naming the failing view.
    missingId: {
      id = R.id.bannerAdView;
      Banner bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.cardCreatePost;
      LinearLayout cardCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (cardCreatePost == null) {
        break missingId;
      }

      id = R.id.ivHeaderUserAvatar;
      ImageView ivHeaderUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderUserAvatar == null) {
        break missingId;
      }

      id = R.id.rvStories;
      RecyclerView rvStories = ViewBindings.findChildViewById(rootView, id);
      if (rvStories == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires item_post_header to have a
      // LinearLayout at its top.
      return new ItemPostHeaderBinding((LinearLayout) rootView, bannerAdView, cardCreatePost,
          ivHeaderUserAvatar, rvStories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
