/*
 * Binds the bottom_sheet_friend_options layout, whose two required children, btnBlock and
 * btnUnfriend, are typed as LinearLayout containers rather than button widgets. bind looks up both
 * under a LinearLayout root and throws an exception naming the first one that is absent.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class BottomSheetFriendOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBlock;

  @NonNull
  public final LinearLayout btnUnfriend;

  /**
   * Reachable only from bind, once both lookups succeed.
   */
  private BottomSheetFriendOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBlock, @NonNull LinearLayout btnUnfriend) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnUnfriend = btnUnfriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFriendOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFriendOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies the root's LayoutParams. Attaching
    // happens through addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_friend_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFriendOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btnBlock then btnUnfriend, so if both are missing the message names
    // btnBlock.
    missingId: {
      id = R.id.btnBlock;
      LinearLayout btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnUnfriend;
      LinearLayout btnUnfriend = ViewBindings.findChildViewById(rootView, id);
      if (btnUnfriend == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new BottomSheetFriendOptionsBinding((LinearLayout) rootView, btnBlock, btnUnfriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
