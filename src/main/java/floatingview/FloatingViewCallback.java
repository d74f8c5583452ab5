/*
 * Notified with the floating magnet view when it is attached or detached.
 */
package floatingview;

import com.imuxuan.floatingview.FloatingMagnetView;

public interface FloatingViewCallback {

    void onAttached(FloatingMagnetView view);

    void onDetached(FloatingMagnetView view);
}
