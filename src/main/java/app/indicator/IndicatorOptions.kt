/*
 * Holds mutable indicator settings for a target view, plus a Builder that fills them in. The
 * Builder creates one IndicatorOptions up front; each setter writes into it and returns the
 * Builder for chaining, and build hands back that same instance rather than a copy. Resource
 * setters resolve ids immediately through the target's context.
 */
package app.indicator

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

class IndicatorOptions(val target: View) {
    var duration = 1000L
    var spacing = 120f
    var size = 50
    var animationType = AnimationType.NORMAL
    var drawable: Drawable? = null
    var color: Int? = null
    /**
     * Both positions start at -1 until setPosition or setLastPosition overwrites them.
     */
    var position = -1
    var lastPosition = -1

    @ViewMarker
    class Builder(target: View) {

        private val options = IndicatorOptions(target)
        private val view = target

        fun setDuration(duration: Long) = apply { options.duration = duration }

        fun setSpacing(spacing: Float) = apply { options.spacing = spacing }

        /**
         * Stores the resolved color int, not the resource id; color stays null unless this is
         * called.
         */
        fun setColorRes(@ColorRes colorId: Int) =
            apply { options.color = ContextCompat.getColor(view.context, colorId) }

        fun setAnimationType(animationType: AnimationType) =
            apply { options.animationType = animationType }

        fun setSize(size: Int) = apply { options.size = size }

        fun setDrawableRes(@DrawableRes drawableRes: Int) =
            apply { options.drawable = ContextCompat.getDrawable(view.context, drawableRes) }

        fun setDrawable(drawable: Drawable?) = apply { options.drawable = drawable }

        fun setPosition(position: Int) = apply { options.position = position }

        fun setLastPosition(lastPosition: Int) = apply { options.lastPosition = lastPosition }

        fun build() = options
    }
}
