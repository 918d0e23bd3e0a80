/*
 * Inflates or wraps the manual ad card and holds its action button, image, description and title
 * views as typed, non-null fields. The inflate overloads only create the view tree and hand it to
 * bind. bind checks that every required child exists before any binding object is built, so a
 * partly bound card is never returned.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ItemManualAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnManualAdAction;

  @NonNull
  public final ImageView ivManualAdImage;

  @NonNull
  public final TextView tvManualAdDesc;

  @NonNull
  public final TextView tvManualAdTitle;

  private ItemManualAdBinding(@NonNull CardView rootView, @NonNull Button btnManualAdAction,
      @NonNull ImageView ivManualAdImage, @NonNull TextView tvManualAdDesc,
      @NonNull TextView tvManualAdTitle) {
    this.rootView = rootView;
    this.btnManualAdAction = btnManualAdAction;
    this.ivManualAdImage = ivManualAdImage;
    this.tvManualAdDesc = tvManualAdDesc;
    this.tvManualAdTitle = tvManualAdTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManualAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the card's root attributes cannot be created, and the
    // card is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManualAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the view is added to parent
    // before binding, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_manual_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManualAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in a fixed order, and id always holds the one being tried. A missing
    // view exits the block with id still set, so only the first absent view is reported.
    missingId: {
      id = R.id.btnManualAdAction;
      Button btnManualAdAction = ViewBindings.findChildViewById(rootView, id);
      if (btnManualAdAction == null) {
        break missingId;
      }

      id = R.id.ivManualAdImage;
      ImageView ivManualAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivManualAdImage == null) {
        break missingId;
      }

      id = R.id.tvManualAdDesc;
      TextView tvManualAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvManualAdDesc == null) {
        break missingId;
      }

      id = R.id.tvManualAdTitle;
      TextView tvManualAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManualAdTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CardView, or a ClassCastException is thrown.
      return new ItemManualAdBinding((CardView) rootView, btnManualAdAction, ivManualAdImage,
          tvManualAdDesc, tvManualAdTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message. It can itself
    // throw if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
