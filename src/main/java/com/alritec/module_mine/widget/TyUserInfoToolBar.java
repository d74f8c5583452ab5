/*
 * Builds a horizontal, vertically centered bar entirely in code: a back icon, a 28dp avatar, a
 * title that takes the leftover width, an edit label and a more label. The back, edit and more
 * taps all go to the one OnToolbarOperateListener given to setOnToolbarOparate, and they do
 * nothing until it is set. setTitle and setUserAvatar fill the middle. setTitleVisible hides the
 * avatar and title but keeps their space, while setEditVisible takes the edit label out of the
 * layout.
 */
package com.alritec.module_mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.module_mine.R;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * Top bar of a profile page: back, the user's avatar and name, and the edit and more actions,
 * which it hands to its listener.
 */
public class TyUserInfoToolBar extends LinearLayout {
    private final ImageView ivAvatar;
    private final TextView tvTitle;
    private final TextView tvEdit;
    /**
     * Null until setOnToolbarOparate is called, so every click handler checks it first.
     */
    private OnToolbarOperateListener listener;

    public interface OnToolbarOperateListener {
        void onBack();

        void onMore(View view);

        void onEdit();
    }

    public TyUserInfoToolBar(Context context) {
        this(context, null);
    }

    public TyUserInfoToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 44dp in pixels: the back and more buttons are this size square and the edit label is
        // this tall, so the bar is at least 44dp high.
        int size = ScreenUtils.dp2px(44);

        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.base_back_arrow);
        // A quarter of the size on each side: at 44dp that is 11dp per side, which leaves a 22dp
        // area for the arrow.
        ivBack.setPadding(size / 4, size / 4, size / 4, size / 4);
        ivBack.setOnClickListener(v -> {
            if (listener != null) listener.onBack();
        });
        addView(ivBack, new LayoutParams(size, size));

        ivAvatar = new ImageView(context);
        addView(ivAvatar, new LayoutParams(ScreenUtils.dp2px(28), ScreenUtils.dp2px(28)));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(16);
        tvTitle.setPadding(ScreenUtils.dp2px(8), 0, 0, 0);
        // Width 0 with weight 1 gives the title all the width the fixed-size children leave, which
        // pushes edit and more to the right end.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvEdit = new TextView(context);
        tvEdit.setText(R.string.mine_edit);
        tvEdit.setTextColor(Color.parseColor("#333333"));
        tvEdit.setPadding(ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12), 0);
        tvEdit.setOnClickListener(v -> {
            if (listener != null) listener.onEdit();
        });
        addView(tvEdit, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        TextView tvMore = new TextView(context);
        tvMore.setText("···");
        tvMore.setTextColor(Color.parseColor("#333333"));
        tvMore.setGravity(Gravity.CENTER);
        tvMore.setOnClickListener(v -> {
            // onMore is the only callback that gets the tapped view.
            if (listener != null) listener.onMore(v);
        });
        addView(tvMore, new LayoutParams(size, size));
    }

    public void setOnToolbarOparate(OnToolbarOperateListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setUserAvatar(String url) {
        ImageLoader.getInstance().loadCircle(ivAvatar, url);
    }

    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the space, so edit and more do not shift when the title
        // is hidden.
        ivAvatar.setVisibility(visible ? VISIBLE : INVISIBLE);
        tvTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setEditVisible(boolean visible) {
        // GONE frees the label's width, and the weighted title grows into it.
        tvEdit.setVisibility(visible ? VISIBLE : GONE);
    }
}
