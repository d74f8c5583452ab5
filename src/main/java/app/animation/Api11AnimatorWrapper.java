/*
 * Forwards each AnimatorWrapper call to an android.animation.Animator held through a weak
 * reference, so the wrapper does not keep the animator alive. Every operation first resolves the
 * reference and silently does nothing once it has been cleared; queries then report not running or
 * null.
 */
package app.animation;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

@TargetApi(11)
public final class Api11AnimatorWrapper extends AnimatorWrapper {
    /**
     * Weak so the animator can be collected; every method must null-check the result of get().
     */
    public WeakReference<Animator> animatorRef;

    public Api11AnimatorWrapper(Animator animator) {
        animatorRef = new WeakReference<>(animator);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        Animator animator = animatorRef.get();
        if (animator == null) {
            return;
        }
        animator.setInterpolator(interpolator);

    }

    @Override
    public void setDuration(int duration) {
        Animator animator = animatorRef.get();
        if (animator == null) {
            return;
        }
        animator.setDuration(duration);
    }

    @Override
    public void start() {
        Animator animator = animatorRef.get();
        if (animator == null) {
            return;
        }
        animator.start();
    }

    @Override
    public boolean isPausable() {
        // Reports pausing as supported regardless of whether the animator is still reachable.
        return true;
    }

    @Override
    public Object getAnimator() {
        return animatorRef.get();
    }

    @Override
    public boolean isRunning() {
        Animator animator = animatorRef.get();
        return animator != null && animator.isRunning();
    }

    @Override
    public void setListener(final AnimatorStateListener listener) {
        Animator animator = animatorRef.get();
        if (animator == null) {
            return;
        }

        // A null listener removes every listener on the animator, including ones added elsewhere,
        // rather than only the ones this wrapper added.
        if (listener == null) {
            animator.removeAllListeners();
        } else {
            // Each non-null call adds another adapter without removing earlier ones, so calling
            // twice delivers each event twice.
            animator.addListener( new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    listener.onAnimationRepeat();
                }

            });
        }
    }
}
