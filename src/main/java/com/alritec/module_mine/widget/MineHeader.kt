/*
 * Builds the profile header by inflating its data-binding layout into this ConstraintLayout and
 * routing every clickable child through one onClick switch. Most targets open an activity or web
 * page directly, while the my-room entry is handed to an optional OnMyRoomClickListener set by the
 * host. Construction wires all listeners at once and posts a top-margin adjustment that pushes the
 * settings button below the status bar. A lazily filled id-to-view cache is kept as well and is
 * only emptied by an explicit clearViewCache call.
 */
package com.alritec.module_mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.BarUtils
import com.alritec.module_mine.R
import com.alritec.module_mine.activity.RechargeAc
import com.alritec.module_mine.activity.RelationAc
import com.alritec.module_mine.activity.SettingAc
import com.alritec.module_mine.activity.UserInfoAc
import com.alritec.module_mine.databinding.MineHeaderBinding
import app.common.RouterNavigator
import app.common2.AppConstants

class MineHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this header as
     * soon as the property is initialised.
     */
    private val binding: MineHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.mine_header, this, true)
    private var clickListener: OnMyRoomClickListener? = null
    private val viewCache = mutableMapOf<Int, View>()

    val mBinding: MineHeaderBinding
        get() = binding

    init {
        bindClickListeners();
    }

    // 设置 topMargin
    private fun adjustTopMargin() {
        // The cast requires tvSet's parent to be a ConstraintLayout; other layout params would
        // throw here.
        val params = binding.tvSet.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight() // 设置 topMargin
        binding.tvSet.layoutParams = params
    }

    /**
     * 绑定点击监听器
     */
    fun bindClickListeners() {
        // 在视图绘制完成后调整 topMargin
        post { adjustTopMargin() }

        // 设置
        binding.tvSet.setOnClickListener(::onClick)
        // 个人信息
        binding.clEnd.setOnClickListener(::onClick)
        binding.ivAvatar.setOnClickListener(::onClick)
        // 好友-粉丝-关注-访客
        binding.llFriend.setOnClickListener(::onClick)
        binding.llFans.setOnClickListener(::onClick)
        binding.llFollow.setOnClickListener(::onClick)
        binding.clVisitor.setOnClickListener(::onClick)
        // 我的房间
        binding.tvMyRoom.setOnClickListener(::onClick)
        // 商城
        binding.tvShop.setOnClickListener(::onClick)
        // 充值
        binding.tvPayment.setOnClickListener(::onClick)
    }

    /**
     * Views not listed in the when branches fall through and do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvSet -> SettingAc.start(context)
            R.id.clEnd, R.id.ivAvatar -> UserInfoAc.start(context)
            // The int selects the list tab: 0 friends, 1 fans, 2 following, 3 visitors.
            R.id.llFriend -> RelationAc.start(context, 0) // 0-好友 1-粉丝 2-关注
            R.id.llFans -> RelationAc.start(context, 1)
            R.id.llFollow -> RelationAc.start(context, 2)
            R.id.clVisitor -> RelationAc.start(context, 3) // 3-访客
            // With no listener registered, tapping my room does nothing.
            R.id.tvMyRoom -> clickListener?.onMyRoomClick()
            R.id.tvShop -> {
                val openWebpageUrl = AppConstants.DECORATION_SHOP_URL
                RouterNavigator.openWeb(openWebpageUrl)
            }
            R.id.tvPayment -> RechargeAc.start(context)
        }
    }

    /**
     * Despite the name, this overload only stores the my-room listener and does not touch the
     * view's own click listener.
     */
    fun setOnClickListener(clickListener: OnMyRoomClickListener) {
        this.clickListener = clickListener;
    }

    interface OnMyRoomClickListener {
        fun onMyRoomClick()
    }


    // 使用视图缓存减少重复查找
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Found views stay cached until clearViewCache, which this class never calls itself; a
            // missing id returns null uncached.
            findViewById<View>(id) ?: return null
        }
    }

    // 清理缓存释放内存
    fun clearViewCache() {
        viewCache.clear()
    }

}
