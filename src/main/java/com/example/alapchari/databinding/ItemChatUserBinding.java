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

/**
 * A view binding class for the layout file 'item_chat_user.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class ItemChatUserBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivChatListAvatar;
    
    @NonNull
    public final TextView tvChatListName;
    
    @NonNull
    public final TextView tvLastMessage;
    
    /**
     * Declared as a plain View, so any view type with this ID satisfies the lookup in bind.
     */
    @NonNull
    public final View viewOnlineDot;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param ivChatListAvatar A view referred to by the binding class.
     * @param tvChatListName A view referred to by the binding class.
     * @param tvLastMessage A view referred to by the binding class.
     * @param viewOnlineDot A view referred to by the binding class.
     */
    private ItemChatUserBinding(@NonNull MaterialCardView rootView, ImageView ivChatListAvatar,
                               TextView tvChatListName, TextView tvLastMessage, View viewOnlineDot) {
        this.rootView = rootView;
        this.ivChatListAvatar = ivChatListAvatar;
        this.tvChatListName = tvChatListName;
        this.tvLastMessage = tvLastMessage;
        this.viewOnlineDot = viewOnlineDot;
    }

    /**
     * Returns the narrower MaterialCardView type, so callers can style the card without a cast.
     */
    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'item_chat_user.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'item_chat_user.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true with a null parent, the addView
        // below throws NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'item_chat_user.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static ItemChatUserBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.ivChatListAvatar;
        // Checked in the order avatar, name, last message, dot. When several are missing, only the
        // first one is reported.
        ImageView ivChatListAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivChatListAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvChatListName;
        TextView tvChatListName = ViewBindings.findChildViewById(rootView, id);
        if (tvChatListName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvLastMessage;
        TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvLastMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewOnlineDot;
        // Because the type is View, only absence is an error here; a changed view type in the
        // layout still binds.
        View viewOnlineDot = ViewBindings.findChildViewById(rootView, id);
        if (viewOnlineDot == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a MaterialCardView, or this throws ClassCastException after all four
        // lookups have succeeded.
        return new ItemChatUserBinding((MaterialCardView) rootView, ivChatListAvatar,
                tvChatListName, tvLastMessage, viewOnlineDot);
    }

}
