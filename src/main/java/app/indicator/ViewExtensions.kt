/*
 * Adds View helpers for editing layout params in place and converting dp to pixels.
 */
package app.indicator

import android.view.View
import android.view.ViewGroup

fun ViewGroup.applyLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    // The block is skipped when layoutParams is null.
    layoutParams?.let { params ->
        block(params)
        layoutParams = params
    }
}

/**
 * Multiplies by display density, e.g. 16 dp at density 2.0 gives 32f.
 */
fun View.dp2Px(dp: Int): Float {
    val metrics = resources.displayMetrics
    return dp * metrics.density
}
