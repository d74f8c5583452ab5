/*
 * Binds a single row of the room_item_menu layout, an icon image and a label, and creates it
 * either by inflating room_item_menu through ViewDataBinding.inflateInternal or by attaching to an
 * existing row view through ViewDataBinding.bind. The default-component overloads supply
 * DataBindingUtil's component and delegate to the deprecated ones.
 */
package com.alritec.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.room.R;

public abstract class RoomItemMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * After the base class stores the component, root and field count, the icon and label views are
   * kept for direct updates.
   */
  public RoomItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @NonNull
  public static RoomItemMenuBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomItemMenuBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a RecyclerView adapter the usual call passes the parent with attachToRoot false, because
    // the RecyclerView adds each item view itself.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomItemMenuBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflating without a parent drops the row's width and height params until a parent applies
    // its defaults.
    return (RoomItemMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_item_menu, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RoomItemMenuBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (RoomItemMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_item_menu, root, attachToRoot, bindingComponent);
  }

  public static RoomItemMenuBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomItemMenuBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects the root of a room_item_menu row; the cast holds only for that layout's binding.
    return (RoomItemMenuBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.room_item_menu);
  }
}
