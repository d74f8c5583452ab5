/*
 * Collects a 4-character secondary password and submits a currency transfer to another user. start
 * puts the target user id and amount into the intent. initViews wires the password field so that a
 * complete entry calls submitGive, which reads both extras back, signs the params and posts them
 * through transferCurrency. On success the screen finishes and posts to GIVE_SUCCESS so
 * GiveActivity closes too; on failure the server message is shown as a toast.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import app.channel.RequestSigner
import app.chatroom2.LiveDataBus
import app.network.ResponseCallback
import app.service.ServiceLocator
import toast.ToastUtils2
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_mine.widget.PwdEditText
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse
import com.king.view.splitedittext.SplitEditText

class GivePwAc : BaseAc() {
    companion object {
        @JvmStatic
        fun start(context: Context, userId: String,fromAmount:String) {
            val intent = Intent(context, GivePwAc::class.java)
            intent
                    .putExtra("userId",userId)
                    .putExtra("fromAmount",fromAmount)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_give_pw_fg
    }

    override fun initViews() {
        super.initViews()
        findViewById<SplitEditText>(R.id.et_pwd).setOnTextInputListener(object : SplitEditText.OnTextInputListener, PwdEditText.OnInputListener {
            override fun onTextInputCompleted(pwd: String?) {

            }

            override fun onInputFinished(pwd: String?) {

            }

            // submits once the 4-digit password is entered
            override fun onTextInputChanged(pwd: String?, what: Int) {
                if (what == 4) {
                    submitGive(pwd.toString())
                }
            }
        })
        // The forget link opens AccountManagerAc without closing this screen.
        findViewById<TextView>(R.id.tv_forget).setOnClickListener(View.OnClickListener {
            AccountManagerAc.start(this)
        })
    }


    fun submitGive(pwd2: String) {
        // Both extras are read at submit time, so every attempt sends the launch values; a missing
        // extra is put into the map as null.
        val userId = intent.getStringExtra("userId")
        val fromAmount = intent.getStringExtra("fromAmount")
        val params: ArrayMap<String, Any?> = ArrayMap()
        params["targetUserId"] = userId
        params["fromAmount"] = fromAmount
        params["secondaryPwd"] = pwd2
        ServiceLocator
                .getImageApi()
                .transferCurrency(RequestSigner.signJsonBody(params))
                .observe(this, CommonBaseObserver<ApiResponse<String>>(object : ResponseCallback<ApiResponse<String>>() {
                    override fun onSuccess(data: ApiResponse<String>) {
                        ToastUtils2.show(this@GivePwAc, "赠送成功")
                        this@GivePwAc.finish()
                        // finish only schedules the close, so this post still runs; any observer
                        // of GIVE_SUCCESS, such as GiveActivity, closes in turn.
                        LiveDataBus.get().with("GIVE_SUCCESS",String::class.java).postValue("finish")
                    }

                    override fun onFail(s: String?) {
                        super.onFail(s)
                        ToastUtils2.show(this@GivePwAc, s)
                    }

                    // Returning false leaves error display to onFail, which shows the message
                    // itself.
                    override fun showErrorMsg(): Boolean = false
                }))
    }
}
