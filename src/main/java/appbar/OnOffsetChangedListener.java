/*
 * Turns an AppBarLayout's stream of offset callbacks into three states and calls the abstract
 * onOffsetChanged(appBarLayout, state) only when the state changes.
 */
package appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout's state (fully expanded, fully collapsed, or between) once per change,
 * instead of every offset.
 */
public abstract class OnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts IDLE, so offsets between the ends report nothing until either end is reached.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onOffsetChanged(appBarLayout, state);
        }
    }

    public abstract void onOffsetChanged(AppBarLayout appBarLayout, State state);
}
