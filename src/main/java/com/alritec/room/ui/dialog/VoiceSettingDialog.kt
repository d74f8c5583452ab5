package com.alritec.room.ui.dialog

import android.view.View
import android.widget.CheckBox
import app.storage.AgoraEngineHolder
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.room.R

/**
 * The room's voice settings: the own microphone is muted or opened in the voice engine.
 */
class VoiceSettingDialog : BaseBottomDialog() {

    override fun getLayoutRes(): Int = R.layout.room_dialog_voice_setting

    override fun bindView(v: View?) {
        val mute = v!!.findViewById<CheckBox>(R.id.cbMute)
        mute.isChecked = AgoraEngineHolder.engine.isLocalAudioMuted
        mute.setOnCheckedChangeListener { _, checked -> AgoraEngineHolder.engine.muteLocalAudio(checked) }
    }
}
