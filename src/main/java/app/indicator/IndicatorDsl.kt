/*
 * Offers two DSL entry points that each create a builder, run the caller's lambda with that
 * builder as receiver, and return what build produces.
 */
package app.indicator

import android.content.Context
import android.view.View
import com.skydoves.indicatorscrollview.IndicatorView

/**
 * The builder is bound to target, so resource setters called inside block resolve through that
 * view's context.
 */
fun indicatorOptions(target: View, block: IndicatorOptions.Builder.() -> Unit): IndicatorOptions {
    val indicatorOptionsBuilder = IndicatorOptions.Builder(target)
    indicatorOptionsBuilder.block()
    return indicatorOptionsBuilder.build()
}

/**
 * block configures the builder, then build() produces the returned view.
 */
fun indicatorView(context: Context, block: IndicatorView.Builder.() -> Unit): IndicatorView {
    val indicatorViewBuilder = IndicatorView.Builder(context)
    indicatorViewBuilder.block()
    return indicatorViewBuilder.build()
}
