/*
 * Binds HomeHorRoomAdapter.ViewHolder with ButterKnife: the constructor looks up six views in the
 * item view by id and assigns them to the holder's fields, and unbind sets them back to null. Each
 * lookup fails if the view is missing or of another type, naming the field in its message.
 */
package com.alritec.module_home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.module_home.R;

public class HomeHorRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public HomeHorRoomAdapter.ViewHolder target;

  @UiThread
  public HomeHorRoomAdapter$ViewHolder_ViewBinding(HomeHorRoomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivTagUrl = Utils.findRequiredViewAsType(source, R.id.ivTagUrl, "field 'ivTagUrl'", ImageView.class);
    target.ivRoomCover = Utils.findRequiredViewAsType(source, R.id.ivRoomCover, "field 'ivRoomCover'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.rvMicList = Utils.findRequiredViewAsType(source, R.id.rvMicList, "field 'rvMicList'", RecyclerView.class);
    target.pkRoomCover = Utils.findRequiredViewAsType(source, R.id.pkRoomCover, "field 'pkRoomCover'", ImageView.class);
    target.tvHotValue = Utils.findRequiredViewAsType(source, R.id.tvHotValue, "field 'tvHotValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHorRoomAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTagUrl = null;
    target.ivRoomCover = null;
    target.tvRoomName = null;
    target.rvMicList = null;
    target.pkRoomCover = null;
    target.tvHotValue = null;
  }
}
