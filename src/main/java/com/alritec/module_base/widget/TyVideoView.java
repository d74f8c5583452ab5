package com.alritec.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ImageLoader;

/**
 * A video's cover in a list: the frame Glide takes from the video URL, under a play mark. Playing
 * is left to the page its tap opens.
 */
public class TyVideoView extends FrameLayout {
    private final ImageView cover;

    public TyVideoView(Context context) {
        this(context, null);
    }

    public TyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextColor(Color.WHITE);
        play.setTextSize(28);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoUrl(String url) {
        ImageLoader.getInstance().loadSimple(cover, url);
    }
}
