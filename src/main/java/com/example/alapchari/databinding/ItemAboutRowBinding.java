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
 * A view binding class for the layout file 'item_about_row.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class ItemAboutRowBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final LinearLayout rootView;

    /**
     * These fields are camelCase but the IDs read in bind are snake_case. Renaming an ID in the
     * layout means changing the matching R.id constant there as well.
     */
    @NonNull
    public final ImageView ivAboutIcon;
    
    @NonNull
    public final TextView tvAboutLabel;
    
    @NonNull
    public final TextView tvAboutValue;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param ivAboutIcon A view referred to by the binding class.
     * @param tvAboutLabel A view referred to by the binding class.
     * @param tvAboutValue A view referred to by the binding class.
     */
    private ItemAboutRowBinding(@NonNull LinearLayout rootView, ImageView ivAboutIcon,
                               TextView tvAboutLabel, TextView tvAboutValue) {
        this.rootView = rootView;
        this.ivAboutIcon = ivAboutIcon;
        this.tvAboutLabel = tvAboutLabel;
        this.tvAboutValue = tvAboutValue;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'item_about_row.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static ItemAboutRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'item_about_row.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static ItemAboutRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against the parent only for its layout params; it is attached
        // separately below when requested.
        View root = inflater.inflate(R.layout.item_about_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates all three views, so a returned binding never holds a null view.
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'item_about_row.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static ItemAboutRowBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.iv_about_icon;
        // Checked in the order icon, label, value. When several are missing, only the first one is
        // reported.
        ImageView ivAboutIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivAboutIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_about_label;
        TextView tvAboutLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvAboutLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_about_value;
        TextView tvAboutValue = ViewBindings.findChildViewById(rootView, id);
        if (tvAboutValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a LinearLayout, or this throws ClassCastException after the three
        // lookups have already succeeded.
        return new ItemAboutRowBinding((LinearLayout) rootView, ivAboutIcon,
                tvAboutLabel, tvAboutValue);
    }

}
