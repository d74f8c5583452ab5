/*
 * Gives typed access to the views of the chat_base_message_pc_holder layout for a chat message
 * row, so callers skip repeated findViewById calls. An instance comes from inflate, which inflates
 * the layout and may attach it to a parent, or from bind on a view that is already inflated; both
 * paths end in bind. bind looks up each child id in a fixed order and stops at the first one that
 * is absent, throwing with that id's resource name. Only when every lookup succeeds are the views
 * handed to the private constructor, and the final fields then point at that one view tree for the
 * instance's whole life.
 */
package com.netease.yunxin.kit.chatkit.uii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alritec.module_base.widget.LevelView;
import com.netease.yunxin.kit.chatkit.uii.R;
import com.netease.yunxin.kit.common.ui.widgets.LongClickableFrameLayout;
import com.netease.yunxin.kit.common.ui.widgets.RoundPoint;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding so code that expects any binding can reach the row's root through
 * getRoot.
 */
public final class ChatBaseMessagePcHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind also stores in
   * baseRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Each public field below is non-null after construction, because bind never builds an instance
   * while any lookup has returned null.
   */
  @NonNull public final ImageView avatarMine;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it and getRoot return
   * the same layout.
   */
  @NonNull public final ConstraintLayout baseRoot;

  @NonNull public final ImageView fromAvatar;

  @NonNull public final SVGAImageView fromSvga;

  @NonNull public final AppCompatImageView ivStatus;

  @NonNull public final AppCompatTextView ivStatusTx;

  @NonNull public final LinearLayout llLabel;

  @NonNull public final LinearLayout llLabelr;

  @NonNull public final LinearLayout llyMessage;

  @NonNull public final LevelView lvCf;

  @NonNull public final LevelView lvCfr;

  @NonNull public final LevelView lvMl;

  @NonNull public final LevelView lvMlr;

  /**
   * The two guidelines are looked up like ordinary views, so the layout must declare both, or bind
   * fails.
   */
  @NonNull public final Guideline marginEnd;

  @NonNull public final Guideline marginStart;

  @NonNull public final LinearLayout messageBody;

  @NonNull public final LongClickableFrameLayout messageContainer;

  @NonNull public final FrameLayout messageRevoke;

  @NonNull public final ProgressBar messageSending;

  @NonNull public final FrameLayout messageStatus;

  @NonNull public final TextView messageText;

  @NonNull public final SVGAImageView mineSvga;

  @NonNull public final RoundPoint readProcess;

  @NonNull public final TextView tvNal;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvNar;

  @NonNull public final TextView tvReply;

  @NonNull public final TextView tvSignal;

  @NonNull public final TextView tvTime;

  /**
   * Private, so bind is the only way to build an instance, and that keeps the non-null guarantee
   * on every field.
   */
  private ChatBaseMessagePcHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarMine, @NonNull ConstraintLayout baseRoot,
      @NonNull ImageView fromAvatar, @NonNull SVGAImageView fromSvga,
      @NonNull AppCompatImageView ivStatus, @NonNull AppCompatTextView ivStatusTx,
      @NonNull LinearLayout llLabel, @NonNull LinearLayout llLabelr, @NonNull LinearLayout llyMessage,
      @NonNull LevelView lvCf, @NonNull LevelView lvCfr, @NonNull LevelView lvMl,
      @NonNull LevelView lvMlr, @NonNull Guideline marginEnd, @NonNull Guideline marginStart,
      @NonNull LinearLayout messageBody, @NonNull LongClickableFrameLayout messageContainer,
      @NonNull FrameLayout messageRevoke, @NonNull ProgressBar messageSending,
      @NonNull FrameLayout messageStatus, @NonNull TextView messageText,
      @NonNull SVGAImageView mineSvga, @NonNull RoundPoint readProcess, @NonNull TextView tvNal,
      @NonNull TextView tvName, @NonNull TextView tvNar, @NonNull TextView tvReply,
      @NonNull TextView tvSignal, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarMine = avatarMine;
    this.baseRoot = baseRoot;
    this.fromAvatar = fromAvatar;
    this.fromSvga = fromSvga;
    this.ivStatus = ivStatus;
    this.ivStatusTx = ivStatusTx;
    this.llLabel = llLabel;
    this.llLabelr = llLabelr;
    this.llyMessage = llyMessage;
    this.lvCf = lvCf;
    this.lvCfr = lvCfr;
    this.lvMl = lvMl;
    this.lvMlr = lvMlr;
    this.marginEnd = marginEnd;
    this.marginStart = marginStart;
    this.messageBody = messageBody;
    this.messageContainer = messageContainer;
    this.messageRevoke = messageRevoke;
    this.messageSending = messageSending;
    this.messageStatus = messageStatus;
    this.messageText = messageText;
    this.mineSvga = mineSvga;
    this.readProcess = readProcess;
    this.tvNal = tvNal;
    this.tvName = tvName;
    this.tvNar = tvNar;
    this.tvReply = tvReply;
    this.tvSignal = tvSignal;
    this.tvTime = tvTime;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the type bind requires of the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params from the XML are not
   * resolved against a container.
   */
  @NonNull
  public static ChatBaseMessagePcHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; a null parent in that case throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ChatBaseMessagePcHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent's layout params apply without
    // inflate attaching the view itself; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.chat_base_message_pc_holder, parent, false);
    // The view is added before bind runs, so if bind then throws for a missing id, the broken row
    // stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root whether or not it was attached, so both inflate overloads
    // share bind's checks.
    return bind(root);
  }

  @NonNull
  public static ChatBaseMessagePcHolderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that
    // failed, for the error message.
    int id;
    // Labelled block: each failed lookup breaks straight to the throw after the block, and only
    // the return at its end skips that throw.
    missingId: {
      id = R.id.avatarMine;
      // findChildViewById searches the root's descendants, not the root itself, so a root carrying
      // this id would not satisfy the lookup.
      ImageView avatarMine = ViewBindings.findChildViewById(rootView, id);
      if (avatarMine == null) {
        break missingId;
      }

      // An unchecked cast of the root: a layout whose root is not a ConstraintLayout fails here
      // with ClassCastException, not with the missing-view error.
      ConstraintLayout baseRoot = (ConstraintLayout) rootView;

      // Lookups run one at a time in this fixed order, so the first absent view decides the error,
      // even if several are missing.
      id = R.id.from_avatar;
      ImageView fromAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromAvatar == null) {
        break missingId;
      }

      id = R.id.from_svga;
      SVGAImageView fromSvga = ViewBindings.findChildViewById(rootView, id);
      if (fromSvga == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivStatusTx;
      AppCompatTextView ivStatusTx = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusTx == null) {
        break missingId;
      }

      id = R.id.llLabel;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.llLabelr;
      LinearLayout llLabelr = ViewBindings.findChildViewById(rootView, id);
      if (llLabelr == null) {
        break missingId;
      }

      id = R.id.llyMessage;
      LinearLayout llyMessage = ViewBindings.findChildViewById(rootView, id);
      if (llyMessage == null) {
        break missingId;
      }

      id = R.id.lvCf;
      LevelView lvCf = ViewBindings.findChildViewById(rootView, id);
      if (lvCf == null) {
        break missingId;
      }

      id = R.id.lvCfr;
      LevelView lvCfr = ViewBindings.findChildViewById(rootView, id);
      if (lvCfr == null) {
        break missingId;
      }

      id = R.id.lvMl;
      LevelView lvMl = ViewBindings.findChildViewById(rootView, id);
      if (lvMl == null) {
        break missingId;
      }

      id = R.id.lvMlr;
      LevelView lvMlr = ViewBindings.findChildViewById(rootView, id);
      if (lvMlr == null) {
        break missingId;
      }

      // Guideline is a View, so the same generic lookup returns it typed without an extra cast.
      id = R.id.marginEnd;
      Guideline marginEnd = ViewBindings.findChildViewById(rootView, id);
      if (marginEnd == null) {
        break missingId;
      }

      id = R.id.marginStart;
      Guideline marginStart = ViewBindings.findChildViewById(rootView, id);
      if (marginStart == null) {
        break missingId;
      }

      id = R.id.messageBody;
      LinearLayout messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LongClickableFrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageRevoke;
      FrameLayout messageRevoke = ViewBindings.findChildViewById(rootView, id);
      if (messageRevoke == null) {
        break missingId;
      }

      id = R.id.messageSending;
      ProgressBar messageSending = ViewBindings.findChildViewById(rootView, id);
      if (messageSending == null) {
        break missingId;
      }

      id = R.id.messageStatus;
      FrameLayout messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.mine_svga;
      SVGAImageView mineSvga = ViewBindings.findChildViewById(rootView, id);
      if (mineSvga == null) {
        break missingId;
      }

      // The resource id keeps its mixed-case name read_Process, while the field uses readProcess.
      id = R.id.read_Process;
      RoundPoint readProcess = ViewBindings.findChildViewById(rootView, id);
      if (readProcess == null) {
        break missingId;
      }

      id = R.id.tv_nal;
      TextView tvNal = ViewBindings.findChildViewById(rootView, id);
      if (tvNal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nar;
      TextView tvNar = ViewBindings.findChildViewById(rootView, id);
      if (tvNar == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvSignal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the constructor's
      // first argument, giving the same object as baseRoot.
      return new ChatBaseMessagePcHolderBinding((ConstraintLayout) rootView, avatarMine, baseRoot,
          fromAvatar, fromSvga, ivStatus, ivStatusTx, llLabel, llLabelr, llyMessage, lvCf, lvCfr,
          lvMl, lvMlr, marginEnd, marginStart, messageBody, messageContainer, messageRevoke,
          messageSending, messageStatus, messageText, mineSvga, readProcess, tvNal, tvName, tvNar,
          tvReply, tvSignal, tvTime);
    }
    // Turns the last tried id into its full resource name; for example, if only tv_name is absent,
    // id still holds R.id.tv_name and the message ends with a name of the form package:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null result, so callers
    // never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
