package com.alritec.module_home.publicchat

import com.netease.yunxin.kit.chatkit.uii.databinding.ChatBaseMessagePcHolderBinding
import svga.DynamicEntity
import svga.VideoDrawable
import svga.VideoEntity
import svga.VideoParser

/**
 * Plays a parsed SVGA head frame in the row's fromSvga view. Exceptions while building or playing
 * it are swallowed, and parse errors are ignored.
 */
class FromSvgaCallback(private val binding: ChatBaseMessagePcHolderBinding) : VideoParser.ParseCallback {
    override fun onComplete(videoItem: VideoEntity) {
        try {
            val dynamicEntity = DynamicEntity()
            val drawable = VideoDrawable(videoItem, dynamicEntity)
            binding.fromSvga.setImageDrawable(drawable)
            binding.fromSvga.play()
        } catch (e: Exception) {
        }
    }

    override fun onError() {}
}
