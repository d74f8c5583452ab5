/*
 * Shows the app name, version and channel, and wires the page's entries to customer service, three
 * agreement web pages and an update check. The update check posts a signed empty body. If the
 * server's version string, with its dots removed, is a larger number than the installed version
 * code, it opens the update dialog; otherwise it shows a toast saying the app is current.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.channel.ChannelHelper
import app.channel.RequestSigner
import app.common.ImageLoader
import app.common.RouterNavigator
import app.common.ScreenUtils
import app.common.UpdateHelper
import app.common2.AppConstants
import app.service.ServiceLocator
import app.storage.AppInfo
import app.network.ResponseCallback
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.VersionBean
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse
import toast.ToastUtils2

class AboutUsActivity : BaseAc(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvApp).text = AppInfo.appName
        // Version name and code go on one line and the channel on the next: name 1.2.0 and code
        // 120 give "v1.2.0 (120)", then the channel.
        findViewById<TextView>(R.id.tvVersion).text =
            "v${ChannelHelper.getVersionName(this)} (${ChannelHelper.getVersionCode(this)}) " +
                    "\n ${ChannelHelper.getChannel(this)}"
        findViewById<TextView>(R.id.tv_btm).text =
            "${AppInfo.appName} Copyright © 2023-2025  桂ICP备 2000000000号"

        findViewById<LinearLayout>(R.id.llZbxieyi).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCheckUpdate).setOnClickListener(this)
        findViewById<TextView>(R.id.tvUserAgreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPrivacyAgreement).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCustom).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llFeed).setOnClickListener(this)
        ImageLoader.getInstance().loadResourceSized(
            findViewById<ImageView>(R.id.iv_ab),
            R.mipmap.icon_launcher,
            ScreenUtils.dp2px(80f)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The feedback and customer entries both open customer service.
            R.id.llFeed -> RouterNavigator.openCustomerService()
            R.id.llCustom -> RouterNavigator.openCustomerService()
            R.id.llCheckUpdate -> checkVersion()
            R.id.llZbxieyi -> RouterNavigator.openWebWithTitle(AppConstants.HOST_PROTOCOL_URL, "主播协议")
            R.id.tvUserAgreement -> RouterNavigator.openWebWithTitle(AppConstants.USER_AGREEMENT_URL, "用户协议")
            R.id.tvPrivacyAgreement -> RouterNavigator.openWebWithTitle(AppConstants.PRIVACY_URL, "隐私协议")
        }
    }

    fun checkVersion() {
        // The signed body carries no fields of its own.
        val map = ArrayMap<String, Any>()
        ServiceLocator.getUserApi().checkVersion(
            RequestSigner.signJsonBody(map)
        ).observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<VersionBean>>() {
            override fun showErrorMsg() = false
            override fun onSuccess(data: ApiResponse<VersionBean>) {
                val versionCode = data.data.versionCode
                // The dots are stripped and the rest is read as one integer: "1.2.3" becomes 123,
                // so an installed code of 122 shows the update dialog and 123 or higher shows the
                // toast. A string with other non-digit characters makes toInt throw.
                val parseInt = versionCode.replace(".", "").toInt()
                if (ChannelHelper.getVersionCode(this@AboutUsActivity) < parseInt) {
                    UpdateHelper.showUpdateDialog(data.data)
                } else {
                    ToastUtils2.showToast(this@AboutUsActivity, "当前已是最新版本～")
                }
            }
        }))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
