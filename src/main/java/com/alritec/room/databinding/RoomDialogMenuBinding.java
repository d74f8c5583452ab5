/*
 * Binds the views of the room_dialog_menu layout: a background view, a ConstraintLayout root, a
 * content frame, two RecyclerViews and two text views. Static factories either inflate
 * room_dialog_menu through ViewDataBinding.inflateInternal or attach to an existing tree through
 * ViewDataBinding.bind, then cast the result to this abstract type. The plain forms add
 * DataBindingUtil's default component and forward to the deprecated forms that take one
 * explicitly.
 */
package com.alritec.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.room.R;

/**
 * menuList and secondMenuList are separate RecyclerView instances; each needs its own adapter and
 * layout manager before it shows anything.
 */
public abstract class RoomDialogMenuBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final RecyclerView secondMenuList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  /**
   * ViewDataBinding is set up with the component, the root and the local field count first, then
   * the seven view references are stored.
   */
  public RoomDialogMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ConstraintLayout rootLayout, FrameLayout contentFrame,
      RecyclerView menuList, RecyclerView secondMenuList, TextView titleText, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.menuList = menuList;
    this.secondMenuList = secondMenuList;
    this.titleText = titleText;
    this.cancelText = cancelText;
  }

  @NonNull
  public static RoomDialogMenuBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDialogMenuBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a root such as a dialog's container, passing attachToRoot false returns the tree
    // unattached but with layout params built for that container.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomDialogMenuBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent means the caller must add the returned root to a window or view group before it is
    // shown.
    return (RoomDialogMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_dialog_menu, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RoomDialogMenuBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (RoomDialogMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_dialog_menu, root, attachToRoot, bindingComponent);
  }

  public static RoomDialogMenuBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomDialogMenuBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Only a view whose layout is room_dialog_menu yields this type.
    return (RoomDialogMenuBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.room_dialog_menu);
  }
}
