/*
 * Binds the item_search_user layout to its MaterialCardView root and three required children: a
 * Button, an ImageView and a TextView. The inflate overloads feed the inflated view into bind.
 * bind resolves each child by ID and returns a binding only when all three are found; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSearchUserBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, so getRoot returns that type and bind casts the passed view to
   * it.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as Button, so the layout must use a Button or a subclass for this ID.
   */
  @NonNull
  public final Button btnSearchAddFriend;

  @NonNull
  public final ImageView ivSearchUserAvatar;

  @NonNull
  public final TextView tvSearchUserName;

  private ItemSearchUserBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnSearchAddFriend, @NonNull ImageView ivSearchUserAvatar,
      @NonNull TextView tvSearchUserName) {
    this.rootView = rootView;
    this.btnSearchAddFriend = btnSearchAddFriend;
    this.ivSearchUserAvatar = ivSearchUserAvatar;
    this.tvSearchUserName = tvSearchUserName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.btnSearchAddFriend;
      Button btnSearchAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAddFriend == null) {
        break missingId;
      }

      id = R.id.ivSearchUserAvatar;
      ImageView ivSearchUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvSearchUserName;
      TextView tvSearchUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchUserName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a MaterialCardView fails
      // the cast here.
      return new ItemSearchUserBinding((MaterialCardView) rootView, btnSearchAddFriend,
          ivSearchUserAvatar, tvSearchUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
