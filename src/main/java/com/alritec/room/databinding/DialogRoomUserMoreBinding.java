/*
 * Gives typed access to the three text views of the dialog_room_user_more layout and builds that
 * binding, either by inflating the layout through ViewDataBinding.inflateInternal or by attaching
 * to an inflated view through ViewDataBinding.bind. Each no-component factory fills in
 * DataBindingUtil's default component and delegates to its deprecated counterpart, which does the
 * actual work.
 */
package com.alritec.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.room.R;

public abstract class DialogRoomUserMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * The base constructor records the component, the root and the observed field count before the
   * three text views are stored.
   */
  public DialogRoomUserMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static DialogRoomUserMoreBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRoomUserMoreBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's root and attach flag through unchanged, so a non-null root supplies
    // layout params even when attachToRoot is false.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRoomUserMoreBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Same as the grouped form with a null parent and no attaching; the cast assumes
    // dialog_room_user_more maps to this type.
    return (DialogRoomUserMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_room_user_more, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static DialogRoomUserMoreBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogRoomUserMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_room_user_more, root, attachToRoot, bindingComponent);
  }

  public static DialogRoomUserMoreBinding bindView(@NonNull View view) {
    // Lets a caller that inflated dialog_room_user_more on its own still get the typed fields,
    // provided the view given is that layout's root.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRoomUserMoreBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogRoomUserMoreBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_room_user_more);
  }
}
