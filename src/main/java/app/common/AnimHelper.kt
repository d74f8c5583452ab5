/*
 * Supplies four upward offsets in pixels, each converted from dp on first use and read through
 * plain getter functions, and sends an animation request down one of two paths depending on how
 * many image views it receives.
 */
package app.common

import android.animation.ObjectAnimator
import android.os.Handler
import android.widget.ImageView

object AnimHelper {
    //属性偏移量计算
    @get:JvmName("lazyOffsetFarthest") private val offsetFarthest by lazy {
        ScreenUtils.dp2px(-60f).toFloat()
    }

    @get:JvmName("lazyOffsetFar") private val offsetFar by lazy {
        ScreenUtils.dp2px(-51f).toFloat()
    }

    @get:JvmName("lazyOffsetMid") private val offsetMid by lazy {
        ScreenUtils.dp2px(-28f).toFloat()
    }

    @get:JvmName("lazyOffsetNear") private val offsetNear by lazy {
        ScreenUtils.dp2px(-5f).toFloat()
    }

    fun getOffsetFarthest(): Float {
        return offsetFarthest
    }

    fun getOffsetFar(): Float {
        return offsetFar
    }

    fun getOffsetMid(): Float {
        return offsetMid
    }

    fun getOffsetNear(): Float {
        return offsetNear
    }

    fun startAnimations(
        animSet: ArrayList<ObjectAnimator>,
        imageViews: ArrayList<ImageView>,
        handler: Handler
    ) {
        // Up to three views take the few-view path; four or more, such as five, take the many-view
        // path.
        if (imageViews.size <= 3) {
            animateFew(animSet, imageViews, handler)
        } else {
            animateMany(animSet, imageViews, handler)
        }
    }

    private fun animateFew(
        animSet: ArrayList<ObjectAnimator>,
        imageViews: java.util.ArrayList<ImageView>,
        handler: Handler
    ) {

    }

    private fun animateMany(
        animSet: ArrayList<ObjectAnimator>,
        imageViews: java.util.ArrayList<ImageView>,
        handler: Handler
    ) {

    }

    fun checkImageView(imageView: ImageView) {

    }
}
