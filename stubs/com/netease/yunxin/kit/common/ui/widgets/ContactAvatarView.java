// Stand-in for NetEase XKit's ContactAvatarView (not served): a round avatar from a URL, or the name's last letters on a colour.
package com.netease.yunxin.kit.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ContactAvatarView extends FrameLayout {
    private final ImageView image;
    private final TextView nameView;

    public ContactAvatarView(Context context) {
        this(context, null);
    }

    public ContactAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A drawable resource as the avatar. */
    public void setData(int resId, String name, int color) {
        setData((String) null, name, color);
        image.setImageResource(resId);
    }

    /** color: background of the name when there is no URL; -1 for the default blue. */
    public void setData(String url, String name, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color == -1 ? Color.parseColor("#60CFA7") : color);
        nameView.setBackground(circle);
        String n = name == null ? "" : name;
        nameView.setText(n.length() > 2 ? n.substring(n.length() - 2) : n);
        if (TextUtils.isEmpty(url)) {
            image.setImageDrawable(null);
        } else {
            Glide.with(image).load(url).apply(RequestOptions.circleCropTransform()).into(image);
        }
    }
}
