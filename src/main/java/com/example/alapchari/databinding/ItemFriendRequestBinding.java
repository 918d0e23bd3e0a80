/*
 * Inflates or wraps the friend request row and keeps typed references to its accept and delete
 * buttons, avatar image and name text. Both inflate overloads end in bind, which callers can also
 * use directly on a row that is already inflated. After that, callers read the public fields and
 * getRoot.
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
import com.google.android.material.button.MaterialButton;

public final class ItemFriendRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final ImageView ivRequestAvatar;

  @NonNull
  public final TextView tvRequestName;

  private ItemFriendRequestBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDelete,
      @NonNull ImageView ivRequestAvatar, @NonNull TextView tvRequestName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDelete = btnDelete;
    this.ivRequestAvatar = ivRequestAvatar;
    this.tvRequestName = tvRequestName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to resolve against and
    // the row is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params. The
    // add is done by hand below, and a null parent with attachToParent true throws a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if btnAccept is found but btnDelete is absent, the message names
    // the btnDelete resource and the later lookups never run.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivRequestAvatar;
      ImageView ivRequestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestAvatar == null) {
        break missingId;
      }

      id = R.id.tvRequestName;
      TextView tvRequestName = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestName == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout; any other view type fails this cast with
      // ClassCastException, even after all four children were found.
      return new ItemFriendRequestBinding((LinearLayout) rootView, btnAccept, btnDelete,
          ivRequestAvatar, tvRequestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
