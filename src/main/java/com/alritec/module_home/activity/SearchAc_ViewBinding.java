/*
 * Binds SearchAc's four annotated views by id and clears them again. The constructor looks up each
 * view under the given root view, and unbind sets the fields back to null.
 */
package com.alritec.module_home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.module_base.widget.TyFreindIndicator;
import com.alritec.module_home.R;

public class SearchAc_ViewBinding implements Unbinder {
  public SearchAc target;

  @UiThread
  public SearchAc_ViewBinding(SearchAc target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAc_ViewBinding(SearchAc target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the view is
    // missing or of another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TyFreindIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAc target = this.target;
    // A second unbind throws, because the target is cleared on the first call, so a binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvSearch = null;
    target.etContent = null;
  }
}
