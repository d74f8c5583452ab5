/*
 * Runs a two-stage phone change: the current number, passed in the intent, first proves ownership
 * with an SMS code, then a new number is typed, sent its own code and bound to the account. The
 * field verified holds the stage and mobile holds the number. One 4-character code field serves
 * both stages, sending completed input to verifyCode before verification and to bindPhone after
 * it. sendCode, verifyCode and bindPhone each sign a param map with RequestSigner, observe the
 * call tied to this activity's lifecycle and swap views in their success callbacks. A shared
 * 60-second timer, started on every successful send, gates the resend link.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.RequestSigner
import app.common.PhoneUtils
import app.network.ResponseCallback
import app.service.ServiceLocator
import toast.ToastUtils2
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_mine.widget.PwdEditText
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse
import com.king.view.splitedittext.SplitEditText

class ChangePhoneAc : BaseAc() {
    companion object {
        /**
         * Launches the screen with the current number in the mobile extra; initViews dereferences
         * it with !!, so callers must supply it.
         */
        @JvmStatic
        fun start3(context: Context, mobile: String) {
            val `in` = Intent(context, ChangePhoneAc::class.java)
            `in`.putExtra("mobile", mobile)
            context.startActivity(`in`)
        }
    }

    /**
     * Starts as the number from the intent and is replaced by the new number only when a scene-3
     * send succeeds; later resends and the bind call use whatever it holds at that moment.
     */
    var mobile: String? = null
    /**
     * Becomes true only when verifyCode succeeds and is never reset here; once true, a completed
     * code goes to bindPhone and resend uses scene 3.
     */
    var verified = false

    /**
     * Final step: binds mobile, which by now holds the new number, with the code sent to it;
     * success closes the screen, and failure keeps it open with the message shown.
     */
    private fun bindPhone(mobile: String, code: String) {
        val params = ArrayMap<String, Any?>().apply {
            put("mobile", mobile)
            put("code", code)
        }

        ServiceLocator.getImageApi()
                .bindMobile(RequestSigner.signJsonBody(params))
                .observe(
                        this,
                        CommonBaseObserver<ApiResponse<Boolean>>(
                                object : ResponseCallback<ApiResponse<Boolean>>() {
                                    override fun onSuccess(response: ApiResponse<Boolean>?) {
                                        ToastUtils2.show(this@ChangePhoneAc, "绑定成功")
                                        this@ChangePhoneAc.finish()
                                    }

                                    // showErrorMsg returns false and the message is toasted here
                                    // instead; the screen stays in its current stage, so the user
                                    // can retry.
                                    override fun onFail(msg: String) {
                                        super.onFail(msg)
                                        ToastUtils2.show(this@ChangePhoneAc, msg)
                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                    }

                                    override fun showErrorMsg(): Boolean = false
                                }))
    }

    /**
     * Requests an SMS code for mobile; scene 2 is used for the intent's number and scene 3 for the
     * typed new number. Every success restarts the countdown, and only a scene-3 success moves the
     * UI to the new-number code stage.
     */
    private fun sendCode(mobile: String, scene: Int) {
        val params = ArrayMap<String, Any?>().apply {
            put("mobile", mobile)
            put("scene", scene)
        }

        ServiceLocator.getBagApi()
                .sendSmsCode(RequestSigner.signJsonBody(params))
                .observe(this,
                        CommonBaseObserver<ApiResponse<Boolean>>(
                                object : ResponseCallback<ApiResponse<Boolean>>() {
                                    override fun onSuccess(response: ApiResponse<Boolean>?) {
                                        ToastUtils2.show(this@ChangePhoneAc, "发送成功")
                                        countDownTimer.start()
                                        if (scene == 3) {
                                            // The number is stored only after the send succeeds,
                                            // so a failed send leaves mobile on its previous value
                                            // and bindPhone never targets a number that got no
                                            // code.
                                            this@ChangePhoneAc.mobile = mobile
                                            findViewById<ConstraintLayout>(R.id.clNewPhone).visibility = View.GONE
                                            findViewById<SplitEditText>(R.id.et_code).visibility =
                                                    View.VISIBLE
                                            // Clears the digits typed for the old number so the
                                            // field starts empty for the new code.
                                            findViewById<SplitEditText>(R.id.et_code)
                                                    .setText("")
                                            findViewById<View>(R.id.tvRepeatSend).visibility =
                                                    View.VISIBLE
                                            findViewById<TextView>(R.id.tv_Title).text = "新手机号验证"
                                            findViewById<TextView>(R.id.tvPhone).text =
                                                    "验证码已发送至+86 " + PhoneUtils.maskPhone(this@ChangePhoneAc.mobile)
                                        }
                                    }

                                    override fun onFail(msg: String) {
                                        super.onFail(msg)
                                        ToastUtils2.show(this@ChangePhoneAc, msg)
                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                    }

                                    override fun showErrorMsg(): Boolean = false
                                }))
    }

    /**
     * Checks the code sent to the old number; on success it hides the code field and resend link,
     * shows the new-number form and sets verified, so the next completed entry is bound rather
     * than verified.
     */
    private fun verifyCode(mobile: String, code: String) {
        val params = ArrayMap<String, Any?>().apply {
            put("mobile", mobile)
            put("code", code)
        }

        ServiceLocator.getImageApi()
                .verifyChangeMobile(RequestSigner.signJsonBody(params))
                .observe(
                        this,
                        CommonBaseObserver<ApiResponse<Boolean>>(
                                object : ResponseCallback<ApiResponse<Boolean>>() {
                                    override fun onSuccess(response: ApiResponse<Boolean>?) {
                                        ToastUtils2.show(this@ChangePhoneAc, "验证成功")
                                        findViewById<ConstraintLayout>(R.id.clNewPhone).visibility = View.VISIBLE
                                        findViewById<SplitEditText>(R.id.et_code).visibility =
                                                View.GONE
                                        findViewById<View>(R.id.tvRepeatSend).visibility = View.GONE
                                        findViewById<TextView>(R.id.tvPhone).text = "可通过新手机号找回密码、验证身份"
                                        findViewById<TextView>(R.id.tv_Title).text = "更换手机号"
                                        verified = true
                                    }

                                    override fun onFail(msg: String) {
                                        super.onFail(msg)
                                        ToastUtils2.show(this@ChangePhoneAc, msg)
                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                    }

                                    override fun showErrorMsg(): Boolean = false
                                }))
    }

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick shows the whole seconds left (for
     * example 59500 ms remaining shows 59) and keeps the resend link disabled until onFinish
     * re-enables it.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(l: Long) {
            val sec: Long = l / 1000
            findViewById<TextView>(R.id.tvRepeatSend).text = "${sec}s后重新发送"
            findViewById<TextView>(R.id.tvRepeatSend).setTextColor(resources.getColor(R.color.black_5))
            findViewById<TextView>(R.id.tvRepeatSend).isClickable = false
            findViewById<TextView>(R.id.tvRepeatSend).isEnabled = false
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.tvRepeatSend).setTextColor(resources.getColor(R.color.black_9))
            findViewById<TextView>(R.id.tvRepeatSend).text = "重新发送验证码"
            findViewById<TextView>(R.id.tvRepeatSend).isClickable = true
            findViewById<TextView>(R.id.tvRepeatSend).isEnabled = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone
    }

    override fun initViews() {
        super.initViews()
        // Read before the send below, whose !! throws if the extra is missing.
        this.mobile = intent.getStringExtra("mobile")
        //发送验证码给老手机
        sendCode(mobile!!, 2)

        // The label is set at once, before the send result arrives; a failed send is reported only
        // by a toast.
        findViewById<TextView>(R.id.tvPhone).text =
                "验证码已发送至+86 " + PhoneUtils.maskPhone(mobile)

        findViewById<SplitEditText>(R.id.et_code).setOnTextInputListener(object :
                SplitEditText.OnTextInputListener,PwdEditText.OnInputListener{
            override fun onTextInputCompleted(pwd: String?) {

            }

            override fun onInputFinished(pwd: String?) {

            }

            // fires on each input change; the code is complete at 4 digits
            override fun onTextInputChanged(pwd: String?, what: Int) {
                if (what == 4) {
                    // verified picks the stage: false checks the code against the old number, true
                    // binds it to the new one.
                    if (verified) {
                        //绑定新手机号
                        bindPhone(
                                mobile!!,
                                findViewById<SplitEditText>(R.id.et_code).getText().toString()
                        )
                    } else {
                        //验证老手机号
                        verifyCode(
                                mobile!!,
                                findViewById<SplitEditText>(R.id.et_code).getText().toString()
                        )
                    }
                }
            }

        })

        // Resends to the number currently held: scene 2 before verification, scene 3 after it.
        findViewById<TextView>(R.id.tvRepeatSend).setOnClickListener(View.OnClickListener {
            sendCode(mobile!!, if (verified) 3 else 2)
        })

        // Sends scene 3 to whatever is typed in etAccount; mobile changes only if that send
        // succeeds. The watcher below disables tvNext whenever etAccount is emptied.
        findViewById<TextView>(R.id.tvNext).setOnClickListener(View.OnClickListener {
            sendCode(
                    findViewById<EditText>(R.id.etAccount).getText().toString(),
                    3
            )
        })


        findViewById<EditText>(R.id.etAccount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
            ) {
            }

            override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
            ) {
            }

            // Runs after every edit: an empty field hides the delete icon and disables tvNext, and
            // any text shows the icon and enables tvNext.
            override fun afterTextChanged(editable: Editable) {
                findViewById<ImageView>(R.id.ivDelete)
                        .setVisibility(
                                if (TextUtils.isEmpty(editable.toString())) View.GONE else View.VISIBLE
                        )
                findViewById<TextView>(R.id.tvNext).setEnabled(!TextUtils.isEmpty(editable.toString()))
            }
        })
    }

    /**
     * Cancelling the timer stops further ticks from calling findViewById after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }
}
