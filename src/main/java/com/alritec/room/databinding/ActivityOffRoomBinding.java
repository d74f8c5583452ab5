/*
 * Holds direct references to the views of the activity_off_room layout and offers static factories
 * that produce a binding either by inflating that layout or by attaching to a view tree already
 * inflated from it. Every factory ends in ViewDataBinding, calling inflateInternal for a fresh
 * tree or bind for an existing one, always with R.layout.activity_off_room. Each casts the result
 * to this abstract type, and the concrete instance comes from the data binding library. The short
 * forms fetch the default binding component from DataBindingUtil, so callers normally never pass
 * one.
 */
package com.alritec.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.room.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Abstract, so an instance is only reached through the static factories below; every field is
 * final, so each keeps pointing at the same view for the life of the binding.
 */
public abstract class ActivityOffRoomBinding extends ViewDataBinding {
  @NonNull
  public final Button offRoomButton;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  /**
   * The first three arguments go straight to ViewDataBinding, which keeps the component, the root
   * view and the number of observed local fields. Only then are the child views stored, each
   * matched to its field by parameter name.
   */
  public ActivityOffRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button offRoomButton, RoundedImageView avatarImage, LinearLayout leftLayout,
      LinearLayout rightLayout, RecyclerView memberList, TextView titleText, TextView nameText,
      TextView timeText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offRoomButton = offRoomButton;
    this.avatarImage = avatarImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.memberList = memberList;
    this.titleText = titleText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
  }

  @NonNull
  public static ActivityOffRoomBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and its
    // layout params are not resolved against any container until it is added somewhere.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOffRoomBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is not null, the inflated tree is added to root as part
    // of inflation; with a null root the flag has no effect.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOffRoomBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast holds only while the binding registered for activity_off_room is this class or a
    // subclass of it.
    return (ActivityOffRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_off_room, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityOffRoomBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityOffRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_off_room, root, attachToRoot, bindingComponent);
  }

  public static ActivityOffRoomBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOffRoomBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view passed in should be the root of a tree inflated from activity_off_room; otherwise
    // the binding found for it is not of this type.
    return (ActivityOffRoomBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_off_room);
  }
}
