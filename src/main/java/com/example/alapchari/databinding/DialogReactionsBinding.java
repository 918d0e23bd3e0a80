/*
 * Binds dialog_reactions, a LinearLayout holding six required ImageViews named angry, haha, like,
 * love, sad and wow. inflate builds the tree, and bind resolves the six views by ID. It returns
 * the holder only when all six exist; otherwise it throws with the first missing ID. The fields
 * are independent view references; nothing here ties a view to any action.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class DialogReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared, passed and checked in alphabetical order. All six are non-null on any
   * instance bind returns.
   */
  @NonNull
  public final ImageView reactionAngry;

  @NonNull
  public final ImageView reactionHaha;

  @NonNull
  public final ImageView reactionLike;

  @NonNull
  public final ImageView reactionLove;

  @NonNull
  public final ImageView reactionSad;

  @NonNull
  public final ImageView reactionWow;

  /**
   * Private, so every instance has passed bind's six null checks.
   */
  private DialogReactionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView reactionAngry,
      @NonNull ImageView reactionHaha, @NonNull ImageView reactionLike,
      @NonNull ImageView reactionLove, @NonNull ImageView reactionSad,
      @NonNull ImageView reactionWow) {
    this.rootView = rootView;
    this.reactionAngry = reactionAngry;
    this.reactionHaha = reactionHaha;
    this.reactionLike = reactionLike;
    this.reactionLove = reactionLove;
    this.reactionSad = reactionSad;
    this.reactionWow = reactionWow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The root's layout attributes are not resolved
    // against a container, and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies LayoutParams. addView attaches afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in sequence. For a layout missing reactionLike and reactionWow, the
    // angry and haha lookups succeed, the like lookup breaks out, and the message names
    // reactionLike.
    missingId: {
      id = R.id.reactionAngry;
      ImageView reactionAngry = ViewBindings.findChildViewById(rootView, id);
      if (reactionAngry == null) {
        break missingId;
      }

      id = R.id.reactionHaha;
      ImageView reactionHaha = ViewBindings.findChildViewById(rootView, id);
      if (reactionHaha == null) {
        break missingId;
      }

      id = R.id.reactionLike;
      ImageView reactionLike = ViewBindings.findChildViewById(rootView, id);
      if (reactionLike == null) {
        break missingId;
      }

      id = R.id.reactionLove;
      ImageView reactionLove = ViewBindings.findChildViewById(rootView, id);
      if (reactionLove == null) {
        break missingId;
      }

      id = R.id.reactionSad;
      ImageView reactionSad = ViewBindings.findChildViewById(rootView, id);
      if (reactionSad == null) {
        break missingId;
      }

      id = R.id.reactionWow;
      ImageView reactionWow = ViewBindings.findChildViewById(rootView, id);
      if (reactionWow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogReactionsBinding((LinearLayout) rootView, reactionAngry, reactionHaha,
          reactionLike, reactionLove, reactionSad, reactionWow);
    }
    // getResourceName resolves id to its full resource name, so the exception names the missing
    // reaction view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
