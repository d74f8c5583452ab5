/*
 * Exposes the views of fragment_search_common as final fields: the ConstraintLayout
 * searchHistoryLayout, the FrameLayout historyLayout, the TextView tvSearchHistory, the ImageView
 * deleteHistoryIcon and two RecyclerViews, historyList and resultList. The inflate overloads build
 * the tree from R.layout.fragment_search_common, and the bind overloads wrap an existing one. All
 * of them end in ViewDataBinding, which supplies the concrete subclass.
 */
package com.alritec.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_home.R;

public abstract class FragmentSearchCommonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final FrameLayout historyLayout;

  @NonNull
  public final ImageView deleteHistoryIcon;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView tvSearchHistory;

  /**
   * Parameter names differ from the fields, and only position links them: ivDeleteHistory becomes
   * deleteHistoryIcon, recyclerView becomes resultList and rvSearchHistory becomes historyList.
   * The two RecyclerView arguments share a type, so swapping them still compiles but crosses the
   * lists.
   */
  public FragmentSearchCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout searchHistoryLayout, FrameLayout historyLayout, ImageView ivDeleteHistory,
      RecyclerView recyclerView, RecyclerView rvSearchHistory, TextView tvSearchHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchHistoryLayout = searchHistoryLayout;
    this.historyLayout = historyLayout;
    this.deleteHistoryIcon = ivDeleteHistory;
    this.resultList = recyclerView;
    this.historyList = rvSearchHistory;
    this.tvSearchHistory = tvSearchHistory;
  }

  /**
   * Inflates with a null parent and no attaching, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentSearchCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCommonBinding>inflateInternal(inflater, R.layout.fragment_search_common, null, false, component);
  }

  /**
   * parent supplies the root's layout parameters, and attachToParent decides whether the root is
   * added to parent right away.
   */
  @NonNull
  public static FragmentSearchCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchCommonBinding>inflateInternal(inflater, R.layout.fragment_search_common, parent, attachToParent, component);
  }

  /**
   * Wraps an existing tree whose root was inflated from fragment_search_common.
   */
  public static FragmentSearchCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchCommonBinding)bind(component, view, R.layout.fragment_search_common);
  }
}
