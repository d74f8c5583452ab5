/*
 * Binds a RoomPlayTopListAdapter.ViewHolder to its row view. The constructor looks up each
 * required view by id in source and assigns it to the matching holder field, checking its type.
 * unbind then nulls those fields, and it can succeed only once per instance.
 */
package com.alritec.module_home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.module_home.R;

public class RoomPlayTopListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This holds the holder being bound. unbind sets it to null to mark the binding as cleared.
   */
  public RoomPlayTopListAdapter.ViewHolder target;

  @UiThread
  public RoomPlayTopListAdapter$ViewHolder_ViewBinding(RoomPlayTopListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from source or the
    // view is of another class.
    target.tvHotValue = Utils.findRequiredViewAsType(source, R.id.tvHotValue, "field 'tvHotValue'", TextView.class);
    target.ivRoomCover = Utils.findRequiredViewAsType(source, R.id.ivRoomCover, "field 'ivRoomCover'", ImageView.class);
    target.ivLable = Utils.findRequiredViewAsType(source, R.id.ivLable, "field 'ivLable'", ImageView.class);
    target.ivTagUrl = Utils.findRequiredViewAsType(source, R.id.ivTagUrl, "field 'ivTagUrl'", ImageView.class);
    target.tvRoomHostName = Utils.findRequiredViewAsType(source, R.id.tvRoomHostName, "field 'tvRoomHostName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.clPartListItem = Utils.findRequiredViewAsType(source, R.id.clPartListItem, "field 'clPartListItem'", ConstraintLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomPlayTopListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvHotValue = null;
    target.ivRoomCover = null;
    target.ivLable = null;
    target.ivTagUrl = null;
    target.tvRoomHostName = null;
    target.tvRoomName = null;
    target.clPartListItem = null;
    target.cl = null;
  }
}
