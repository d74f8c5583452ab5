/*
 * Builds a vertical column of fixed-size text tabs from a list of labels and reports each tap to
 * one registered listener along with the tab's index. setTabs rebuilds every child and highlights
 * the first tab, while setSelectPosition repaints the highlight for any index. A tap does not move
 * the highlight by itself, so whoever owns the listener calls setSelectPosition to show the
 * choice.
 */
package com.alritec.module_base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alritec.module_base.R
import me.jessyan.autosize.utils.AutoSizeUtils

class GiftTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val cachedViews = mutableMapOf<Int, View>()
    private var itemClickListener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
    }

    /**
     * This only forwards the tap, so with no listener registered the tap does nothing.
     */
    private fun onTabClick(vg: GiftTabView, position: Int, v: View) {
        vg.itemClickListener?.onItemClick(v, position)
    }

    fun setTabs(giftTabList: List<String>) {
        // Clearing first makes repeated calls replace the tabs rather than add to them.
        removeAllViews()
        giftTabList.forEachIndexed { index, s ->
            val textView = TextView(context).apply {
                text = s
                textSize = 12f
                gravity = Gravity.CENTER
                // Index 0 starts selected, the same look setSelectPosition(0) gives.
                setBackgroundResource(if (index == 0) R.drawable.ic_gift_tab_true else R.drawable.ic_gift_tab_false)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (index == 0) R.color.white else R.color.white_7
                    )
                )
                // Each tab is 48 by 32 dp with 12 dp above it, so n tabs need about n × 44 dp of
                // height.
                layoutParams = LayoutParams(
                    AutoSizeUtils.dp2px(context, 48f),
                    AutoSizeUtils.dp2px(context, 32f)
                ).apply {
                    topMargin = AutoSizeUtils.dp2px(context, 12f)
                }
                setOnClickListener {
                    onTabClick(this@GiftTabView, index, it)
                }
            }
            addView(textView)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Any index outside 0 until childCount, such as -1, leaves every tab in the unselected style.
     */
    fun setSelectPosition(position: Int) {
        val count = childCount
        for (i in 0 until count) {
            (getChildAt(i) as? TextView)?.apply {
                setBackgroundResource(if (i == position) R.drawable.ic_gift_tab_true else R.drawable.ic_gift_tab_false)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (i == position) R.color.white else R.color.white_7
                    )
                )
            }
        }
    }

    /**
     * Found views stay cached until clearCachedViews runs. When findViewById yields null, the
     * lambda returns null from the whole function, so nothing is stored and the next call searches
     * again.
     */
    fun findCachedView(id: Int): View? =
        cachedViews.getOrPut(id) { findViewById<View>(id) ?: return null }

    fun clearCachedViews() {
        cachedViews.clear()
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }
}
