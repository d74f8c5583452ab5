/*
 * Inflates a sound bar layout and, when tapped, toggles playback of one audio path through the
 * shared SoundPlayer. setPath stores the path that the next tap plays, and setDuration fills in
 * the duration label. Because the player is one shared instance, a tap pauses whatever is playing,
 * not only this view's sound.
 */
package com.alritec.module_base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.common.Logger
import common.SoundPlayer
import com.alritec.module_base.R
import com.alritec.module_base.databinding.LayoutUserSoundViewBinding
import unnamed.setOnClick

class UserSoudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val cachedViews = mutableMapOf<Int, View>()
    private var soundPath: String? = null
    private val binding = DataBindingUtil.inflate<LayoutUserSoundViewBinding>(
        LayoutInflater.from(context),
        R.layout.layout_user_sound_view,
        this,
        true
    )

    init {
        // The icon is switched before the player is called, so it changes even when no path is set
        // and nothing plays.
        binding.root.setOnClick {
            Logger.logDebug("声音地址${soundPath}>>>${SoundPlayer.getInstance().isPlaying()}")
            if (SoundPlayer.getInstance().isPlaying()) {
                binding.soundIcon.setImageResource(R.drawable.ic_sound_pause)
                SoundPlayer.getInstance().pause()
            } else {
                binding.soundIcon.setImageResource(R.drawable.iv_sound_status_start)
                if (!soundPath.isNullOrEmpty()) {
                    // Playback starts only for a non-empty path, and SoundPlayListener later
                    // updates this view's icon.
                    SoundPlayer.getInstance().play(soundPath, SoundPlayListener(this@UserSoudView))
                }
            }
        }
    }

    fun setDuration(duration: Int) {
        // For example, 15 becomes 15 followed by the quote mark.
        val dur = duration.toString() + "“"
        binding.durationText.text = dur
    }

    fun setPath(path: String?) {
        soundPath = path
    }

    private class SoundPlayListener(private val view: UserSoudView) : SoundPlayer.PlayCallback {
        override fun onResult(result: Boolean?) {
            // A null or false result leaves the icon as the tap set it.
            if (result == true) {
                view.binding.soundIcon.setImageResource(R.drawable.ic_sound_pause)
            }
        }
    }

    fun findCachedView(id: Int): View? =
        cachedViews.getOrPut(id) { findViewById<View>(id) ?: return null }

    fun clearCachedViews() {
        cachedViews.clear()
    }
}
