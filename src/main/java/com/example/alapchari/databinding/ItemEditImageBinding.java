package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout file 'item_edit_image.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class ItemEditImageBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView, so the layout view with this ID must be an ImageView or a subclass of
     * one.
     */
    @NonNull
    public final ImageView btnRemoveImage;
    
    /**
     * Requires the narrower ShapeableImageView type. A plain ImageView under this ID throws
     * ClassCastException in bind.
     */
    @NonNull
    public final ShapeableImageView ivEditImage;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param btnRemoveImage A view referred to by the binding class.
     * @param ivEditImage A view referred to by the binding class.
     */
    private ItemEditImageBinding(@NonNull ConstraintLayout rootView, ImageView btnRemoveImage,
                               ShapeableImageView ivEditImage) {
        this.rootView = rootView;
        this.btnRemoveImage = btnRemoveImage;
        this.ivEditImage = ivEditImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'item_edit_image.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static ItemEditImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'item_edit_image.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static ItemEditImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_edit_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'item_edit_image.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static ItemEditImageBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.btnRemoveImage;
        // The remove control is looked up first, and its absence stops binding before the image is
        // checked.
        ImageView btnRemoveImage = ViewBindings.findChildViewById(rootView, id);
        if (btnRemoveImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivEditImage;
        // The generic lookup casts to ShapeableImageView on assignment, so a type mismatch throws
        // here rather than at the null check.
        ShapeableImageView ivEditImage = ViewBindings.findChildViewById(rootView, id);
        if (ivEditImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a ConstraintLayout, or this throws ClassCastException.
        return new ItemEditImageBinding((ConstraintLayout) rootView, btnRemoveImage, ivEditImage);
    }

}
