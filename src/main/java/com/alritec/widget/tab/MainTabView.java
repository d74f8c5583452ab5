/*
 * Builds a horizontal bottom bar of four equal-width tabs with a publish button inserted between
 * the second and third, and forwards taps to one OnTabClickListener. A tab tap selects that tab
 * and reports its index in items (0 to 3), so the publish button shifts no index even though it is
 * the third child view. The publish button reports -1 and leaves the selection as it was. The
 * third tab sits in a FrameLayout that also holds the unread badge, which setUnread drives, and
 * setExpanded slides the whole bar down by its own height or back up.
 */
package com.alritec.widget.tab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alritec.module_base.R;
import com.alritec.module_base.widget.TyBottomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Main bottom bar: home, moments, publish (reported as -1), messages with an unread badge, mine.
 * Collapses (slides out downwards) while a page scrolls.
 */
public class MainTabView extends LinearLayout {
    /**
     * One tab per entry, in order. The constructor fetches items.get(2) for the badge frame, so it
     * needs at least three entries, and reordering them moves the badge.
     */
    private static final String[] TITLES = {"首页", "动态", "消息", "我的"};
    /**
     * Tabs in TITLES order, without the publish button; click uses this list's index as the
     * reported position.
     */
    private final List<TyBottomItem> items = new ArrayList<>();
    /**
     * Created after the loop, because its parent frame exists only once the third tab has been
     * added.
     */
    private final TextView badgeView;
    private OnTabClickListener listener;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.start_text_light));
        for (int i = 0; i < TITLES.length; i++) {
            // Inserting before the third tab gives the child order item0, item1, publish,
            // frame(item2), item3. Each child has width 0 and weight 1, so all five share the
            // width equally.
            if (i == 2) {
                addView(publishButton(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            TyBottomItem item = new TyBottomItem(context);
            item.setData(R.drawable.icon_main_tab_normal, R.drawable.icon_main_tab_active, TITLES[i]);
            // Only the first tab starts selected; click keeps exactly one selected after that.
            item.setSelected(i == 0);
            // Copied into an effectively final local so each lambda captures its own index.
            int position = i;
            item.setOnClickListener(v -> click(position));
            items.add(item);
            // A FrameLayout stacks its children, so wrapping this tab lets the badge, added last,
            // draw on top of it.
            if (i == 2) {
                FrameLayout frame = new FrameLayout(context);
                frame.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                addView(frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        badgeView = new TextView(context);
        badgeView.setTextColor(ContextCompat.getColor(context, R.color.start_text_light));
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        GradientDrawable badgeShape = new GradientDrawable();
        // Half the 16dp height, so a one-digit badge is round and longer text becomes a pill.
        badgeShape.setCornerRadius(dp(8));
        badgeShape.setColor(ContextCompat.getColor(context, R.color.start_badge));
        badgeView.setBackground(badgeShape);
        badgeView.setMinWidth(dp(16));
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        badgeView.setVisibility(GONE);
        // FrameLayout adds leftMargin to a horizontally centred child's position, so the badge
        // sits 18dp right of centre and 4dp below the top.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(18);
        badgeParams.topMargin = dp(4);
        ((FrameLayout) items.get(2).getParent()).addView(badgeView, badgeParams);
    }

    private View publishButton(Context context) {
        TextView publish = new TextView(context);
        publish.setText("+");
        publish.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        publish.setTextColor(ContextCompat.getColor(context, R.color.start_primary));
        publish.setGravity(Gravity.CENTER);
        publish.setOnClickListener(v -> {
            // -1 is outside the tab range, so a listener can tell the publish button from a tab;
            // the selection is not touched.
            if (listener != null) listener.onTabClick(-1);
        });
        return publish;
    }

    private void click(int position) {
        // Deselects every other tab. This runs, and the listener is notified, even when the tapped
        // tab was already selected.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        if (listener != null) listener.onTabClick(position);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so the View's own click
     * listener is untouched. Passing null stops both tab and publish notifications.
     */
    public void setOnClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /** Shows the unread count on the messages tab; none when 0. */
    public void setUnread(int unread) {
        // Zero or a negative count hides the badge. Above 99 the text is capped: 5 shows 5, and
        // 150 shows 99+.
        badgeView.setVisibility(unread > 0 ? VISIBLE : GONE);
        badgeView.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    public void setExpanded(Boolean expanded) {
        // Only Boolean.FALSE collapses; true and null both return the bar to 0. The offset is the
        // current height, so before the first layout, while getHeight() is 0, a collapse does not
        // move the bar.
        animate().translationY(Boolean.FALSE.equals(expanded) ? getHeight() : 0).start();
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates toward zero: 16dp at density 2.75 gives 44px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
