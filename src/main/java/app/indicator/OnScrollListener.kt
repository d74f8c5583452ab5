/*
 * Declares a callback receiving horizontal and vertical scroll deltas plus a state Int.
 */
package app.indicator

interface OnScrollListener {
    fun onScrolled(dx: Int, dy: Int, newState: Int)
}
