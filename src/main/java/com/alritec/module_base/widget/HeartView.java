package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alritec.module_base.R;

/**
 * The like heart of a feed item: a filled heart when liked, a grey one when not.
 */
public class HeartView extends AppCompatImageView {

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showUnliked();
    }

    public void showLiked() {
        setImageResource(R.drawable.pyq_heart_liked);
    }

    public void showUnliked() {
        setImageResource(R.drawable.pyq_heart_unliked);
    }

    /** showLiked with a short pop of the heart. */
    public void playLike() {
        showLiked();
        pop();
    }

    public void playUnlike() {
        showUnliked();
        pop();
    }

    private void pop() {
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }
}
