/*
 * Draws the room header from a layout inflated into this view and offers setters that each return
 * this for chaining. The like button reports the state last given to setLike and never flips it
 * itself. The listener therefore has to call setLike with the new value for the label and the
 * selection to change.
 */
package com.alritec.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.room.R;

import app.common.ImageLoader;

/**
 * Title bar of the room screen: cover, title, room number, hot value, the like (favourite) button
 * and the more button. The like button shows the state set last; taps go to the listener.
 */
public class RoomTitleView extends LinearLayout {
    private final ImageView cover;
    private final TextView title;
    private final TextView displayId;
    private final TextView hotValue;
    private final TextView like;
    /**
     * This mirrors the shown like state and stays false until setLike is called.
     */
    private boolean isLike;
    private RoomTitleListener listener;

    public RoomTitleView(Context context) {
        this(context, null);
    }

    public RoomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.room_layout_title_view, this, true);
        cover = findViewById(R.id.ivRoomCover);
        title = findViewById(R.id.tvRoomTitle);
        displayId = findViewById(R.id.tvRoomDisplayId);
        hotValue = findViewById(R.id.tvRoomHot);
        like = findViewById(R.id.tvRoomLike);
        like.setOnClickListener(v -> {
            // The current state is passed: while the button shows 已收藏, the listener gets true.
            if (listener != null) listener.onLikeClick(isLike);
        });
        findViewById(R.id.ivRoomMore).setOnClickListener(v -> {
            if (listener != null) listener.onMoreClick();
        });
    }

    public RoomTitleView setCover(String url) {
        // The cover is loaded as a circle crop.
        ImageLoader.getInstance().loadCircle(cover, url);
        return this;
    }

    public RoomTitleView setTitle(String text) {
        title.setText(text);
        return this;
    }

    public RoomTitleView setDisplayId(String id) {
        // The id gets a prefix, so 1234 shows as ID:1234.
        displayId.setText("ID:" + id);
        return this;
    }

    public RoomTitleView setHotValue(String value) {
        hotValue.setText(value);
        return this;
    }

    public RoomTitleView setLike(boolean isLike) {
        this.isLike = isLike;
        // setSelected lets state-aware backgrounds or colors follow the flag, and the text
        // switches between 已收藏 and 收藏.
        like.setSelected(isLike);
        like.setText(isLike ? "已收藏" : "收藏");
        return this;
    }

    public RoomTitleView setRoomTitleListener(RoomTitleListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RoomTitleListener {
        void onLikeClick(boolean isLike);

        void onMoreClick();
    }
}
