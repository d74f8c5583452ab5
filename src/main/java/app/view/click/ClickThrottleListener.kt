/*
 * Forwards a click to onThrottledClick only when at least intervalMillis (500 by default) have
 * passed since the last forwarded click; dropped clicks don't reset the wall-clock timer.
 */
package app.view.click

import android.view.View
import java.util.Calendar

abstract class ClickThrottleListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    private var intervalMillis = 500

    constructor() {}
    constructor(time: Int) : this() {
        intervalMillis = time
    }

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime >= intervalMillis) {
            lastClickTime = currentTime
            onThrottledClick(v)
        }
    }

    abstract fun onThrottledClick(v: View)
}
