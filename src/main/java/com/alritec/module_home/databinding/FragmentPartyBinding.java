/*
 * Holds the views of the fragment_party layout as final fields: the LinearLayout mllTop, five
 * plain Views indexModel1 to indexModel5, the TextViews t1 to t3, a Banner, a TyPartyIndicator and
 * a ViewPager. The static inflate overloads create the tree from R.layout.fragment_party, and the
 * bind overloads wrap a tree that already exists. Both hand off to ViewDataBinding, which supplies
 * the concrete subclass and the located views.
 */
package com.alritec.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.alritec.module_base.widget.TyPartyIndicator;
import com.alritec.module_home.R;
import com.youth.banner.Banner;

public abstract class FragmentPartyBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  /**
   * Typed only as View, so any caller that needs a more specific widget type must cast.
   */
  @NonNull
  public final View indexModel1;

  @NonNull
  public final View indexModel2;

  @NonNull
  public final View indexModel3;

  @NonNull
  public final View indexModel4;

  @NonNull
  public final View indexModel5;

  @NonNull
  public final LinearLayout mllTop;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TyPartyIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are positional and assigned one-to-one to the fields of the same name. A subclass
   * must supply them in exactly this order; for example, the third TextView argument becomes t3.
   * Since five arguments are plain Views and three are TextViews, a swap within a group still
   * compiles.
   */
  public FragmentPartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, View indexModel1, View indexModel2, View indexModel3, View indexModel4,
      View indexModel5, LinearLayout mllTop, TextView t1, TextView t2, TextView t3,
      TyPartyIndicator tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.indexModel1 = indexModel1;
    this.indexModel2 = indexModel2;
    this.indexModel3 = indexModel3;
    this.indexModel4 = indexModel4;
    this.indexModel5 = indexModel5;
    this.mllTop = mllTop;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Inflates with a null parent and no attaching, using the default component, so the root's
   * layout parameters are not taken from any container.
   */
  @NonNull
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPartyBinding>inflateInternal(inflater, R.layout.fragment_party, null, false, component);
  }

  /**
   * Use this overload when a container exists. It lets the root take layout parameters from
   * parent; with attachToParent false, adding the view is left to the caller.
   */
  @NonNull
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The overloads that are not deprecated reach this method with
    // DataBindingUtil.getDefaultComponent() as the component.
    return ViewDataBinding.<FragmentPartyBinding>inflateInternal(inflater, R.layout.fragment_party, parent, attachToParent, component);
  }

  /**
   * Binds to an existing view tree; the view passed must be the root inflated from fragment_party.
   */
  public static FragmentPartyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPartyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPartyBinding)bind(component, view, R.layout.fragment_party);
  }
}
