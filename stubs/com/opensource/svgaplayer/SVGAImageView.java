// Stand-in for SVGAPlayer's SVGAImageView (no SVGA renderer): shows its placeholder drawable while "playing" a fixed-length loop and reports steps, repeats and the end.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;
    private int frame;
    private int loopsDone;
    private boolean playing;
    private final Runnable tick = this::nextFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Loops to play; 0 or less plays until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, new SVGADynamicEntity()));
    }

    public void startAnimation() {
        play(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        removeCallbacks(tick);
        this.frame = Math.max(0, Math.min(frame, SVGAVideoEntity.FRAMES - 1));
        if (callback != null) callback.onStep(this.frame, (this.frame + 1) / (double) SVGAVideoEntity.FRAMES);
        if (andPlay) play(this.frame);
    }

    /** Stops and clears the placeholder. */
    public void stopAnimation() {
        removeCallbacks(tick);
        playing = false;
        setImageDrawable(null);
    }

    private void play(int fromFrame) {
        if (!(getDrawable() instanceof SVGADrawable)) return;
        removeCallbacks(tick);
        frame = fromFrame;
        loopsDone = 0;
        playing = true;
        // Each frame lasts 1000 / 20 = 50 ms here, so one 30-frame loop always takes 1.5 s,
        // whereas SVGAPlayer uses the frame rate and frame count of the file it decoded.
        postDelayed(tick, 1000 / SVGAVideoEntity.FPS);
    }

    private void nextFrame() {
        if (!playing) return;
        frame++;
        if (frame >= SVGAVideoEntity.FRAMES) {
            loopsDone++;
            frame = 0;
            if (loops > 0 && loopsDone >= loops) {
                stopAnimation();
                if (callback != null) callback.onFinished();
                return;
            }
            if (callback != null) callback.onRepeat();
        }
        if (callback != null) callback.onStep(frame, (frame + 1) / (double) SVGAVideoEntity.FRAMES);
        postDelayed(tick, 1000 / SVGAVideoEntity.FPS);
    }
}
