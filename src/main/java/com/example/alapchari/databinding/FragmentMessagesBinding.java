package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;

/**
 * A view binding class for the layout file 'fragment_messages.xml'.
 * This class provides a type-safe way to access views by their IDs.
 */
public final class FragmentMessagesBinding implements ViewBinding {
    
    /** The root view. This view is returned by the binding's getRoot() method. */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearchChat;
    
    @NonNull
    public final RecyclerView recyclerViewChatList;
    
    @NonNull
    public final TextView tvEmptyChat;

    /**
     * Constructs an instance of this binding class.
     * @param rootView The root view.
     * @param etSearchChat A view referred to by the binding class.
     * @param recyclerViewChatList A view referred to by the binding class.
     * @param tvEmptyChat A view referred to by the binding class.
     */
    private FragmentMessagesBinding(@NonNull LinearLayout rootView, EditText etSearchChat,
                               RecyclerView recyclerViewChatList, TextView tvEmptyChat) {
        this.rootView = rootView;
        this.etSearchChat = etSearchChat;
        this.recyclerViewChatList = recyclerViewChatList;
        this.tvEmptyChat = tvEmptyChat;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a binding for the layout file 'fragment_messages.xml' without a parent view.
     * @param inflater The layout inflater to use.
     * @return The new binding.
     */
    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // own layout sizing attributes are not applied until a caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a binding for the layout file 'fragment_messages.xml' and adds it to the given
     * parent view.
     * @param inflater The layout inflater to use.
     * @param parent The layout to attach the binding to.
     * @param attachToParent Whether to attach the binding to the parent layout.
     * @return The new binding.
     */
    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when attaching. The parent then only
        // supplies layout params, and the view is added by hand below so that bind receives the
        // same root either way.
        View root = inflater.inflate(R.layout.fragment_messages, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null. The
            // one-argument inflate never reaches this, because it passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view as a layout file 'fragment_messages.xml'.
     * @param rootView The view to bind to.
     * @return The new binding.
     */
    @NonNull
    public static FragmentMessagesBinding bind(@NonNull View rootView) {
        int id;
        // Missing required views check
        id = R.id.etSearchChat;
        // Required views are looked up one at a time, and the first missing one stops binding. id
        // is reassigned before each lookup so the exception message names that view's resource.
        EditText etSearchChat = ViewBindings.findChildViewById(rootView, id);
        if (etSearchChat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerViewChatList;
        RecyclerView recyclerViewChatList = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewChatList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvEmptyChat;
        TextView tvEmptyChat = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyChat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast runs only after every child has been found. A root that is not a LinearLayout
        // therefore fails with ClassCastException rather than a missing-view error.
        return new FragmentMessagesBinding((LinearLayout) rootView, etSearchChat,
                recyclerViewChatList, tvEmptyChat);
    }

}
