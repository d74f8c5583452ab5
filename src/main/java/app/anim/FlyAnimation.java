/*
 * Flies a 60dp image loaded with Glide from one view to another in two phases. flyBetween turns
 * the start and end views into container positions and adds an ImageView there, and moveTo starts
 * the first phase toward the screen center. When that phase ends, its listener calls animateMove
 * again from the center to the destination, and the second phase removes the view. Every phase
 * reads the shared size and centerPosition values that the constructor computes once from
 * ScreenConfig.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.alritec.module_base.BaseApplication;

import me.jessyan.autosize.utils.AutoSizeUtils;

import app.screen.ScreenConfig;

import app.channel.LogUtil;

/**
 * 图片在视图之间飞行的动画
 */
public class FlyAnimation {

    public Context context;
    public FrameLayout container;
    public String tag = "Anim";
    /**
     * Side of the square flying image in pixels, converted from 60dp.
     */
    public int size;
    public int screenWidth, screenHeight;
    // 中心位置
    public int[] centerPosition = new int[2];

    public FlyAnimation(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        screenWidth = ScreenConfig.screenWidth;
        screenHeight = ScreenConfig.screenHeight;
        size = AutoSizeUtils.dp2px(BaseApplication.getInstance(), 60f);
        // Top-left corner that centers a size-by-size square on the screen, e.g. a 1080 wide
        // screen and size 180 give x = 540 - 90 = 450.
        centerPosition[0] = screenWidth / 2 - size / 2;
        centerPosition[1] = screenHeight / 2 - size / 2;
    }

    /**
     * 在view之间飞
     */
    public void flyBetween(View start, View end, String url) {

        if (container == null) {
            return;
        }

        int stepX = 0;
        int stepY = 0;
        if (start != null) {
            int[] startLoc = new int[2];
            start.getLocationOnScreen(startLoc);
            LogUtil.logDebug(tag, "start.x: " + startLoc[0] + ", y: " + startLoc[1]);
            // Offsets the image so its square is centered over the start view: a 200px wide view
            // with size 180 gives spaceX = 10, and a view smaller than size gives a negative
            // offset.
            int spaceX = (start.getWidth() - size) / 2;
            int spaceY = (start.getHeight() - size) / 2;
            LogUtil.logDebug(tag, "spaceX: " + spaceX + ", spaceY: " + spaceY);
            stepX = startLoc[0] + spaceX;
            stepY = startLoc[1] + spaceY;
        } else {
            stepX = centerPosition[0]; // 在顶部水平居中出现
            stepY = 0;
        }

        // With no end view, the image ends at the screen center.
        int desX = 0;
        int desY = 0;
        if (end != null) {
            int[] startLoc = new int[2];
            end.getLocationOnScreen(startLoc);
            LogUtil.logDebug(tag, "end.x: " + startLoc[0] + ", y: " + startLoc[1]);
            int spaceX = (end.getWidth() - size) / 2;
            int spaceY = (end.getHeight() - size) / 2;
            LogUtil.logDebug(tag, "spaceX: " + spaceX + ", spaceY: " + spaceY);
            desX = startLoc[0] + spaceX;
            desY = startLoc[1] + spaceY;
        } else {
            desX = centerPosition[0]; // 移动到中心位置
            desY = centerPosition[1];
        }


        // The cast below requires context to be an Activity, and no image is loaded once it is
        // destroyed. The view is still added and animated.
        ImageView view = new ImageView(context);

        Activity activity = (Activity) context;
        if (!activity.isDestroyed()) {
            Glide.with(context).load(url).into(view);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        view.setLayoutParams(params);
        view.setAlpha(1.0f);
        // The margins are written into params after setLayoutParams, which works because the view
        // holds this same object until addView lays it out.
        params.topMargin = stepY;//y
        params.leftMargin = stepX;//x
        container.addView(view);

        moveTo(view, stepX, stepY, desX, desY);
    }

    /**
     * Starts the first phase, toward the screen center. The second phase to (desX, desY) follows
     * from the end listener, for about 1600ms in all.
     */
    public final void moveTo(View view, int stepX, int stepY, int desX, int desY) {
        animateMove(view, true, stepX, stepY, desX, desY);
    }

    /**
     * first 为 true 时先飞向中心位置，结束后再从中心飞向终点并淡出移除
     */
    public final void animateMove(final View view, final boolean first, final int startX, final int startY, final int endX, final int endY) {

        LogUtil.logDebug(tag, "translation.start: [" + startX + ", " + startY + "], end: [" + endX + ", " + endY + "]");

        // Phase one always targets the screen center. Phase two targets the real end point, with
        // the center passed in as its start.
        final int baseX = first ? centerPosition[0] : endX;
        final int baseY = first ? centerPosition[1] : endY;

        ValueAnimator translationAnim = new ValueAnimator();
        translationAnim.setDuration(first ? 800 : 800);
        // Only one PointF is supplied, and the evaluator below ignores the values the animator
        // passes in, so this value only fixes the type.
        translationAnim.setObjectValues(new PointF(baseX, baseY));

        // Both branches of the evaluator compute the same straight line from (startX, startY) at
        // fraction 0 to (baseX, baseY) at 1. For example, startX 100, baseX 300 and fraction 0.5
        // give 200 either way.
        final boolean rightTranslation = startX > baseX;
        final boolean bottomTranslation = startY > baseY;
        translationAnim.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF pointF = new PointF();
                if (rightTranslation) {
                    pointF.x = (startX - baseX) * (1 - fraction) + baseX;
                } else {
                    pointF.x = startX + (baseX - startX) * fraction;
                }

                if (bottomTranslation) {
                    pointF.y = (startY - baseY) * (1 - fraction) + baseY;
                } else {
                    pointF.y = startY + (baseY - startY) * fraction;
                }

                return pointF;
            }
        });

        translationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();

                float trueX = pointF.x;
                float trueY = pointF.y;

                // setX and setY place the view absolutely within the container, so they override
                // the margins set at creation.
                view.setX(trueX);
                view.setY(trueY);
                view.postInvalidate();
            }
        });

        ObjectAnimator showAlphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        showAlphaAnim.setDuration(200);

        ObjectAnimator dismissAlphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        dismissAlphaAnim.setDuration(300);

        // Phase one grows the image from 0.5x to 1.8x, and phase two shrinks it back, both over
        // the full 800ms of movement.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", first ? 0.5f : 1.8f,
                first ? 1.8f : 0.5f);
        scaleXAnim.setDuration(800);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", first ? 0.5f : 1.8f,
                first ? 1.8f : 0.5f);
        scaleYAnim.setDuration(800);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains phase two from the center to the stored end point. Phase two only removes
                // the view, so each flight ends with one removal.
                if (first) {
                    animateMove(view, false, baseX, baseY, endX, endY);
                }else {
                    container.removeView(view);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (!first) {
            // The 500ms delay plus the 300ms fade ends the fade just as the 800ms translation
            // finishes.
            dismissAlphaAnim.setStartDelay(500);
            animatorSet.playTogether(translationAnim, dismissAlphaAnim, scaleXAnim, scaleYAnim);
        }else {
            animatorSet.playTogether(translationAnim, showAlphaAnim, scaleXAnim, scaleYAnim);
        }
        animatorSet.start();
    }

    public final void fadeOutAndRemove(final View view) {

        // Keeps the view fully visible for 500ms, then fades it over 500ms and removes it from the
        // container. flyBetween does not call this.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.0f);
        alphaAnim.setStartDelay(500);
        alphaAnim.setDuration(500);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                container.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        alphaAnim.start();
    }
}
