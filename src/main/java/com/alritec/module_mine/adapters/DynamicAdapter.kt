/*
 * Binds a feed of FindBean posts, choosing one of four layouts from each item's itemType: 0 is
 * text, 1 is video, 2 is a photo grid and 4 is a single large picture. For every known type,
 * convert first fills the shared header through bindHeader, then adds the media part of that type.
 * Taps on the media open the video player or the large image viewer directly. Taps on the like
 * count, comment count and ivStatus are only registered here, and they reach whatever child click
 * listener the owner sets.
 */
package com.alritec.module_mine.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alritec.module_base.BigImgActivity
import com.alritec.module_base.base_api.res_data.FindBean
import com.alritec.module_base.widget.GridSpacingItemDecoration
import com.alritec.module_base.widget.LevelView
import com.alritec.module_base.widget.TyVideoView
import com.alritec.module_home.pyq.FindChildImgAdapter
import com.alritec.module_mine.R
import com.netease.yunxin.kit.chatkit.uii.page.CommonWatchVideoActivity
import app.common.ImageLoader
import app.common.ScreenUtils
import app.common.TimeUtils
import unnamed.ViewClickHelper

class DynamicAdapter : BaseMultiItemQuickAdapter<FindBean, BaseViewHolder>() {

    // 0: text, 1: video, 2: photo grid, 4: single big picture
    init {
        addItemType(0, R.layout.item_dynamic_text)
        addItemType(1, R.layout.item_dynamic_video)
        addItemType(2, R.layout.item_dynamic_photo)
        addItemType(4, R.layout.item_dynamic_big_pic)

        // Registering these ids makes the base adapter forward their taps to the item child click
        // listener; without this call, those views would not report through that listener.
        addChildClickViewIds(R.id.tv_heart_num, R.id.tv_comment_num,R.id.ivStatus)
    }

    override fun convert(holder: BaseViewHolder, item: FindBean) {
        when (item.itemType) {
            0 -> {
                bindHeader(item, holder)
            }

            1 -> {
                bindHeader(item, holder)
                // Hides the player when there is no URL. Only the first URL is used, so a post
                // with three videos shows just urlList[0].
                holder.setGone(R.id.tyVideoView, item.urlList.isEmpty())
                if (item.urlList.size >= 1) {
                    val view = holder.getView<TyVideoView>(R.id.tyVideoView)
                    view.setVideoUrl(item.urlList[0])

                    // The click passes the same first URL plus item.sec to the watch activity, so
                    // the row and the full screen player show the same clip.
                    ViewClickHelper.setOnClick(holder.getView<View>(R.id.tyVideoView)) {
                        CommonWatchVideoActivity.launch(
                            holder.itemView.context,
                            item.urlList[0],
                            item.sec
                        )
                    }
                }
            }

            2 -> {
                bindHeader(item, holder)
                val view = holder.getView<RecyclerView>(R.id.rvPhoto)
                // A new child adapter is built on every bind, so a recycled holder never keeps the
                // previous post's images.
                val adapter = FindChildImgAdapter(context)
                view.adapter = adapter
                // Holders are reused, and each bind adds one decoration below. Removing the one at
                // index 0 first keeps exactly one; otherwise the spacing would grow by another 8
                // dp each time the row is rebound.
                if (view.itemDecorationCount > 0) {
                    view.removeItemDecorationAt(0)
                }
                // Uses three columns with 8 dp gaps. For example, five URLs fill one full row and
                // two cells of a second row.
                view.layoutManager = GridLayoutManager(context, 3)
                view.addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        ScreenUtils.dp2px(8f),
                        false
                    )
                )
                adapter.setData(item.urlList)
            }

            4 -> {
                bindHeader(item, holder)
                // The viewer opens at index 0 with the whole URL list, while the row itself shows
                // only the first picture.
                ViewClickHelper.setOnClick(holder.getView<View>(R.id.ivBigPic)) {
                    // 查看大图
                    BigImgActivity.start(
                        holder.itemView.context,
                        0,
                        item.urlList as ArrayList<String?>
                    )
                }

                // Loads urlList[0], passing the 12, 140 and 180 dp values after converting them to
                // pixels for the current screen density.
                ImageLoader.getInstance()
                    .loadRoundedSized(
                        holder.getView<ImageView>(R.id.ivBigPic),
                        item.urlList[0],
                        ScreenUtils.dp2px(12f),
                        ScreenUtils.dp2px(140f),
                        ScreenUtils.dp2px(180f),
                    )
            }

            else -> {}
        }
    }

    /**
     * Fills the fields that all layouts share: date, levels, name, content, relative time, and the
     * like and comment counts. It sets each view on every call, so a recycled holder shows nothing
     * visible from its previous item.
     */
    fun bindHeader(data: FindBean, holder: BaseViewHolder) {
        holder.setGone(R.id.tvTop, data.isTop == false)
        // The month gets a trailing slash so that the two TextViews read together as month/day.
        holder.setText(R.id.tvMonth, "${TimeUtils.getMonth(data.createTime)}/")
        holder.setText(R.id.tvDay, TimeUtils.getDayOfMonth(data.createTime))
        holder.getView<LevelView>(R.id.levelViewCharmLevel).setCharmLevel(data.charmLevel)
        holder.getView<LevelView>(R.id.levelViewRich).setWealthLevel(data.richLevel)
        holder.setText(R.id.tvName, data.nickname)
        // Text is set only when present. Any old text a reused holder keeps is hidden by the
        // setGone below.
        if (data.content.isNullOrEmpty() == false) {
            holder.setText(R.id.tvContent, data.content)
        }

        holder.setText(R.id.tv_comment_num, data.commentCnt.toString())
        holder.setGone(R.id.tvContent, data.content.isNullOrEmpty() == true)
        holder.setText(R.id.tvTime, TimeUtils.formatRelativeTime(data.createTime))
        holder.setText(R.id.tv_heart_num, data.likeCnt.toString())
        // The left drawable shows the liked or unliked icon. Passing 0 for the other three sides
        // clears any drawable there.
        holder.getView<TextView>(R.id.tv_heart_num)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (data.isLiked) R.drawable.icon_like_s else R.drawable.icon_like_n,
                0,
                0,
                0
            )
    }
}
