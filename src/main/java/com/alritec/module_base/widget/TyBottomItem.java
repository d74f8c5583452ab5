/*
 * Builds a vertical bottom-bar cell in code: a 24dp square icon above an 11sp label. setData
 * stores the normal and active icon resources with the label text, and setSelected swaps both the
 * icon and the label colour between the two looks, so the cell always matches the view's selected
 * state.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alritec.module_base.R;

/**
 * One bottom-bar item: an icon over a label; the selected item shows its active icon and colour.
 */
public class TyBottomItem extends LinearLayout {
    /**
     * Created once in the constructor and reused; only their image, text and colour change
     * afterwards.
     */
    private final ImageView iconView;
    private final TextView labelView;
    /**
     * Until setData runs, both icon fields hold 0, so no real icon resource is shown.
     */
    private int icon;
    private int activeIcon;

    public TyBottomItem(Context context) {
        this(context, null);
    }

    public TyBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 24dp to pixels for this screen, for example 72px at a density of 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(int icon, int activeIcon, String label) {
        this.icon = icon;
        this.activeIcon = activeIcon;
        labelView.setText(label);
        // Re-applies the current selected state so the new icons and the label colour show at
        // once, instead of waiting for the next selection change.
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The icon and the colour are chosen again on every call, so the cell also changes look
        // when the selection is set from outside.
        iconView.setImageResource(selected ? activeIcon : icon);
        labelView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.start_primary : R.color.start_grey));
    }
}
