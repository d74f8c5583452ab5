/*
 * Records a short voice clip, lets the user play it back, then uploads it and saves its URL and
 * length in seconds to the user profile. A tap on the record button first goes through the
 * microphone permission dialog, and the granted tap acts by recordState: it starts recording and
 * the timer, stops them, or plays the clip. The recorder's result goes to handleRecordResult,
 * which drops short or failed clips back to state 0 and otherwise moves to state 2. Saving runs
 * uploadVoice and then saveVoiceInfo. The timer is built in initData from recordTime, so it exists
 * only after initData has run.
 */
package com.alritec.module_base.sound

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.ArrayMap

import com.alritec.module_base.R
import com.alritec.module_base.base.BaseActivity
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.databinding.ActivityCommonRecordBinding
import com.alritec.module_network.bean.ApiResponse

import toast.ToastUtils2

import app.service.ServiceLocator

import app.chatroom2.ImageUploader

import app.common.PermissionDialogs
import app.common.TimeUtils
import utils.VoiceRecorder

import app.channel.RequestSigner

import app.network.ResponseCallback

import unnamed.gone
import unnamed.invisible
import unnamed.setOnClick
import unnamed.visible

@Route(path = "/module_base/SOUND_RECORD")
class CommonRecordActivity :
    BaseActivity<ActivityCommonRecordBinding>(R.layout.activity_common_record) {
    private var timer: CountDownTimer? = null
    /**
     * 0 means ready to record, 1 means recording, and 2 means a clip is ready to play. Only
     * onGranted, handleRecordResult and resetViews change it.
     */
    private var recordState = 0


    /**
     * Defaults to 15 and is overwritten by the injector when the intent carries the extra. It is
     * passed to startRecording and also sets the timer length in seconds.
     */
    @Autowired(name = "recordTime")
    @JvmField
    var recordTime = 15
    override fun setupClickListeners() {
        super.setupClickListeners()
        mBinding.ivRecord.setOnClick {
            // onDenied is empty, so a tap is ignored when the permission is refused.
            PermissionDialogs.showPermissionRequestDialog(
                this@CommonRecordActivity, "麦克风权限申请",
                "为了发送语音消息、语音通话或连麦功能目的，需获取麦克风权限，不授权将无法使用上述功能。",
                object : PermissionDialogs.PermissionCallback {
                    override fun onGranted() {
                        if (recordState == 0) {
                            // 开始录制
                            recordState = 1
                            // Despite its name, stopRecording only stops any playback before the
                            // new recording starts.
                            stopRecording()
                            mBinding.ivRecord.setImageResource(R.drawable.ic_record_ing)
                            mBinding.tvHint.text = "点击结束录音"
                            //开始计时
                            timer?.start()
                            //开始录制
                            VoiceRecorder.getInstance().startRecording(object :
                                VoiceRecorder.ResultCallback {
                                override fun onResult(success: Boolean?) {
                                    handleRecordResult(success)
                                }
                            }, recordTime)
                        } else if (recordState == 1) {
                            // 结束录制
                            timer?.cancel()
                            // recordState stays 1 here and changes only when handleRecordResult
                            // runs.
                            VoiceRecorder.getInstance().stopRecording()

                        } else if (recordState == 2) {
                            // 开始播放
                            startPlayback(VoiceRecorder.getInstance().path)
                        }
                    }

                    override fun onDenied() {
                    }

                }, Manifest.permission.RECORD_AUDIO
            )
        }

        // Playback is stopped first so no clip keeps playing after the controls return to state 0.
        mBinding.ivReRecord.setOnClick {
            if (VoiceRecorder.getInstance().isPlaying) {
                VoiceRecorder.getInstance().stopPlayback()
            }
            resetViews()
        }
        // Both the save and next buttons upload the recorder's current path.
        mBinding.ivSave.setOnClick {
            uploadVoice(VoiceRecorder.getInstance().path)
        }
        mBinding.tvNext.setOnClick {
            uploadVoice(VoiceRecorder.getInstance().path)
        }

    }

    /**
     * Start playback
     * @param path The path of the audio file
     */
    private fun startPlayback(path: String) {
        mBinding.ivRecord.setImageResource(R.drawable.icon_voice_rereord_playing)
        // A tap while playing stops the playback, and a tap while idle starts it.
        if (VoiceRecorder.getInstance().isPlaying) {
            VoiceRecorder.getInstance().stopPlayback()
        } else {
            // 播放录制的音频文件

            VoiceRecorder.getInstance()
                .startPlayback(path, object : VoiceRecorder.ResultCallback {
                    override fun onResult(success: Boolean?) {
                        // A successful playback result goes through handleRecordResult too, so the
                        // 3 second check and the move to state 2 run again after listening.
                        if (success != false) handleRecordResult(success)
                        mBinding.ivRecord.setImageResource(R.drawable.icon_voice_rereord_pause)
                    }
                })
        }
    }

    /**
     * Handle the result of the recording
     * @param success Whether the recording was successful
     */
    private fun handleRecordResult(success: Boolean?) {
        // Duration is checked before success, so a 2500 ms clip resets to state 0 even when
        // success is true.
        if (VoiceRecorder.getInstance().duration < 3000) {
            //录制时间少于3秒，不做处理
            timer?.cancel()
            recordState = 0
            mBinding.tvTime.text = ""
            ToastUtils2.show(baseContext, "录制必须超过3秒")
            mBinding.ivRecord.setImageResource(R.drawable.ic_record)
            mBinding.tvHint.text = "点击开始录音"
            return
        }
        // Only an explicit false counts as failure, and a null result takes the success branch.
        if (success == false) {
            mBinding.tvTime.text = ""
            timer?.cancel()
            recordState = 0
            mBinding.ivRecord.setImageResource(R.drawable.ic_record)
            mBinding.tvHint.text = "点击开始录音"
            ToastUtils2.show(baseContext, "录音失败")
        } else {
            timer?.cancel()
            recordState = 2
            mBinding.tvHint.text = "试听"
            mBinding.ivRecord.setImageResource(R.drawable.icon_voice_rereord_pause)
            //显示两个控件
            mBinding.ivReRecord.visible()
            mBinding.ivSave.visible()
            mBinding.tvNext.setEnabled(true)
        }
    }

    /**
     * Reset the views to their initial state
     */
    private fun resetViews() {
        // Returns the screen to state 0 without cancelling the timer or touching the recorded
        // file.
        recordState = 0
        mBinding.tvTime.text = ""
        mBinding.ivRecord.setImageResource(R.drawable.ic_record)
        mBinding.tvHint.text = "点击开始录音"
        mBinding.tvNext.gone()
        mBinding.ivReRecord.invisible()
        mBinding.ivSave.invisible()

    }

    /**
     * Upload the voice file
     * @param path The path of the voice file
     */
    private fun uploadVoice(path: String) {
        showLoadingDialog()
        // The loading dialog stays up until onFailure runs or saveVoiceInfo's request completes.
        ImageUploader.getInstance().uploadFile(this, path, 4, object : ImageUploader.UploadCallback {
            override fun onSuccess(url: String) {
                //上传成功
                saveVoiceInfo(url, (VoiceRecorder.getInstance().duration / 1000).toString())
            }

            override fun onFailure() {
                hideLoadingDialog()
                ToastUtils2.show(baseContext, "上传失败")
            }
        }, ".m4a")
    }
    private fun saveVoiceInfo(url: String, time: String) {
        val map: MutableMap<String, Any> = ArrayMap()
        // With an empty url the map stays empty, but the update request is still sent.
        if (!TextUtils.isEmpty(url)) {
            map["voiceUrl"] = url
            map["voiceSec"] = time
        }
        // The signed body's result is observed with this activity as lifecycle owner, so the
        // callbacks stop if the activity is destroyed first.
        ServiceLocator.getImageApi().updateUser(
            RequestSigner.signJsonBody(
                map
            )
        ).observe(
            this,
            CommonBaseObserver<ApiResponse<Boolean?>?>(object : ResponseCallback<ApiResponse<Boolean?>?>() {
                override fun onSuccess(t: ApiResponse<Boolean?>?) {
                    hideLoadingDialog()
                    ToastUtils2.show(baseContext, "修改成功")
                    // finish runs only after a successful save, and a failure keeps the screen
                    // open.
                    finish()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    hideLoadingDialog()
                    ToastUtils2.show(baseContext, msg)
                }
            })
        )
    }

    override fun initData() {
        super.initData()
        // The total is recordTime × 1000 ms with a tick each second, so a recordTime of 15 gives
        // 15000 ms.
        timer = object : CountDownTimer((recordTime * 1000).toLong(), 1000) {
            // Shows elapsed time, not remaining time: with 12000 ms left out of 15000, it formats
            // 3000 ms.
            override fun onTick(millisUntilFinished: Long) {
                // 倒计时计算更新UI
                mBinding.tvTime.text =
                    TimeUtils.formatMillisDuration(recordTime * 1000 - millisUntilFinished)

            }

            // Left empty, so the timer running out does not stop the recorder or change
            // recordState.
            override fun onFinish() {

            }
        }
    }


    override fun initView() {
        super.initView()

    }

    private fun stopRecording() {
        VoiceRecorder.getInstance().stopPlayback()
    }

    /**
     * Stops the recorder, playback and timer so none of them keep running after the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        VoiceRecorder.getInstance().stopRecording()
        VoiceRecorder.getInstance().stopPlayback()
        timer?.cancel()
    }

}
