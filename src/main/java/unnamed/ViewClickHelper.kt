package unnamed

import android.os.SystemClock
import android.view.View

/** Click helpers for views: throttled clicks. */
object ViewClickHelper {
    private const val INTERVAL_MS = 500L

    fun setOnClick(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL_MS) {
                last = now
                action(it)
            }
        }
    }
}
