package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

/**
 * A view binding class for the layout file 'item_blocked_user.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class ItemBlockedUserBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnUnblock;
    
    @NonNull
    public final ImageView ivProfileImage;
    
    @NonNull
    public final TextView tvUserName;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param btnUnblock A view referred to by the binding class.
     * @param ivProfileImage A view referred to by the binding class.
     * @param tvUserName A view referred to by the binding class.
     */
    private ItemBlockedUserBinding(@NonNull CardView rootView, Button btnUnblock,
                               ImageView ivProfileImage, TextView tvUserName) {
        this.rootView = rootView;
        this.btnUnblock = btnUnblock;
        this.ivProfileImage = ivProfileImage;
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the narrower CardView type, so callers can set card properties without a cast.
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'item_blocked_user.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'item_blocked_user.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params only; it is added to the parent below only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_blocked_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'item_blocked_user.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static ItemBlockedUserBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.btnUnblock;
        // Lookups run in the order button, image, name. The first absent view ends binding with a
        // NullPointerException naming its resource.
        Button btnUnblock = ViewBindings.findChildViewById(rootView, id);
        if (btnUnblock == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivProfileImage;
        // An ImageView-typed lookup also accepts any ImageView subclass declared in the layout.
        ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
        if (ivProfileImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvUserName;
        TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
        if (tvUserName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root element of the layout must be a CardView, or this cast throws
        // ClassCastException.
        return new ItemBlockedUserBinding((CardView) rootView, btnUnblock,
                ivProfileImage, tvUserName);
    }

}
