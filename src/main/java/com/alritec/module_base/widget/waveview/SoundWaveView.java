/*
 * Draws expanding, fading circles centred in the view. start posts the creator runnable, which
 * adds a birth time at most once per speed ms and reschedules itself. onDraw turns each birth time
 * into a radius and an alpha from its age. It drops circles older than duration, and it keeps
 * asking for frames while any circle is left. stop clears the birth times and the pending
 * runnable.
 */
package com.alritec.module_base.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Speaking ripple behind a mic avatar: while started, a new circle is born every speed ms at the
 * initial radius and grows to the view's edge over duration ms, fading as it grows.
 */
public class SoundWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Birth times in milliseconds from System.currentTimeMillis; each entry is one circle.
     */
    private final List<Long> births = new ArrayList<>();
    /**
     * How long one circle takes to grow, in ms.
     */
    private long duration = 2000;
    /**
     * Gap between births, in ms, also used as the reschedule delay.
     */
    private int speed = 500;
    private float initialRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Not cleared by stop, so start within speed ms of the last birth adds its first circle only
     * on the next tick.
     */
    private long lastBirth;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = System.currentTimeMillis();
            // Keeps births at least speed ms apart, even when the runnable runs early.
            if (now - lastBirth >= speed) {
                births.add(now);
                lastBirth = now;
            }
            invalidate();
            // Reschedules itself; the running check above ends the cycle after stop.
            postDelayed(this, speed);
        }
    };

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void start() {
        if (running) return;
        running = true;
        // Runs the first tick right away, so a circle can appear with no delay.
        creator.run();
    }

    public void stop() {
        running = false;
        // Clearing the births makes the next draw empty, which also ends the frame loop in onDraw.
        births.clear();
        // Removes the queued tick, so a later start does not leave two cycles posting.
        removeCallbacks(creator);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Circles reach half the shorter side, for example 60px in a 120x200 view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        Iterator<Long> it = births.iterator();
        while (it.hasNext()) {
            // Age as a share of duration: born 500ms ago with duration 2000 gives 0.25.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            // With a linear interpolator, initial radius 20, maximum 60 and fraction 0.25, the
            // radius is 20 + 0.25 * 40 = 30.
            float radius = initialRadius + interpolator.getInterpolation(fraction) * (maxRadius - initialRadius);
            // Fades as the circle ages: fraction 0.25 gives alpha 191.
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // Asks for another frame only while circles remain, so an idle view stops redrawing.
        if (!births.isEmpty()) postInvalidateOnAnimation();
    }
}
