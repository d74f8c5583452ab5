/*
 * Connects three views of a WebDialogFg layout (tvOpen, llCancel and parent) to the fragment's
 * onViewClick method, and detaches them again. The constructor finds each view in source by id,
 * keeps it in a field and attaches a DebouncingOnClickListener that passes the clicked view to
 * onViewClick. The handler can therefore tell the three apart by the view it receives. unbind
 * clears the listeners and fields and may run only once per binding.
 */
package com.alritec.module_web.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritec.module_web.R;

public class WebDialogFg_ViewBinding implements Unbinder {
  private WebDialogFg target;

  private View tvOpenView;

  private View llCancelView;

  private View parentView;

  @UiThread
  public WebDialogFg_ViewBinding(final WebDialogFg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOpen, "method 'onViewClick'");
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCancel, "method 'onViewClick'");
    llCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'onViewClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
