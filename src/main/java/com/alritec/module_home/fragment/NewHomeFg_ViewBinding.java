/*
 * Fills NewHomeFg's view fields with the views found by id under a given root, and clears them
 * again on unbind. Each lookup passes findRequiredViewAsType the id, a field description and the
 * expected class. unbind can run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.alritec.module_home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.module_base.widget.TyHomeIndicator;
import com.alritec.module_home.R;

public class NewHomeFg_ViewBinding implements Unbinder {
  public NewHomeFg target;

  @UiThread
  public NewHomeFg_ViewBinding(NewHomeFg target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TyHomeIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'ivRank'", ImageView.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so after unbinding the binding no longer
    // holds the fragment.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.ivRank = null;
    target.iv_home_bg = null;
  }
}
