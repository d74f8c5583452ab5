/*
 * Builds a single top-notice TextView that scrolls its text as a marquee, fills it from a
 * TopNotifyBean with one of two background colours, and hides it after the notice's own display
 * time. Each new notice cancels the pending hide and replaces the stored room id, so only the
 * latest notice is shown and tapping opens its room. release cancels the hide and drops the click
 * callback.
 */
package com.alritec.module_base.base_gift.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;

import app.gift.TextCallback;

/**
 * Top-of-screen gift notice over the main screen: one line for displaySeconds (5 when unset); a
 * tap hands the notice's room id to the click callback. Special notices scroll in another colour.
 */
public class MainGiftAnimView extends FrameLayout {
    private static final int DEFAULT_SECONDS = 5;
    private final TextView notifyView;
    private final Runnable hide;
    private TextCallback onTopNotifyClick;
    /**
     * The room id of the notice shown last; a tap reports it only when it is non-empty.
     */
    private String roomId;

    public MainGiftAnimView(Context context) {
        this(context, null);
    }

    public MainGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifyView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        notifyView.setPadding(padding, padding, padding, padding);
        notifyView.setGravity(Gravity.CENTER_VERTICAL);
        notifyView.setSingleLine(true);
        notifyView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end for as long as the notice is visible.
        notifyView.setMarqueeRepeatLimit(-1);
        notifyView.setTextColor(ContextCompat.getColor(context, R.color.start_text_light));
        notifyView.setVisibility(GONE);
        notifyView.setOnClickListener(v -> {
            if (onTopNotifyClick != null && !TextUtils.isEmpty(roomId)) onTopNotifyClick.onText(roomId);
        });
        addView(notifyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // One instance, so that removeCallbacks can cancel the hide that is pending.
        hide = () -> notifyView.setVisibility(GONE);
    }

    public void setOnTopNotifyClick(TextCallback onTopNotifyClick) {
        this.onTopNotifyClick = onTopNotifyClick;
    }

    public void showNotify(TopNotifyBean notify) {
        show(notify, R.color.start_notify);
    }

    public void showSpecialNotify(TopNotifyBean notify) {
        show(notify, R.color.start_notify_special);
    }

    private void show(TopNotifyBean notify, int color) {
        // Without this, the hide scheduled for an earlier notice could remove this one early.
        removeCallbacks(hide);
        roomId = notify.getRoomId();
        StringBuilder text = new StringBuilder();
        // The sender part appears only with a sender name. A receiver name with no sender is left
        // out. Each part is followed by a space.
        if (!TextUtils.isEmpty(notify.getFromNickName())) {
            text.append(notify.getFromNickName());
            if (!TextUtils.isEmpty(notify.getToNickName())) text.append(" 送给 ").append(notify.getToNickName());
            text.append(' ');
        }
        if (!TextUtils.isEmpty(notify.getContent())) text.append(notify.getContent());
        // Example: sender "A", receiver "B", content "Rose", count "3" gives "A 送给 B Rose x3".
        // With no sender it gives "Rose x3".
        if (!TextUtils.isEmpty(notify.getGiftCount())) text.append(" x").append(notify.getGiftCount());
        // trim removes the trailing space left when there is no content, and the leading space
        // when only the count is present.
        notifyView.setText(text.toString().trim());
        notifyView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        notifyView.setVisibility(VISIBLE);
        // A TextView runs its marquee only while it is selected or focused, so this starts the
        // scroll.
        notifyView.setSelected(true);
        // A display time of 0 or less falls back to 5 s; for example, 0 gives a 5000 ms hide.
        int seconds = notify.getDisplaySeconds() > 0 ? notify.getDisplaySeconds() : DEFAULT_SECONDS;
        postDelayed(hide, seconds * 1000L);
    }

    public void release() {
        removeCallbacks(hide);
        // Releases the callback so that a tap after release reports nothing.
        onTopNotifyClick = null;
    }
}
