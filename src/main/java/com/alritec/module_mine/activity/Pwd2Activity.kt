/*
 * Runs a two-step flow for setting a secondary password. An SMS code is requested on entry, and
 * once the code field reports complete input, the screen swaps to two 4-character password fields.
 * The submit button is enabled only while both fields are non-empty. Clicking it checks that they
 * match, then sends the password with the entered code. A 60-second countdown, started only after
 * a code is sent successfully, keeps resend disabled and is cancelled in onDestroy.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.OnInputListener
import app.common.PhoneUtils
import app.network.ResponseCallback
import app.service.ServiceLocator
import app.channel.RequestSigner
import toast.ToastUtils2
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_util.SplitEditTextView
import com.alritec.module_mine.R
import com.alritec.module_mine.widget.PwdEditText
import com.alritec.module_network.bean.ApiResponse

class Pwd2Activity : BaseAc() {

    var phone: String? = null

    companion object {
        /**
         * Passes the phone number under the "phone" extra, which initViews reads to show it
         * masked.
         */
        @JvmStatic
        fun start5(context: Context, phone: String) {
            val starter = Intent(context, Pwd2Activity::class.java)
            starter.putExtra("phone", phone)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd2
    }

    override fun initViews() {
        super.initViews()

        phone = intent.getStringExtra("phone")
        findViewById<TextView>(R.id.tvPhonePwd2).setText("验证码已发送至+86 ${PhoneUtils.maskPhone(phone)}")
        // The first code is requested immediately, so the countdown starts as the screen opens if
        // sending succeeds.
        sendCode()

        findViewById<SplitEditTextView>(R.id.etCodePwd2).setOnInputListener(object : OnInputListener {
            // Completing the code only switches visible views; the code is not checked here and is
            // read from the now-hidden field on submit.
            override fun onInputComplete(text: String?) {
                findViewById<ConstraintLayout>(R.id.clNewPwd2).setVisibility(View.VISIBLE)

                findViewById<SplitEditTextView>(R.id.etCodePwd2).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tvRepeatSendPwd2).setVisibility(View.GONE)

                findViewById<TextView>(R.id.tvPhonePwd2).setText("用于账号风险管理认证")

                findViewById<TextView>(R.id.tvTitlePwd2).setText("输入二级密码")
            }
        })

        findViewById<PwdEditText>(R.id.etPwd2).setHint("请输入二级密码")
        // Both fields are capped at 4 characters and rerun updateSubmitButtonState after each
        // change.
        findViewById<PwdEditText>(R.id.etPwd2).setMaxLenght(4)
        findViewById<PwdEditText>(R.id.etPwd2).setAfterTextListen { updateSubmitButtonState() }

        findViewById<PwdEditText>(R.id.etRePwd2).setMaxLenght(4)
        findViewById<PwdEditText>(R.id.etRePwd2).setHint("请确认二级密码")
        findViewById<PwdEditText>(R.id.etRePwd2).setAfterTextListen { updateSubmitButtonState() }

        findViewById<TextView>(R.id.tvChangePwd2).setOnClickListener {
            // Kotlin != compares string content, so "1234" against "1243" shows the mismatch toast
            // and sends nothing.
            if (findViewById<PwdEditText>(R.id.etPwd2).text!=findViewById<PwdEditText>(R.id.etRePwd2).text) {
                ToastUtils2.showToast(this,"密码不一致")
                return@setOnClickListener
            }
            resetPassword(findViewById<PwdEditText>(R.id.etPwd2).text,findViewById<SplitEditTextView>(R.id.etCodePwd2).text.toString())
        }

        findViewById<TextView>(R.id.tvRepeatSendPwd2).setOnClickListener { sendCode() }
    }

    /**
     * Sends the password as "pwd" and the SMS code as "code". Success toasts and finishes the
     * activity; failure toasts the server message and leaves the screen open to retry.
     */
    private fun resetPassword(text: String, code: String) {
        val params = ArrayMap<String, Any>()
        params.put("pwd", text)
        params.put("code", code)

        ServiceLocator.getImageApi().setSecondPwd(RequestSigner.signJsonBody(params)).observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<String?>?>() {



            override fun onSuccess(response: ApiResponse<String?>?) {
                ToastUtils2.showToast(this@Pwd2Activity, "修改成功")
                finish()
            }

            override fun onFail(msg: String) {
                super.onFail(msg)
                ToastUtils2.showToast(this@Pwd2Activity, msg)
            }

            override fun onFinish() {
                super.onFinish()
            }

            override fun showErrorMsg(): Boolean {
                return false
            }
        }))
    }

    /**
     * Counts 60 seconds in 1-second ticks. Each tick shows whole seconds left by integer division,
     * so 59400 ms displays 59, and keeps resend disabled until onFinish restores its color, text
     * and clickability.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val mills = millisUntilFinished / 1000
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setText(mills.toString() + "s后重新发送")
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setTextColor(resources.getColor(R.color.black_5))
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setClickable(false)
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setEnabled(false)
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setTextColor(resources.getColor(R.color.black_9))
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setText("重新发送验证码")
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setClickable(true)
            findViewById<TextView>(R.id.tvRepeatSendPwd2).setEnabled(true)
        }
    }

    /**
     * Requests an SMS code with an empty signed body; the countdown starts only on success, so a
     * failed send leaves resend available.
     */
    private fun sendCode() {
        val params = ArrayMap<String, Any>()

        ServiceLocator.getImageApi().sendSecondPwdSmsCode(RequestSigner.signJsonBody(params)).observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<String?>?>() {

            override fun onSuccess(response: ApiResponse<String?>?) {
                ToastUtils2.showToast(this@Pwd2Activity, "发送成功")
                countDownTimer.start()
            }

            override fun onFail(msg: String) {
                super.onFail(msg)
                ToastUtils2.showToast(this@Pwd2Activity, msg)
            }

            override fun onFinish() {
                super.onFinish()
            }

            override fun showErrorMsg(): Boolean {
                return false
            }
        }))
    }


    override fun onDestroy() {
        // Cancelling stops pending ticks from updating views of a destroyed activity.
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * 根据两个密码输入框的内容更新按钮状态
     */
    private fun updateSubmitButtonState() {
        val editText1Content = findViewById<PwdEditText>(R.id.etPwd2).getText()
        val editText2Content = findViewById<PwdEditText>(R.id.etRePwd2).getText()

        // An empty field disables submit, so the click handler only runs when both fields hold
        // text.
        if (editText1Content.isNotEmpty() && editText2Content.isNotEmpty()) {
            findViewById<TextView>(R.id.tvChangePwd2).setEnabled(true)
        } else {
            findViewById<TextView>(R.id.tvChangePwd2).setEnabled(false)
        }
    }
}
