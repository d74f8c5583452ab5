package com.alritec.module_home.publicchat

import com.netease.yunxin.kit.chatkit.uii.databinding.ChatBaseMessagePcHolderBinding
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAParser

/**
 * Plays a parsed SVGA head frame in the row's fromSvga view. Exceptions while building or playing
 * it are swallowed, and parse errors are ignored. A row rebound since the decode began is left
 * alone.
 */
class FromSvgaCallback(private val binding: ChatBaseMessagePcHolderBinding) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (binding.fromSvga.tag !== this) return
        try {
            val dynamicEntity = SVGADynamicEntity()
            val drawable = SVGADrawable(videoItem, dynamicEntity)
            binding.fromSvga.setImageDrawable(drawable)
            binding.fromSvga.startAnimation()
        } catch (e: Exception) {
        }
    }

    override fun onError() {}
}
