/*
 * Abstract animator handle with one implementation per platform path; callers set interpolator,
 * duration and listener, then start, and can query running state, pausability and the underlying
 * animator object.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class AnimatorWrapper {
    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void setDuration(int duration);

    public abstract void start();

    public abstract boolean isPausable();

    public abstract Object getAnimator();

    public abstract boolean isRunning();

    public abstract void setListener(AnimatorStateListener listener);

    /*state listeners*/
    public interface AnimatorStateListener {
        void onAnimationStart();

        void onAnimationCancel();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
