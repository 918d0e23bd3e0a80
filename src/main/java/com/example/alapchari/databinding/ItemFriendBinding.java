package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the layout file 'item_friend.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class ItemFriendBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Requires ShapeableImageView. A plain ImageView under this ID fails the cast in bind.
     */
    @NonNull
    public final ShapeableImageView ivFriendImage;
    
    @NonNull
    public final ImageView ivOptions;
    
    @NonNull
    public final TextView tvFriendName;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param ivFriendImage A view referred to by the binding class.
     * @param ivOptions A view referred to by the binding class.
     * @param tvFriendName A view referred to by the binding class.
     */
    private ItemFriendBinding(@NonNull MaterialCardView rootView, ShapeableImageView ivFriendImage,
                               ImageView ivOptions, TextView tvFriendName) {
        this.rootView = rootView;
        this.ivFriendImage = ivFriendImage;
        this.ivOptions = ivOptions;
        this.tvFriendName = tvFriendName;
    }

    /**
     * Returns the narrower MaterialCardView type, so callers can adjust the card without a cast.
     */
    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'item_friend.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'item_friend.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params only; it is attached below just when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'item_friend.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static ItemFriendBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.ivFriendImage;
        // Lookups run in the order image, options, name. The first absent view ends binding with a
        // NullPointerException naming its resource.
        ShapeableImageView ivFriendImage = ViewBindings.findChildViewById(rootView, id);
        if (ivFriendImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivOptions;
        // Any ImageView subclass under this ID passes the lookup.
        ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
        if (ivOptions == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvFriendName;
        TextView tvFriendName = ViewBindings.findChildViewById(rootView, id);
        if (tvFriendName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a MaterialCardView, or this throws ClassCastException after all three
        // lookups have succeeded.
        return new ItemFriendBinding((MaterialCardView) rootView, ivFriendImage,
                ivOptions, tvFriendName);
    }

}
