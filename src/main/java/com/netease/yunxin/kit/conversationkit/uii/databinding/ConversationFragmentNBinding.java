/*
 * Inflates or wraps the conversation fragment layout and looks up its four required child views
 * once, exposing them as final fields so callers need no findViewById. inflate delegates to bind,
 * which fails fast with the resource name of the first view it cannot find.
 */
package com.netease.yunxin.kit.conversationkit.uii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.conversationkit.uii.R;
import com.netease.yunxin.kit.conversationkit.uii.view.ConversationListView;

/**
 * Typed handles to the views in R.layout.conversation_fragment_n.
 */
public final class ConversationFragmentNBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final LinearLayout conversationEmptyView;

  @NonNull public final TextView conversationNetworkErrorTv;

  @NonNull public final ConversationListView conversationViewList;

  @NonNull public final TextView emptyTv;

  private ConversationFragmentNBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout conversationEmptyView, @NonNull TextView conversationNetworkErrorTv,
      @NonNull ConversationListView conversationViewList, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.conversationEmptyView = conversationEmptyView;
    this.conversationNetworkErrorTv = conversationNetworkErrorTv;
    this.conversationViewList = conversationViewList;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself. Attaching
    // is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_fragment_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentNBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    // The order checked is: empty view, network error text, list, empty text.
    missingId: {
      id = R.id.conversation_empty_view;
      // Searches the descendants of rootView, not rootView itself.
      LinearLayout conversationEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (conversationEmptyView == null) {
        break missingId;
      }

      id = R.id.conversation_network_error_tv;
      TextView conversationNetworkErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationNetworkErrorTv == null) {
        break missingId;
      }

      id = R.id.conversation_view_list;
      ConversationListView conversationViewList = ViewBindings.findChildViewById(rootView, id);
      if (conversationViewList == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, but only after all four
      // views have been found.
      return new ConversationFragmentNBinding((FrameLayout) rootView, conversationEmptyView,
          conversationNetworkErrorTv, conversationViewList, emptyTv);
    }
    // Resolves the id to its full resource name, such as package:id/empty_tv, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
