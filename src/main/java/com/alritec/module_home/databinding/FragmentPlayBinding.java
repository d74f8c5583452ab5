/*
 * Exposes the two views of the fragment_play layout, the TyPartyIndicator tabLayout and the
 * ViewPager viewPager, as final fields. The inflate overloads create the tree from
 * R.layout.fragment_play, and the bind overloads wrap an existing tree. All of them finish in
 * ViewDataBinding, which supplies the concrete subclass.
 */
package com.alritec.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.alritec.module_base.widget.TyPartyIndicator;
import com.alritec.module_home.R;

public abstract class FragmentPlayBinding extends ViewDataBinding {
  @NonNull
  public final TyPartyIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional; because the two types differ, a swapped pair fails to compile.
   */
  public FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TyPartyIndicator tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Uses a null parent and attachToParent false, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayBinding>inflateInternal(inflater, R.layout.fragment_play, null, false, component);
  }

  /**
   * parent supplies the root's layout parameters, and attachToParent decides whether the root is
   * added to parent right away.
   */
  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The overloads that are not deprecated reach this method with
    // DataBindingUtil.getDefaultComponent() as the component.
    return ViewDataBinding.<FragmentPlayBinding>inflateInternal(inflater, R.layout.fragment_play, parent, attachToParent, component);
  }

  /**
   * Wraps an existing tree whose root was inflated from fragment_play.
   */
  public static FragmentPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlayBinding)bind(component, view, R.layout.fragment_play);
  }
}
