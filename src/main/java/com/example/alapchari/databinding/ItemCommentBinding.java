package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

/**
 * A view binding class for the layout file 'item_comment.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class ItemCommentBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCommenterAvatar;
    
    @NonNull
    public final TextView tvCommentText;
    
    @NonNull
    public final TextView tvCommentTime;
    
    @NonNull
    public final TextView tvCommenterName;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param ivCommenterAvatar A view referred to by the binding class.
     * @param tvCommentText A view referred to by the binding class.
     * @param tvCommentTime A view referred to by the binding class.
     * @param tvCommenterName A view referred to by the binding class.
     */
    private ItemCommentBinding(@NonNull LinearLayout rootView, ImageView ivCommenterAvatar,
                               TextView tvCommentText, TextView tvCommentTime,
                               TextView tvCommenterName) {
        // Three adjacent parameters are TextViews. Swapping their order in a call still compiles
        // but binds the wrong views to these fields.
        this.rootView = rootView;
        this.ivCommenterAvatar = ivCommenterAvatar;
        this.tvCommentText = tvCommentText;
        this.tvCommentTime = tvCommentTime;
        this.tvCommenterName = tvCommenterName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'item_comment.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'item_comment.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so attaching to the parent stays a separate step below.
        View root = inflater.inflate(R.layout.item_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'item_comment.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static ItemCommentBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.ivCommenterAvatar;
        // Each lookup must find its view. A missing one throws NullPointerException naming that
        // resource, and the later views are not checked.
        ImageView ivCommenterAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivCommenterAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCommentText;
        // tvCommentText, tvCommentTime and tvCommenterName are all TextViews. The type check
        // cannot catch an ID mix-up between them, only the resource name can.
        TextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
        if (tvCommentText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCommentTime;
        TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
        if (tvCommentTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvCommenterName;
        TextView tvCommenterName = ViewBindings.findChildViewById(rootView, id);
        if (tvCommenterName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Argument order must match the constructor: avatar, text, time, name. The root must be a
        // LinearLayout, or this throws ClassCastException.
        return new ItemCommentBinding((LinearLayout) rootView, ivCommenterAvatar,
                tvCommentText, tvCommentTime, tvCommenterName);
    }

}
