/*
 * Binds the story-creation layout, R.layout.activity_create_story, to eleven typed fields: top and
 * bottom LinearLayout bars, a back image, four Buttons, a text input, a preview image, a
 * ProgressBar and a plain background View. inflate creates the views and sends the root to bind,
 * and bind can also wrap a root built elsewhere. Each child is looked up by id in turn, and the
 * binding is built only if none is missing.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

public final class ActivityCreateStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnChangeColor;

  @NonNull
  public final Button btnGallery;

  @NonNull
  public final Button btnShareStory;

  @NonNull
  public final Button btnText;

  @NonNull
  public final EditText etStoryText;

  @NonNull
  public final ImageView ivStoryPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View viewBgColor;

  /**
   * Four parameters share the Button type and two share LinearLayout, so the argument order in
   * bind must match this list exactly; a swap would compile and bind the wrong view.
   */
  private ActivityCreateStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView btnBack, @NonNull Button btnChangeColor,
      @NonNull Button btnGallery, @NonNull Button btnShareStory, @NonNull Button btnText,
      @NonNull EditText etStoryText, @NonNull ImageView ivStoryPreview,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout topBar, @NonNull View viewBgColor) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnChangeColor = btnChangeColor;
    this.btnGallery = btnGallery;
    this.btnShareStory = btnShareStory;
    this.btnText = btnText;
    this.etStoryText = etStoryText;
    this.ivStoryPreview = ivStoryPreview;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.viewBgColor = viewBgColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater would return the parent instead of the inflated root if it attached here, so
    // attaching is done separately below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null the break jumps past the constructor call, leaving id set to that view's
    // id; views after it are not searched.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // R.id.btnBack is also looked up by other bindings, but the search covers only the subtree
      // under rootView, so only this layout's view can match.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeColor;
      Button btnChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeColor == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      Button btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnShareStory;
      Button btnShareStory = ViewBindings.findChildViewById(rootView, id);
      if (btnShareStory == null) {
        break missingId;
      }

      id = R.id.btnText;
      Button btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.etStoryText;
      EditText etStoryText = ViewBindings.findChildViewById(rootView, id);
      if (etStoryText == null) {
        break missingId;
      }

      id = R.id.ivStoryPreview;
      ImageView ivStoryPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryPreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view found under R.id.progressBar that is not a ProgressBar throws ClassCastException at
      // this assignment rather than counting as missing.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewBgColor;
      View viewBgColor = ViewBindings.findChildViewById(rootView, id);
      if (viewBgColor == null) {
        break missingId;
      }

      // Needs all eleven views; the root must be a RelativeLayout or the cast throws.
      return new ActivityCreateStoryBinding((RelativeLayout) rootView, bottomBar, btnBack,
          btnChangeColor, btnGallery, btnShareStory, btnText, etStoryText, ivStoryPreview,
          progressBar, topBar, viewBgColor);
    }
    // Example: with topBar absent, id is R.id.topBar and the exception message ends with the
    // resource name id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
