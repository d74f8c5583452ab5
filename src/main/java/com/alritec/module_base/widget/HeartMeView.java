/*
 * A row of up to three circular avatar images plus an overflow marker. It is inflated once in each
 * constructor and refilled by setContent. setContent hides every slot first, then shows and loads
 * one slot per URL in list order, so avatars left over from an earlier, longer list never remain
 * visible.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alritec.module_base.R;

import java.util.List;

import app.common.ImageLoader;

/**
 * HeartMeView - 可复用的爱心人群组件
 */
public class HeartMeView extends FrameLayout {

    public Context context;

    public ImageView face1Image;
    public ImageView face2Image;
    public ImageView face3Image;
    public ImageView faceMoreImage;

    public HeartMeView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HeartMeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HeartMeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.base_layout_heart_view, this, true);
        face1Image = findViewById(R.id.iv_face_1);
        face2Image = findViewById(R.id.iv_face_2);
        face3Image = findViewById(R.id.iv_face_3);
        faceMoreImage = findViewById(R.id.iv_face_more);
    }

    /**
     * list must not be null. Example: 2 URLs show faces 1 and 2. 5 URLs show faces 1 to 3 plus the
     * more marker, and URLs after the third are never loaded. An empty list leaves all four
     * hidden.
     */
    public void setContent(List<String> list){
        face1Image.setVisibility(GONE);
        face2Image.setVisibility(GONE);
        face3Image.setVisibility(GONE);
        faceMoreImage.setVisibility(GONE);
        if (list.size() >= 1) {
            face1Image.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadCircleWithDefault(face1Image, list.get(0));
        }
        if (list.size() >= 2) {
            face2Image.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadCircleWithDefault(face2Image, list.get(1));
        }
        if (list.size() >= 3) {
            face3Image.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadCircleWithDefault(face3Image, list.get(2));
        }
        // The marker appears only beyond three entries; exactly three shows no marker.
        if (list.size()> 3){
            faceMoreImage.setVisibility(VISIBLE);
        }
    }
}
