/*
 * Binds the views of the room_dialog_more layout, which has the same frame of background view,
 * ConstraintLayout root and content frame as the menu dialog, plus one RecyclerView and four text
 * views. Factories inflate room_dialog_more through ViewDataBinding.inflateInternal or wrap an
 * existing tree through ViewDataBinding.bind, and cast the result to this type. The variants
 * without a component parameter look up DataBindingUtil's default component and delegate to the
 * deprecated variants that accept one.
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
 * The cancelText and confirmText fields are plain TextViews; no listeners are attached here, so
 * the owning code must wire their clicks.
 */
public abstract class RoomDialogMoreBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView moreList;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  /**
   * Arguments after _localFieldCount must be the views found in room_dialog_more, passed in the
   * same order as the parameters.
   */
  public RoomDialogMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ConstraintLayout rootLayout, FrameLayout contentFrame,
      RecyclerView moreList, TextView firstText, TextView titleText, TextView cancelText,
      TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.moreList = moreList;
    this.firstText = firstText;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  @NonNull
  public static RoomDialogMoreBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDialogMoreBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attach flag reach LayoutInflater unchanged through inflateInternal.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomDialogMoreBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast succeeds only while room_dialog_more's registered binding extends this class.
    return (RoomDialogMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_dialog_more, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RoomDialogMoreBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (RoomDialogMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_dialog_more, root, attachToRoot, bindingComponent);
  }

  public static RoomDialogMoreBinding bindView(@NonNull View view) {
    // The view must be the root of a room_dialog_more tree for the cast in bindViewWithComponent
    // to hold.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomDialogMoreBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (RoomDialogMoreBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.room_dialog_more);
  }
}
