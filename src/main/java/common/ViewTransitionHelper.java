package common;

import android.view.View;

/**
 * Cross-fades from one view to another.
 */
public final class ViewTransitionHelper {
    private ViewTransitionHelper() {
    }

    /** oldView fades out and is hidden; newView is shown and fades in; both take durationMs. */
    public static void switchViews(View oldView, View newView, long durationMs) {
        oldView.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> {
            oldView.setVisibility(View.GONE);
            oldView.setAlpha(1f);
        }).start();
        newView.setAlpha(0f);
        newView.setVisibility(View.VISIBLE);
        newView.animate().alpha(1f).setDuration(durationMs).start();
    }
}
