/*
 * Abstract binding for item_mine that exposes its root ConstraintLayout as itemLayout, plus the
 * icon and title views, all final and set once by the constructor. Every inflate and bind overload
 * ends in a ViewDataBinding call keyed by R.layout.item_mine, and ItemMineBindingImpl does the
 * mapping.
 */
package com.alritec.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_mine.R;

/**
 * Typed handle on the views of item_mine, one row of the mine tab's menu.
 */
public abstract class ItemMineBinding extends ViewDataBinding {
  /**
   * This is the row's root view itself, slot 0 in the subclass, not a child view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive from the subclass in slot order: root, icon, title.
   */
  public ItemMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemLayout,
      ImageView ivIcon,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMineBinding>inflateInternal(inflater, R.layout.item_mine, null, false, component);
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // With a parent and attachToParent false, as a list adapter would use, the parent supplies
    // layout params without the row being added to it.
    return ViewDataBinding.<ItemMineBinding>inflateInternal(inflater, R.layout.item_mine, parent, attachToParent, component);
  }

  public static ItemMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on an inflated view and casts it to this type.
    return (ItemMineBinding)bind(component, view, R.layout.item_mine);
  }
}
