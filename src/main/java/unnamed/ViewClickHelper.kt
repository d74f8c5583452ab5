package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore a second tap on the same view within MIN_INTERVAL ms.
 */
object ViewClickHelper {
    const val MIN_INTERVAL = 500L

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= MIN_INTERVAL) {
                last = now
                action(it)
            }
        }
    }

    /** The view takes no more taps. */
    @JvmStatic
    fun disableClick(view: View) {
        view.isEnabled = false
    }
}

/** The same click listener as an extension: a second tap within MIN_INTERVAL ms is ignored. */
fun View.setOnClick(action: (View) -> Unit) = ViewClickHelper.setOnClick(this, action)
