/*
 * Maps layout resource ids and layout tag strings to the generated binding classes of this module,
 * so the data binding runtime can build a binding for an inflated view. A layout id is first
 * turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag must then
 * match the exact tag string for that layout before the binding is created. The tag-to-id map in
 * InnerLayoutIdLookup serves the reverse lookup. Bindings from other modules are reached through
 * the mappers listed in collectDependencies.
 */
package com.alritec.module_home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_home.databinding.ActivityPublicChatBindingImpl;
import com.alritec.module_home.databinding.FragmentPartyBindingImpl;
import com.alritec.module_home.databinding.FragmentPlayBindingImpl;
import com.alritec.module_home.databinding.FragmentSearchCommonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYPUBLICCHAT = 1;

  public static final int LAYOUT_FRAGMENTPARTY = 2;

  public static final int LAYOUT_FRAGMENTPLAY = 3;

  public static final int LAYOUT_FRAGMENTSEARCHCOMMON = 4;

  /**
   * Keys are resource ids and values are the local numbers 1 to 4; because SparseIntArray.get
   * returns 0 for a missing key, 0 means the layout does not belong to this module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_chat, LAYOUT_ACTIVITYPUBLICCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_party, LAYOUT_FRAGMENTPARTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play, LAYOUT_FRAGMENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_common, LAYOUT_FRAGMENTSEARCHCOMMON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips all tag checks and falls through to return null, so an id from another
    // module is left to the dependency mappers.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch because every known layout needs it; a view inflated
      // without one cannot be matched and fails here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPUBLICCHAT: {
          // The tag must equal this string exactly; a different tag on a known layout throws
          // instead of returning null.
          if ("layout/activity_public_chat_0".equals(tag)) {
            return new ActivityPublicChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_public_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARTY: {
          if ("layout/fragment_party_0".equals(tag)) {
            return new FragmentPartyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_party is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAY: {
          if ("layout/fragment_play_0".equals(tag)) {
            return new FragmentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCOMMON: {
          if ("layout/fragment_search_common_0".equals(tag)) {
            return new FragmentSearchCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_common is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array cannot supply a first view to read the tag from, so it returns null
    // before any lookup.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view carries a tag; no binding is built
    // from a view array, so every path ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags are absent from the map and give null, which becomes 0 so callers get the same
    // no-layout value as for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.alritec.module_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names by id, with one entry.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder checks,
   * so the two tables must list the same four layouts.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_public_chat_0", R.layout.activity_public_chat);
      sKeys.put("layout/fragment_party_0", R.layout.fragment_party);
      sKeys.put("layout/fragment_play_0", R.layout.fragment_play);
      sKeys.put("layout/fragment_search_common_0", R.layout.fragment_search_common);
    }
  }
}
