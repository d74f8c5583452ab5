/*
 * Gives one final, typed field for each of the 24 views with an id in the mine_header layout, so
 * callers reach them without findViewById. The inflate methods inflate that layout, and the bind
 * methods wrap a view that was already inflated from it. The non-deprecated overloads pass
 * DataBindingUtil's default component on to the deprecated ones, which hand the layout id to
 * ViewDataBinding. The class is abstract; MineHeaderBindingImpl is the subclass that finds the
 * views and passes them to this constructor in field order.
 */
package com.alritec.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alritec.module_base.widget.BeautifulIDViewWhite;
import com.alritec.module_base.widget.LevelView;
import com.alritec.module_mine.widget.GenderAgeView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_mine.R;

/**
 * Typed handle on the views of mine_header, the profile card at the top of the mine tab.
 */
public abstract class MineHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LevelView charmLevelView;

  @NonNull
  public final TextView checkerTag;

  @NonNull
  public final ConstraintLayout clEnd;

  @NonNull
  public final ConstraintLayout clVisitor;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LevelView nobleLevelView;

  @NonNull
  public final SVGAImageView svgaHeadFrame;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFocusCount;

  @NonNull
  public final TextView tvFriendCount;

  @NonNull
  public final TextView tvMyRoom;

  @NonNull
  public final TextView tvNewVisitorCount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final BeautifulIDViewWhite userIdView;

  @NonNull
  public final LevelView wealthLevelView;

  /**
   * Takes the views in the same order as the fields. MineHeaderBindingImpl passes slots 1 to 24 of
   * its mapped array in this order, so reordering the parameters would put a view into the wrong
   * field or fail the cast there. _localFieldCount is the number of observable fields the binding
   * watches, and the subclass passes 0.
   */
  public MineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LevelView charmLevelView,
      TextView checkerTag,
      ConstraintLayout clEnd,
      ConstraintLayout clVisitor,
      GenderAgeView genderAgeView,
      ImageView ivAvatar,
      ImageView ivLabel,
      LinearLayout llFans,
      LinearLayout llFollow,
      LinearLayout llFriend,
      LevelView nobleLevelView,
      SVGAImageView svgaHeadFrame,
      TextView tvFansCount,
      TextView tvFocusCount,
      TextView tvFriendCount,
      TextView tvMyRoom,
      TextView tvNewVisitorCount,
      TextView tvNickname,
      TextView tvPayment,
      TextView tvSet,
      TextView tvShop,
      TextView tvVisitorCount,
      BeautifulIDViewWhite userIdView,
      LevelView wealthLevelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.charmLevelView = charmLevelView;
    this.checkerTag = checkerTag;
    this.clEnd = clEnd;
    this.clVisitor = clVisitor;
    this.genderAgeView = genderAgeView;
    this.ivAvatar = ivAvatar;
    this.ivLabel = ivLabel;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llFriend = llFriend;
    this.nobleLevelView = nobleLevelView;
    this.svgaHeadFrame = svgaHeadFrame;
    this.tvFansCount = tvFansCount;
    this.tvFocusCount = tvFocusCount;
    this.tvFriendCount = tvFriendCount;
    this.tvMyRoom = tvMyRoom;
    this.tvNewVisitorCount = tvNewVisitorCount;
    this.tvNickname = tvNickname;
    this.tvPayment = tvPayment;
    this.tvSet = tvSet;
    this.tvShop = tvShop;
    this.tvVisitorCount = tvVisitorCount;
    this.userIdView = userIdView;
    this.wealthLevelView = wealthLevelView;
  }

  @NonNull
  public static MineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller adds getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Every inflate overload ends here with the mine_header layout id; component may be null.
    return ViewDataBinding.<MineHeaderBinding>inflateInternal(inflater, R.layout.mine_header, null, false, component);
  }

  @NonNull
  public static MineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, the inflated root is added to parent at once. With false, parent
    // only supplies layout params for the root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MineHeaderBinding>inflateInternal(inflater, R.layout.mine_header, parent, attachToParent, component);
  }

  public static MineHeaderBinding bind(@NonNull View view) {
    // Wraps a view already inflated from mine_header instead of inflating a new one; view must be
    // that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view, and the result is cast
    // because that call returns a plain ViewDataBinding.
    return (MineHeaderBinding)bind(component, view, R.layout.mine_header);
  }
}
