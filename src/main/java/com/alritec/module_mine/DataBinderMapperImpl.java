/*
 * Maps this module's four data-binding layouts to their generated binding classes, and back.
 * getDataBinder turns an R.layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected string, and only then
 * builds the matching binding. getLayoutId does the reverse, from tag string to R.layout id,
 * through InnerLayoutIdLookup. Lookups that miss return null or 0 instead of throwing; a known
 * layout with a null or mismatched tag throws.
 */
package com.alritec.module_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_mine.databinding.ActivityFeedListBindingImpl;
import com.alritec.module_mine.databinding.FragmentFeedListBindingImpl;
import com.alritec.module_mine.databinding.ItemMineBindingImpl;
import com.alritec.module_mine.databinding.MineHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * the layout does not belong to this module.
   */
  public static final int LAYOUT_ACTIVITYFEEDLIST = 1;

  public static final int LAYOUT_FRAGMENTFEEDLIST = 2;

  public static final int LAYOUT_ITEMMINE = 3;

  public static final int LAYOUT_MINEHEADER = 4;

  /**
   * Keys are R.layout ids and values are the local constants above, one entry per layout, so the
   * initial capacity is 4.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alritec.module_mine.R.layout.activity_feed_list, LAYOUT_ACTIVITYFEEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alritec.module_mine.R.layout.fragment_feed_list, LAYOUT_FRAGMENTFEEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alritec.module_mine.R.layout.item_mine, LAYOUT_ITEMMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alritec.module_mine.R.layout.mine_header, LAYOUT_MINEHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is not a key here, so this gives 0, the switch is
    // skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout that belongs to this module must carry a tag; without one this throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDLIST: {
          // The tag must match this exact string, which is also the key used for this layout in
          // InnerLayoutIdLookup; any other tag throws and names the tag received.
          if ("layout/activity_feed_list_0".equals(tag)) {
            return new ActivityFeedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDLIST: {
          if ("layout/fragment_feed_list_0".equals(tag)) {
            return new FragmentFeedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINE: {
          if ("layout/item_mine_0".equals(tag)) {
            return new ItemMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEHEADER: {
          if ("layout/mine_header_0".equals(tag)) {
            return new MineHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root overload: a null or empty array returns null before any lookup, and only the
    // first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the four layouts has a case here, so a known layout whose first view is tagged
      // still ends with null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag, which becomes 0 so that the result is never
    // unboxed from null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This module's mapper relies on these mappers to resolve layouts that are not listed here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alritec.module_base.DataBinderMapperImpl());
    // BRVAH 3.0.14 has no binding layouts and ships no mapper; module_home's mapper is added by
    // name in androidx.databinding.DataBinderMapperImpl, which skips it while it is not built.
    return result;
  }

  /**
   * BR id to name table with a single entry, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table; its keys have to match the tag literals in getDataBinder exactly, or the
   * two directions will disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_feed_list_0", com.alritec.module_mine.R.layout.activity_feed_list);
      sKeys.put("layout/fragment_feed_list_0", com.alritec.module_mine.R.layout.fragment_feed_list);
      sKeys.put("layout/item_mine_0", com.alritec.module_mine.R.layout.item_mine);
      sKeys.put("layout/mine_header_0", com.alritec.module_mine.R.layout.mine_header);
    }
  }
}
