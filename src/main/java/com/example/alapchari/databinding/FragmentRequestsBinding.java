package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

/**
 * A view binding class for the layout file 'fragment_requests.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class FragmentRequestsBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Never null, because the private constructor is reached only through bind, which rejects a
     * missing view first.
     */
    @NonNull
    public final RecyclerView recyclerViewRequests;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param recyclerViewRequests A view referred to by the binding class.
     */
    private FragmentRequestsBinding(@NonNull LinearLayout rootView,
                               RecyclerView recyclerViewRequests) {
        this.rootView = rootView;
        this.recyclerViewRequests = recyclerViewRequests;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'fragment_requests.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'fragment_requests.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView separately hands bind the inflated
        // root itself whether or not it is attached.
        View root = inflater.inflate(R.layout.fragment_requests, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'fragment_requests.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static FragmentRequestsBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.recyclerViewRequests;
        // If a layout edit drops or renames this ID, binding fails here with a
        // NullPointerException naming the resource, instead of leaving a null field.
        RecyclerView recyclerViewRequests = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewRequests == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentRequestsBinding((LinearLayout) rootView, recyclerViewRequests);
    }

}
