/*
 * Abstract binding for fragment_feed_list that holds the two id-bound views, the RecyclerView and
 * its SmartRefreshLayout, as final fields set once in the constructor. Every inflate and bind
 * overload ends in a ViewDataBinding call keyed by R.layout.fragment_feed_list.
 * FragmentFeedListBindingImpl supplies the views from its mapped bindings array.
 */
package com.alritec.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_mine.R;

/**
 * Typed handle on the views of fragment_feed_list: a refreshable list of posts.
 */
public abstract class FragmentFeedListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The concrete subclass passes the views it mapped by id; the fields are final, so they never
   * change for a given binding.
   */
  public FragmentFeedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is inflated detached; the caller adds it to a parent or returns it from
    // onCreateView.
    return ViewDataBinding.<FragmentFeedListBinding>inflateInternal(inflater, R.layout.fragment_feed_list, null, false, component);
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedListBinding>inflateInternal(inflater, R.layout.fragment_feed_list, parent, attachToParent, component);
  }

  public static FragmentFeedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on an inflated view and casts it to this type.
    return (FragmentFeedListBinding)bind(component, view, R.layout.fragment_feed_list);
  }
}
