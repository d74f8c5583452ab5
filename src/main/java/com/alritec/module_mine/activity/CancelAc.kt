/*
 * Lets the user delete their account after confirming in a bottom dialog. Tapping the cancel
 * button builds a fresh CancelNoticeDialog whose listener calls requestCancelAccount. That request
 * posts a signed empty body to destroyUser. On success it shows a toast, calls logout and
 * dismisses the dialog; on failure it toasts the server message and leaves the dialog open.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import app.channel.RequestSigner
import app.network.ResponseCallback
import app.service.ServiceLocator
import com.blankj.utilcode.util.ColorUtils
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse
import toast.ToastUtils2

class CancelAc : BaseAc() {

    override fun getLayoutId() = R.layout.activity_cancel

    override fun initViews() {
        super.initViews()
        ivLeft.setImageResource(R.drawable.base_back_arrow_white)
        tvTitle.setTextColor(ColorUtils.getColor(R.color.white_10))
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClicked(it) }
    }

    /**
     * Replaced on every tap. The request's success path dismisses whichever dialog was stored
     * last, so this must be assigned before a request can succeed.
     */
    lateinit var cancelNoticeDialog: CancelNoticeDialog

    private fun onCancelClicked(v: View) {
        cancelNoticeDialog = CancelNoticeDialog()
        cancelNoticeDialog.setCancelNoticeClick(object : CancelNoticeDialog.CancelNoticeListener {
            override fun onConfirm() {
                requestCancelAccount()
            }
        })
        cancelNoticeDialog.show(supportFragmentManager)
    }

    class CancelNoticeDialog : BaseBottomDialog() {

        /**
         * Must be set through setCancelNoticeClick before the confirm button is pressed, because
         * onConfirmClicked dereferences it with !!.
         */
        var cancelClick: CancelNoticeListener? = null

        override fun getLayoutRes() = R.layout.bottom_dialog_base_layout

        override fun bindView(v: View) {
            v.findViewById<TextView>(R.id.tv_tips).text = "注销账号"
            v.findViewById<TextView>(R.id.tv_content).text = "已确定风险，确定注销"
            v.findViewById<View>(R.id.btn_cancel).setOnClickListener { onCloseClicked(it) }
            // The right button is restyled as the destructive action, with red text and its own
            // background.
            v.findViewById<TextView>(R.id.btn_right).run {
                setBackgroundResource(R.drawable.btn_cancel_dialog_bg)
                text = "注销"
                setTextColor(resources.getColor(R.color.red_6))
                v.findViewById<View>(R.id.btn_right).setOnClickListener { onConfirmClicked(it) }
            }
        }

        fun setCancelNoticeClick(cancelNoticeClick: CancelNoticeListener) {
            cancelClick = cancelNoticeClick
        }

        interface CancelNoticeListener {
            fun onConfirm()
        }

        private fun onCloseClicked(v: View) {
            dismiss()
        }

        /**
         * Does not dismiss. The dialog stays up until the request succeeds or the user closes it.
         */
        private fun onConfirmClicked(v: View) {
            cancelClick!!.onConfirm()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    fun requestCancelAccount() {
        val map = ArrayMap<String, Any?>()
        ServiceLocator.getImageApi()
            .destroyUser(RequestSigner.signJsonBody(map))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>?>() {
                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(response: ApiResponse<Boolean>?) {
                    ToastUtils2.showToast(this@CancelAc, "注销成功")
                    logout()
                    cancelNoticeDialog.dismiss()
                }

                // Failure only toasts the message. The confirm dialog stays open, so the user can
                // confirm again or close it.
                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(this@CancelAc, msg)
                }
            }))
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CancelAc::class.java))
        }
    }
}
