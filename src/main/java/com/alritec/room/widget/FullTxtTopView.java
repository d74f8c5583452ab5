/*
 * Shows the headline slot of a full-screen text feature: either a posted message with avatar,
 * nickname and text, or a vacant placeholder inviting users to claim the slot. init binds the
 * inflated children and forwards taps on the action icon to an optional FullOpListener registered
 * through setOnFullOpListener.
 */
package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alritec.module_base.base_api.res_data.MsgFullTxtBean;
import com.alritec.room.R;

public class FullTxtTopView extends ConstraintLayout {

    public FullOpListener opListener;

    public ImageView avatarView;
    public TextView nicknameText;
    public TextView contentText;
    public ImageView actionView;

    public FullTxtTopView(@NonNull Context context) {
        super(context);
        init();
    }

    public FullTxtTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullTxtTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the registered listener, which is null until setOnFullOpListener is called.
     */
    public static FullOpListener getOpListener(FullTxtTopView view) {
        return view.opListener;
    }

    /**
     * Any pending or shown Glide load is cleared first, so a late avatar request cannot overwrite
     * the placeholder. Then the default background is shown with no image.
     */
    public void showVacant() {
        Glide.with(avatarView).clear(avatarView);
        avatarView.setBackgroundResource(R.drawable.ic_grab_avatar_default);
        avatarView.setImageBitmap(null);
        nicknameText.setText("虚位以待");
        contentText.setText("快来抢占头条，享受曝光！");
    }

    public final void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_full_top_view, this, true);
        avatarView = contentView.findViewById(R.id.ivAvatar);
        nicknameText = contentView.findViewById(R.id.tvNickName);
        contentText = contentView.findViewById(R.id.tvContent);
        actionView = contentView.findViewById(R.id.ivAction);

        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets taps arrive before any listener is registered.
                if (opListener != null) opListener.onAction();
            }
        });

    }

    public void setData(MsgFullTxtBean data) {
        // Glide is keyed to avatarView, so this request replaces any earlier one for the same
        // view; the placeholder shows until the avatar arrives.
        Glide.with(avatarView).load(data.getAvatar()).placeholder(R.drawable.icon_ty_default_cirle).into(avatarView);
        nicknameText.setText(data.getNickname());
        contentText.setText(data.getText());
    }

    public void setOnFullOpListener(FullOpListener listener) {
        this.opListener = listener;
    }

    public interface FullOpListener {
        void onAction();
    }
}
