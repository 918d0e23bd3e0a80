/*
 * Binds custom_tab_icon: a FrameLayout holding an ImageView and a plain View named tabRedDot,
 * giving direct access to both in each inflated copy. bind looks up both children and throws an
 * exception naming the first missing ID.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class CustomTabIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  /**
   * Typed only as View, so the layout may use any view class under this ID without breaking this
   * binding.
   */
  @NonNull
  public final View tabRedDot;

  private CustomTabIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView tabIcon,
      @NonNull View tabRedDot) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabRedDot = tabRedDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies LayoutParams. addView attaches afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_tab_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tabIcon is missing, the block exits before tabRedDot is looked up, and the exception
    // names tabIcon.
    missingId: {
      id = R.id.tabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tabRedDot;
      View tabRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tabRedDot == null) {
        break missingId;
      }

      // Unlike the LinearLayout roots of the other bindings here, the root is cast to FrameLayout.
      // Any other root type throws ClassCastException.
      return new CustomTabIconBinding((FrameLayout) rootView, tabIcon, tabRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
