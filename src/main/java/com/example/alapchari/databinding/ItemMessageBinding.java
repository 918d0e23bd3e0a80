/*
 * Inflates or wraps a chat message row that holds a left block and a right block, and keeps typed
 * references to all eight child views. Both blocks are looked up and required together, so the
 * layout must contain every left and right view, whether or not one side is shown at run time.
 * Callers get the row through inflate or bind and then read the public fields and getRoot. bind
 * either returns a fully populated binding or throws naming the missing view.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReceiverAvatar;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final TextView tvLeftMessage;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvMessageStatus;

  @NonNull
  public final TextView tvRightMessage;

  @NonNull
  public final TextView tvRightTime;

  private ItemMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivReceiverAvatar,
      @NonNull LinearLayout layoutLeft, @NonNull LinearLayout layoutRight,
      @NonNull TextView tvLeftMessage, @NonNull TextView tvLeftTime,
      @NonNull TextView tvMessageStatus, @NonNull TextView tvRightMessage,
      @NonNull TextView tvRightTime) {
    this.rootView = rootView;
    this.ivReceiverAvatar = ivReceiverAvatar;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tvLeftMessage = tvLeftMessage;
    this.tvLeftTime = tvLeftTime;
    this.tvMessageStatus = tvMessageStatus;
    this.tvRightMessage = tvRightMessage;
    this.tvRightTime = tvRightTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and the row
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens after inflation. If
    // attachToParent is true while parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order runs avatar, both layouts, then the five text views. id is set before each search,
    // so a break leaves it at the first view that was not found. For example, if the first four
    // are present but tvLeftTime is missing, the exception names tvLeftTime and the last three are
    // never searched.
    missingId: {
      id = R.id.ivReceiverAvatar;
      ImageView ivReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiverAvatar == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layoutRight;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.tvLeftMessage;
      TextView tvLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMessage == null) {
        break missingId;
      }

      id = R.id.tvLeftTime;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvMessageStatus;
      TextView tvMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStatus == null) {
        break missingId;
      }

      id = R.id.tvRightMessage;
      TextView tvRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRightMessage == null) {
        break missingId;
      }

      id = R.id.tvRightTime;
      TextView tvRightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTime == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The root must be a RelativeLayout
      // for the cast, or ClassCastException is thrown.
      return new ItemMessageBinding((RelativeLayout) rootView, ivReceiverAvatar, layoutLeft,
          layoutRight, tvLeftMessage, tvLeftTime, tvMessageStatus, tvRightMessage, tvRightTime);
    }
    // Builds the message from the resource name of the ID left in id, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
