/*
 * Shows a row of 60 dp avatar images and drives a repeating timer for stepping through them. At
 * construction, four ImageViews go into a pool, and three of them are placed at the right, center
 * and left, each taking the next image from avatarDrawables. startLoop posts a delayed message,
 * and AvatarHandler runs onLoopStep and posts the message again. The cycle goes on until stopLoop
 * empties the queue or the host Activity is destroyed.
 */
package com.alritec.module_base.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.common.ScreenUtils
import com.alritec.module_base.R
import java.lang.ref.WeakReference

/**
 * 循环滚动头像
 */
class LoopScrollAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * This is added to cycleDelay, which gives one step every 1700 ms.
     */
    private val gapDelay = 700L
    private val cycleDelay = 1000L
    /**
     * This keeps startLoop from starting a second time, and stopLoop resets it so the loop can be
     * started again.
     */
    private var looping = false
    private val overlapRatio = 0.7f
    private val avatarSize = ScreenUtils.dp2px(60f)
    private var avatarOffset = 0f
    // 显示内容
    private val avatarDrawables: Array<Int> = arrayOf(
        R.drawable.ic_list_empty,
        R.drawable.ic_list_empty,
        R.drawable.ic_list_empty,
        R.drawable.ic_list_empty,
        R.drawable.ic_list_empty,
    )
    private var currentIndex = 0
    private val avatarPool: MutableList<ImageView> = mutableListOf()

    init {
        repeat(4) {
            // 初始化头像
            avatarPool += createAvatarView()
        }
        addAvatar(ALIGN_PARENT_RIGHT)
        addAvatar(CENTER_HORIZONTAL)
        addAvatar()
    }

    private fun addAvatar(rule: Int = RelativeLayout.ALIGN_PARENT_LEFT) {
        // 登场之前的准备
        val avatar = avatarPool.getOrNull(0) ?: createAvatarView()
        avatarPool.remove(avatar)

        avatar.setImageResource(avatarDrawables[currentIndex])
        avatar.scaleType = ImageView.ScaleType.FIT_XY
        // The index wraps around, so with five drawables index 4 is followed by 0. After init,
        // currentIndex is 3.
        currentIndex = (currentIndex + 1) % avatarDrawables.size

        val rl = LayoutParams(avatarSize, avatarSize)
        rl.addRule(rule)
        avatar.layoutParams = rl
        addView(avatar)
    }

    private fun createAvatarView(): ImageView {
        return ImageView(context)
    }

    private fun onLoopStep() {

    }

    private val loopHandler by lazy {
        AvatarHandler(this)
    }

    /**
     * The weak reference lets the view be collected while messages are still queued, and a
     * collected view simply ends the loop.
     */
    private class AvatarHandler() : Handler() {
        private var avatarRef: WeakReference<LoopScrollAvatar>? = null

        constructor(loopScrollAvatar: LoopScrollAvatar) : this() {
            avatarRef = WeakReference(loopScrollAvatar)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val avatar = avatarRef?.get() ?: return
            // 只在宿主 Activity 存活时继续循环
            val activity = avatar.context as? Activity
            // A context that is not an Activity also ends the loop at the first message, because
            // activity is then null.
            if (activity != null && !activity.isDestroyed) {
                avatar.onLoopStep()
                avatar.scheduleNextLoop()
            }
        }
    }

    fun scheduleNextLoop() {
        loopHandler.sendEmptyMessageDelayed(111, cycleDelay + gapDelay)
    }

    @Throws(Exception::class)
    fun startLoop() {
        if (looping) {
            throw Exception("startLoop cannot be called twice")
        }
        looping = true
        scheduleNextLoop()  // 开始循环发出队列
    }

    fun stopLoop() {
        looping = false
        loopHandler.removeCallbacksAndMessages(null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is the horizontal inset that centers one avatar. For example, a view 300 px wide
        // with 180 px avatars gives 60.
        avatarOffset = (width - avatarSize) / 2f
    }

    fun findCachedView(id: Int): View? =
        cachedViews.getOrPut(id) { findViewById<View>(id) ?: return null }

    fun clearCachedViews() {
        cachedViews.clear()
    }
}
