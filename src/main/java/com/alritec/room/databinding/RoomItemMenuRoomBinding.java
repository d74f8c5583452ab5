/*
 * Binds one room_item_menu_room row made of a RoundedImageView avatar and two text views, and
 * creates the binding either by inflating room_item_menu_room through
 * ViewDataBinding.inflateInternal or by wrapping an existing row through ViewDataBinding.bind.
 * Overloads without a component argument add DataBindingUtil's default component and forward to
 * the deprecated ones, which cast the result.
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
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RoomItemMenuRoomBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  /**
   * ViewDataBinding is given the component, root and local field count before the avatar, name and
   * detail views are stored.
   */
  public RoomItemMenuRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarImage, TextView nameText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @NonNull
  public static RoomItemMenuRoomBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomItemMenuRoomBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For adapter rows pass the RecyclerView as root and false for attachToRoot, so the row gets
    // proper layout params and the list performs the attach.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomItemMenuRoomBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Without a parent, the row's outer layout params are not resolved at inflation.
    return (RoomItemMenuRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_item_menu_room, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RoomItemMenuRoomBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (RoomItemMenuRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_item_menu_room, root, attachToRoot, bindingComponent);
  }

  public static RoomItemMenuRoomBinding bindView(@NonNull View view) {
    // Rebinding a recycled row root from room_item_menu_room gives back the typed views without
    // inflating again.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomItemMenuRoomBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from room_item_menu_room for this cast to succeed.
    return (RoomItemMenuRoomBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.room_item_menu_room);
  }
}
