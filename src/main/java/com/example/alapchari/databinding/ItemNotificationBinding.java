/*
 * Inflates or wraps a notification row and keeps typed references to its avatar image, text and
 * time views. The inflate overloads create the row and pass it to bind, which checks the three
 * children in order and throws naming the first one absent.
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

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotifAvatar;

  @NonNull
  public final TextView tvNotifText;

  @NonNull
  public final TextView tvNotifTime;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNotifAvatar, @NonNull TextView tvNotifText,
      @NonNull TextView tvNotifTime) {
    this.rootView = rootView;
    this.ivNotifAvatar = ivNotifAvatar;
    this.tvNotifText = tvNotifText;
    this.tvNotifTime = tvNotifTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params come from the root's attributes, and the row is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation. With attachToParent true, it is added to parent
    // before bind runs, so a lookup failure still leaves it attached.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so if tvNotifText is missing, the loop breaks with id equal to
    // R.id.tvNotifText and the later tvNotifTime lookup is skipped.
    missingId: {
      id = R.id.ivNotifAvatar;
      ImageView ivNotifAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifAvatar == null) {
        break missingId;
      }

      id = R.id.tvNotifText;
      TextView tvNotifText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifText == null) {
        break missingId;
      }

      id = R.id.tvNotifTime;
      TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTime == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another type fails the cast.
      return new ItemNotificationBinding((LinearLayout) rootView, ivNotifAvatar, tvNotifText,
          tvNotifTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
