/*
 * Same weak-reference forwarding to an android.animation.Animator as the API 11 wrapper, but it
 * declares itself not pausable and carries no target API annotation. A cleared reference turns
 * setters and start into no-ops, isRunning into false and getAnimator into null.
 */
package app.animation;

import android.animation.Animator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class LegacyAnimatorWrapper extends AnimatorWrapper {
    /**
     * Public and weak, so other code may read or replace it and the animator may be collected at
     * any time; hence the null checks.
     */
    public WeakReference<Animator> animatorRef;

    public LegacyAnimatorWrapper(Animator animator) {
        this.animatorRef = new WeakReference<>(animator);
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
        // Fixed false, so callers checking isPausable treat this animator as unable to pause.
        return false;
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

        if (listener == null) {
            // Clearing with null drops all listeners on the animator, not just adapters created
            // here.
            animator.removeAllListeners();
        } else {
            // The adapter relays each of the four callbacks to the matching no-argument method;
            // repeated calls stack adapters, so events are relayed once per call.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    listener.onAnimationRepeat();
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart();
                }

            });
        }
    }
}
