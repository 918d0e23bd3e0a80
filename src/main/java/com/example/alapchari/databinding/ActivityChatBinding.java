/*
 * Binds the chat screen layout, R.layout.activity_chat, to typed fields for its toolbar, message
 * list, input box, send button, and the other user's avatar, name, status and online dot. inflate
 * builds the view tree and passes the root to bind, and bind may also be called alone on an
 * existing root. All eight children are found by id before the constructor runs, and the
 * constructor only copies its arguments, so the final fields stay fixed for the life of the
 * binding.
 */
package com.example.alapchari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.alapchari.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSendMessage;

  @NonNull
  public final MaterialToolbar chatToolbar;

  @NonNull
  public final EditText etMessageInput;

  @NonNull
  public final ImageView ivChatUserAvatar;

  @NonNull
  public final RecyclerView recyclerViewChat;

  @NonNull
  public final TextView tvChatUserName;

  @NonNull
  public final TextView tvChatUserStatus;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewChatOnlineDot;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSendMessage,
      @NonNull MaterialToolbar chatToolbar, @NonNull EditText etMessageInput,
      @NonNull ImageView ivChatUserAvatar, @NonNull RecyclerView recyclerViewChat,
      @NonNull TextView tvChatUserName, @NonNull TextView tvChatUserStatus,
      @NonNull View viewChatOnlineDot) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.chatToolbar = chatToolbar;
    this.etMessageInput = etMessageInput;
    this.ivChatUserAvatar = ivChatUserAvatar;
    this.recyclerViewChat = recyclerViewChat;
    this.tvChatUserName = tvChatUserName;
    this.tvChatUserStatus = tvChatUserStatus;
    this.viewChatOnlineDot = viewChatOnlineDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below and stop at the first null, so the reported id is the
    // earliest missing view, never a later one.
    missingId: {
      id = R.id.btnSendMessage;
      ImageView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.chatToolbar;
      // findChildViewById is generic, so a view found under this id but of another class throws
      // ClassCastException at this assignment instead of yielding null.
      MaterialToolbar chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.etMessageInput;
      EditText etMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (etMessageInput == null) {
        break missingId;
      }

      id = R.id.ivChatUserAvatar;
      ImageView ivChatUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUserAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerViewChat;
      RecyclerView recyclerViewChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChat == null) {
        break missingId;
      }

      id = R.id.tvChatUserName;
      TextView tvChatUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatUserName == null) {
        break missingId;
      }

      id = R.id.tvChatUserStatus;
      TextView tvChatUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChatUserStatus == null) {
        break missingId;
      }

      id = R.id.viewChatOnlineDot;
      View viewChatOnlineDot = ViewBindings.findChildViewById(rootView, id);
      if (viewChatOnlineDot == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityChatBinding((LinearLayout) rootView, btnSendMessage, chatToolbar,
          etMessageInput, ivChatUserAvatar, recyclerViewChat, tvChatUserName, tvChatUserStatus,
          viewChatOnlineDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
