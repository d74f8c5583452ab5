/*
 * Renders public chat messages in a list, laying out each row as the user's own message on the
 * right or another user's on the left. convert picks the side from isSelf and hands the row to
 * bindSelfMessage or bindOtherMessage. Those place the avatar and bubble, pick a bubble background
 * by gender, and start decoding an animated head frame. Profile data is parsed from the ext JSON
 * when chatRoomMessage is null, and otherwise comes from chatRoomMessage or the item's own fields.
 * The first convert creates one SVGAParser that every row shares, so the bind methods must only
 * run after convert has set it.
 */
package com.alritec.module_home.publicchat

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.ext.ChatExtUtil
import app.common.ImageLoader
import app.common.ScreenUtils
import app.common2.AppConstants
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alritec.module_base.base_api.res_data.TyMsgBean
import com.alritec.module_home.R
import com.netease.yunxin.kit.chatkit.uii.databinding.ChatBaseMessagePcHolderBinding
import java.net.MalformedURLException
import java.net.URL
import com.opensource.svgaplayer.SVGAParser

class ChatListPCAdapter : BaseQuickAdapter<TyMsgBean, BaseViewHolder>(R.layout.chat_base_message_pc_holder) {

    /**
     * Null until the first convert, then kept for the adapter's lifetime so each bind reuses one
     * parser.
     */
    private var svgaParser: SVGAParser? = null

    override fun convert(holder: BaseViewHolder, item: TyMsgBean) {
        val binding = ChatBaseMessagePcHolderBinding.bind(holder.itemView)
        svgaParser ?: run {
            svgaParser = SVGAParser(context)
        }
        // Rows are recycled, so each branch sets the visibility of both the right-side and the
        // left-side name and label views, not only the ones it shows.
        if (item.isSelf) {
            bindSelfMessage(binding, item)
            binding.tvNar.text = item.nickName
            binding.tvNal.visibility = View.GONE
            binding.tvNar.visibility = View.VISIBLE
            binding.llLabelr.visibility = View.VISIBLE
            binding.llLabel.visibility = View.GONE
            // A null chatRoomMessage means the levels are parsed from the ext JSON string.
            // Otherwise the item already carries richLevel and charmLevel.
            if (item.chatRoomMessage == null) {
                binding.lvCfr.setWealthLevel(ChatExtUtil.getRichLevelFromJson(item.ext))
                binding.lvMlr.setCharmLevel(ChatExtUtil.getCharmLevelFromJson(item.ext))
            } else {
                binding.lvCfr.setWealthLevel(item.richLevel)
                binding.lvMlr.setCharmLevel(item.charmLevel)
            }

        } else {
            // Mirror of the self branch: the left-side name, label and level views are filled and
            // the right-side ones are hidden.
            bindOtherMessage(binding, item)
            binding.tvNal.text = item.nickName
            binding.tvNar.visibility = View.GONE
            binding.tvNal.visibility = View.VISIBLE
            binding.llLabelr.visibility = View.GONE
            binding.llLabel.visibility = View.VISIBLE
            if (item.chatRoomMessage == null) {
                binding.lvCf.setWealthLevel(ChatExtUtil.getRichLevelFromJson(item.ext))
                binding.lvMl.setCharmLevel(ChatExtUtil.getCharmLevelFromJson(item.ext))
            } else {
                binding.lvCf.setWealthLevel(item.richLevel)
                binding.lvMl.setCharmLevel(item.charmLevel)
            }
        }
        // INVISIBLE rather than GONE, so the time view still takes up its space in the layout.
        binding.tvTime.visibility = View.INVISIBLE
        binding.messageText.text = item.content
        // Colour and size are set on every bind, whichever side the message is on.
        binding.messageText.setTextColor(ColorUtils.getColor(com.netease.yunxin.kit.chatkit.uii.R.color.grey_1))
        binding.messageText.textSize = 14F
    }

    fun bindSelfMessage(binding: ChatBaseMessagePcHolderBinding, item: TyMsgBean) {
        val params = binding.messageBody.layoutParams as ConstraintLayout.LayoutParams
        binding.messageBody.gravity = Gravity.END
        binding.avatarMine.visibility = View.VISIBLE
        binding.tvName.visibility = View.GONE
        ImageLoader.getInstance().loadCircleSized(binding.avatarMine, item.avtar, ScreenUtils.dp2px(48f))
        binding.fromAvatar.visibility = View.GONE
        // Bias 1 pulls the constrained body to the end edge. bindOtherMessage uses 0 for the start
        // edge.
        params.horizontalBias = 1F
        if (item.chatRoomMessage == null) {
            // Gender 1 selects the woman bubble, and any other value gets the man bubble.
            if (ChatExtUtil.getGenderFromJson(item.ext) == 1) {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_self_bg_woman)
            } else {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_self_bg_man)
            }
        } else {
            if (ChatExtUtil.getGender(item.chatRoomMessage) == 1) {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_self_bg_woman)
            } else {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_self_bg_man)
            }
        }
        binding.messageStatus.visibility = View.VISIBLE
        binding.fromSvga.visibility = View.GONE
        binding.mineSvga.visibility = View.VISIBLE
        // Cleared before the new decode, so a recycled row does not keep showing the previous
        // message's frame while this one loads.
        binding.mineSvga.setImageDrawable(null)
        var url = ""
        // The head frame value is read from the same source as the levels, ext when
        // chatRoomMessage is null, and appended to the dress prefix.
        if (item.chatRoomMessage == null) {
            url = AppConstants.DRESS_URL_PREFIX + ChatExtUtil.getHeadFrameFromJson(item.ext)
        } else {
            url = AppConstants.DRESS_URL_PREFIX + ChatExtUtil.getHeadFrame(item.chatRoomMessage)
        }
        // The row keeps the callback of its latest bind, so a decode for an earlier message
        // that ends late is not shown.
        val callback = MineSvgaCallback(binding)
        binding.mineSvga.tag = callback
        try {
            val svgaUrl = URL(url)
            svgaParser!!.decodeFromURL(svgaUrl, callback)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Left-side layout: shows fromAvatar and fromSvga, hides the user's own avatar, frame and send
     * status, and uses bias 0 so the body sits at the start edge.
     */
    fun bindOtherMessage(binding: ChatBaseMessagePcHolderBinding, item: TyMsgBean) {
        binding.fromAvatar.visibility = View.VISIBLE
        ImageLoader.getInstance().loadCircleSized(binding.fromAvatar, item.avtar, ScreenUtils.dp2px(48f))
        binding.messageBody.gravity = Gravity.START
        val params = binding.messageBody.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = 0F
        binding.avatarMine.visibility = View.GONE

        if (item.chatRoomMessage == null) {
            if (ChatExtUtil.getGenderFromJson(item.ext) == 1) {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_other_bg_woman)
            } else {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_other_bg_man)
            }
        } else {
            if (ChatExtUtil.getGender(item.chatRoomMessage) == 1) {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_other_bg_woman)
            } else {
                binding.llyMessage.setBackgroundResource(R.drawable.chat_message_other_bg_man)
            }
        }
        binding.messageStatus.visibility = View.GONE
        binding.ivStatusTx.visibility = View.GONE
        binding.fromSvga.visibility = View.VISIBLE
        // As with mineSvga, cleared so a stale frame is not shown while decoding.
        binding.fromSvga.setImageDrawable(null)
        binding.mineSvga.visibility = View.GONE
        var url = ""
        if (item.chatRoomMessage == null) {
            url = AppConstants.DRESS_URL_PREFIX + ChatExtUtil.getHeadFrameFromJson(item.ext)
        } else {
            url = AppConstants.DRESS_URL_PREFIX + ChatExtUtil.getHeadFrame(item.chatRoomMessage)
        }
        // As in bindSelfMessage, only the latest bind's decode is shown.
        val callback = FromSvgaCallback(binding)
        binding.fromSvga.tag = callback
        try {
            val svgaUrl = URL(url)
            svgaParser!!.decodeFromURL(svgaUrl, callback)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ChatBaseMessagePcHolderBinding = ChatBaseMessagePcHolderBinding.bind(itemView)
    }

}
