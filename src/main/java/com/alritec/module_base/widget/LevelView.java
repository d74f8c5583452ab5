/*
 * A level badge that loads a per-level image from a URL built on the user config's dress prefix,
 * and hides itself when the level is negative. Charm and wealth levels use different file name
 * patterns but share one image view. Noble levels always hide the badge. bgImage and levelText are
 * looked up, but none of the setters change them.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alritec.module_base.R;

import app.common.ImageLoader;

import app.user.UserCache;

public class LevelView extends FrameLayout {
    public Context context;
    public ImageView bgImage;
    public ImageView bgUrlImage;
    public TextView levelText;
    /**
     * Field initializers run during construction, before initViews. UserCache's common config must
     * already be available when any LevelView is created, and each view reads the prefix only
     * once.
     */
    public String charmUrlFormat = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + "/level/charm_level_%s.png";
    public String wealthUrlFormat = UserCache.getInstance().getCommonConfig().getDressUrlPrefix() + "/level/rich_level_%s.png";

    public LevelView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_view_level, this, true);
        bgImage = view.findViewById(R.id.ivBg);
        bgUrlImage = view.findViewById(R.id.ivBgUrl);
        levelText = view.findViewById(R.id.tvLevel);
    }

    public void setCharmLevel(int level) {
        if (level >= 0) {
            // Example: level 12 gives prefix + "/level/charm_level_12.png". Level 0 is still
            // shown, while -1 hides the whole view.
            String url = String.format(charmUrlFormat, level);
            setVisibility(VISIBLE);
            // Both this view and the image are made visible, because an earlier negative level may
            // have hidden this view.
            bgUrlImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadSimple(bgUrlImage, url);
        }else {
            setVisibility(GONE);
        }
    }

    public void setWealthLevel(int level) {
        if (level >= 0) {
            String url = String.format(wealthUrlFormat, level);
            setVisibility(VISIBLE);
            bgUrlImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadSimple(bgUrlImage, url);
        }else {
            setVisibility(GONE);
        }
    }

    public void setNobleLevel(int level){
        // The level argument is ignored; calling this always hides the badge.
        setVisibility(GONE);
    }
}
