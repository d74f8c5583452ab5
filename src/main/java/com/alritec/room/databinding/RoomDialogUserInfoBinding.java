/*
 * Exposes the 24 views of the room_dialog_user_info layout as final fields and creates that
 * binding in two ways: by inflating room_dialog_user_info through ViewDataBinding.inflateInternal,
 * or by binding an already inflated root through ViewDataBinding.bind. The fields mix platform
 * widgets with LevelView and BeautifulIDViewWhite from module_base, an SVGAImageView from the SVGA
 * player library, and a RecyclerView for gifts. Callers fill these views directly through the
 * fields. Factories without a component argument take DataBindingUtil's default and forward to the
 * deprecated overloads, which cast the library's result to this abstract type.
 */
package com.alritec.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.widget.BeautifulIDViewWhite;
import com.alritec.module_base.widget.LevelView;
import com.alritec.room.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Three LevelView fields, wealthLevelView, charmLevelView and starLevelView, share one widget
 * type, so each is told apart only by field name; mixing them up compiles without error.
 */
public abstract class RoomDialogUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final Space topSpace;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LevelView wealthLevelView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final LevelView charmLevelView;

  @NonNull
  public final LevelView starLevelView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final SVGAImageView effectImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final BeautifulIDViewWhite idBadgeView;

  /**
   * The constructor order is not grouped by type, so each view argument must line up with the
   * parameter of the same name; for example, swapping wealthLevelView and charmLevelView would
   * compile and show the wrong levels. ViewDataBinding is initialised first with the component,
   * root and local field count.
   */
  public RoomDialogUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space topSpace, ConstraintLayout rootLayout, ImageView avatarImage, ImageView frameImage,
      ImageView badgeImage, ImageView genderImage, ImageView closeImage, LevelView wealthLevelView,
      Space bottomSpace, LevelView charmLevelView, LevelView starLevelView,
      LinearLayout infoLayout, LinearLayout tagLayout, LinearLayout actionLayout,
      RecyclerView giftList, SVGAImageView effectImage, TextView nicknameText, TextView idText,
      TextView followText, TextView fansText, TextView signText, TextView locationText,
      TextView ageText, BeautifulIDViewWhite idBadgeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topSpace = topSpace;
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.frameImage = frameImage;
    this.badgeImage = badgeImage;
    this.genderImage = genderImage;
    this.closeImage = closeImage;
    this.wealthLevelView = wealthLevelView;
    this.bottomSpace = bottomSpace;
    this.charmLevelView = charmLevelView;
    this.starLevelView = starLevelView;
    this.infoLayout = infoLayout;
    this.tagLayout = tagLayout;
    this.actionLayout = actionLayout;
    this.giftList = giftList;
    this.effectImage = effectImage;
    this.nicknameText = nicknameText;
    this.idText = idText;
    this.followText = followText;
    this.fansText = fansText;
    this.signText = signText;
    this.locationText = locationText;
    this.ageText = ageText;
    this.idBadgeView = idBadgeView;
  }

  @NonNull
  public static RoomDialogUserInfoBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDialogUserInfoBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the dialog's parent as root with attachToRoot false gives the inflated tree
    // correct layout params without adding it, which suits code that attaches the view later.
    return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomDialogUserInfoBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null root here means sizes set on the layout's outermost view are not applied until the
    // tree is placed in a parent.
    return (RoomDialogUserInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_dialog_user_info, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RoomDialogUserInfoBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (RoomDialogUserInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_dialog_user_info, root, attachToRoot, bindingComponent);
  }

  public static RoomDialogUserInfoBinding bindView(@NonNull View view) {
    // Works for a room_dialog_user_info root that was inflated elsewhere; all 24 fields are then
    // reached through the returned binding.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomDialogUserInfoBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on room_dialog_user_info being registered with a subclass of this type.
    return (RoomDialogUserInfoBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.room_dialog_user_info);
  }
}
