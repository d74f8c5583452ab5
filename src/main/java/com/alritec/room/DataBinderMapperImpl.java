/*
 * Resolves a layout id and the tag on its root view to the generated binding class for five
 * layouts of this module, and throws when the id is known but the tag does not match. getLayoutId
 * maps those tags back to layout ids, and convertBrIdToString knows only the "_all" id. The
 * mappers in collectDependencies cover the layouts and ids of the base libraries and module_base.
 */
package com.alritec.room;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritec.room.databinding.ActivityOffRoomBindingImpl;
import com.alritec.room.databinding.RoomDialogMenuBindingImpl;
import com.alritec.room.databinding.RoomDialogMoreBindingImpl;
import com.alritec.room.databinding.RoomDialogUserInfoBindingImpl;
import com.alritec.room.databinding.RoomItemMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The room module's binding mapper, which the Android build generates: the layouts of this module
 * that have a concrete binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each known layout needs its root tag to read "layout/<name>_0", and a matching id with any
   * other tag throws. An id outside these five returns null, leaving it to the other mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_off_room) {
      if ("layout/activity_off_room_0".equals(view.getTag())) {
        return new ActivityOffRoomBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_off_room is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.room_dialog_user_info) {
      if ("layout/room_dialog_user_info_0".equals(view.getTag())) {
        return new RoomDialogUserInfoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for room_dialog_user_info is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.room_dialog_menu) {
      if ("layout/room_dialog_menu_0".equals(view.getTag())) {
        return new RoomDialogMenuBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for room_dialog_menu is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.room_dialog_more) {
      if ("layout/room_dialog_more_0".equals(view.getTag())) {
        return new RoomDialogMoreBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for room_dialog_more is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.room_item_menu) {
      if ("layout/room_item_menu_0".equals(view.getTag())) {
        return new RoomItemMenuBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for room_item_menu is invalid. Received: " + view.getTag());
    }
    return null;
  }

  /**
   * None of these layouts has multiple roots, so this form always returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    Integer id = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered. SparseArray returns null for every other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for the two mappers added below: the data binding base adapters' and
    // module_base's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alritec.module_base.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 stands for "_all", the only entry in this module's lookup.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Capacity 5, one entry per layout. The order differs from getDataBinder's checks, but lookups
     * go by key.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_off_room_0", R.layout.activity_off_room);
      sKeys.put("layout/room_dialog_user_info_0", R.layout.room_dialog_user_info);
      sKeys.put("layout/room_dialog_menu_0", R.layout.room_dialog_menu);
      sKeys.put("layout/room_item_menu_0", R.layout.room_item_menu);
      sKeys.put("layout/room_dialog_more_0", R.layout.room_dialog_more);
    }
  }
}
