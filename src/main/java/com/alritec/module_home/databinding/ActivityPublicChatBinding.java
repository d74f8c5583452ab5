/*
 * Exposes the views of the activity_public_chat layout as final fields, so callers reach the
 * refresh container, message list, input box, send label, back icon and title without any lookup.
 * The static inflate overloads build a new view tree from R.layout.activity_public_chat. The bind
 * overloads wrap a tree that already exists. Every path ends in ViewDataBinding, which supplies
 * the concrete subclass and hands the located views to the constructor.
 */
package com.alritec.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPublicChatBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout llToolBar;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are linked to fields only by position, not by name: SR becomes refreshLayout,
   * edInput becomes editInput and messageView becomes messageList. A subclass must therefore pass
   * the views in exactly this order. _localFieldCount goes to ViewDataBinding as the number of
   * observable fields the binding tracks.
   */
  public ActivityPublicChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout SR, EditText edInput, ImageView ivLeft, LinearLayout llToolBar,
      RecyclerView messageView, ConstraintLayout rootLayout, ConstraintLayout toolbar,
      TextView tvSend, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = SR;
    this.editInput = edInput;
    this.ivLeft = ivLeft;
    this.llToolBar = llToolBar;
    this.messageList = messageView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with a null parent and no attaching, using the default binding component, so the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityPublicChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout parameters are not resolved against any container.
    return ViewDataBinding.<ActivityPublicChatBinding>inflateInternal(inflater, R.layout.activity_public_chat, null, false, component);
  }

  /**
   * parent supplies the root's layout parameters, and attachToParent decides whether the root is
   * added to parent right away.
   */
  @NonNull
  public static ActivityPublicChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityPublicChatBinding>inflateInternal(inflater, R.layout.activity_public_chat, parent, attachToParent, component);
  }

  /**
   * Wraps a view tree that was already inflated from activity_public_chat instead of inflating a
   * new one.
   */
  public static ActivityPublicChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublicChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's binding belongs to this layout, which the layout id
    // passed here selects.
    return (ActivityPublicChatBinding)bind(component, view, R.layout.activity_public_chat);
  }
}
