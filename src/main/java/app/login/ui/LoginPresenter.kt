package app.login.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.channel.LogUtil
import app.common.ClickUtils
import app.common2.AppConstants
import app.numauth.LoginNumAuth
import app.onekey.LiveDataBus
import app.onekey.OneKeyLoginListener
import app.prelogin.LoginViewConfig
import app.screen.ScreenConfig
import app.storage.AppInfo
import com.alritec.module_login.R
import com.alritec.module_login.activity.LoginAc
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

/**
 * 登录相关业务处理
 */
class LoginPresenter(private var callback: LoginCallback?, context: Context) :
    OneKeyLoginListener,
    LiveDataBus {

    private var context: Context? = context

    /**
     * 登录结果回调接口
     */
    interface LoginCallback {
        fun onTokenReceived(token: String?)
    }

    /**
     * Only code 1000 is treated as success, and only then is the token parsed and passed to the
     * callback. Any other code opens LoginAc and closes the one-key auth page.
     */
    override fun onOneKeyLoginResult(code: Int, token: String?) {
        // The raw token is never logged; only "" or "***" is written.
        LogUtil.noOpLog("一键登录获取的token：" + if (token.isNullOrEmpty()) "" else "***")
        if (code == 1000) {
            if (callback != null) {
                callback?.onTokenReceived(parseToken(token))
            }
        } else {
            LoginAc.start(context, null)
            LoginNumAuth.getInstance().quitAuthActivity()
        }
    }

    /**
     * Errors carrying 1000 are ignored. Any other code takes the same fallback as a failed result.
     */
    override fun onOneKeyLoginError(code: Int, token: String?) {
        if (code != 1000) {
            LoginAc.start(context, null)
            LoginNumAuth.getInstance().quitAuthActivity()
        }
    }

    /**
     * 创建登录UI配置
     */
    fun createLoginView(context: Context): LoginViewConfig {
        val btnChangeAccount = ImageView(context).apply {
            setImageResource(R.drawable.ic_phone_edit)
            // The left margin is half of (screen width - 180dp) plus 188dp, which puts the 16dp
            // icon 8dp right of a centred 180dp span. For example, if dp(x) gives x*3 px on a
            // 1080px screen: (1080 - 540) / 2 + 564 = 834px.
            layoutParams = RelativeLayout.LayoutParams(
                AutoSizeUtils.dp2px(context, 16f),
                AutoSizeUtils.dp2px(context, 16f)
            ).also { lp ->
                //设置按钮的位置
                lp.setMargins(
                        (ScreenConfig.screenWidth - ScreenConfig.dp(180f)) / 2 + ScreenConfig.dp(188f),
                    AutoSizeUtils.dp2px(context, 261f), 0, 0
                )
            }
        }

        // A tap on the edit icon goes to onLoginButtonClick, which opens LoginAc and closes the
        // auth page.
        return LoginViewConfig.Builder()
            .setWindowSize(false, 360, 640, 0, 0, false)
            .setStatusBarHeight(0)
            .setPhoneHint("")
            .setLogoMarginTop(0)
            .setLogoHeight(20)
            .setLogoHidden(true)
            .setBackgroundDrawable(context.getDrawable(R.drawable.bg_top_main))
            .setSloganVisible(false)
            .setSloganDrawable(context.getDrawable(R.drawable.ic_slogan))
            .setPhoneWidth(375)
            .setPhoneMarginTop(200)
            .setPhoneHeight(20)
            .setPrivacyChecked(false)
            .setPhoneTextColor(-0xcfcecd)
            .setPhoneMarginLeft(247)
            .setPhoneTextSize(30)
            .setButtonTopMargin(180)
            .setAutoLogin(true)
            .setLoginButtonText("一键登录")
            .setLoginButtonTextColor(Color.WHITE)
            .setLoginButtonTextSize(16)
            .setLoginButtonBackground(context.getDrawable(R.drawable.btn_login))
            .setLoginButtonWidth(350)
            .setLoginButtonMarginTop(295)
            .setLoginButtonHeight(48)
            .setUserAgreement(
                    AppInfo.appName + "用户协议",
                    AppConstants.USER_AGREEMENT_URL
                )
            .setPrivacyPolicy(AppInfo.appName + "隐私协议", AppConstants.PRIVACY_URL)
            .setPrivacyTopMargin(410)
            .setPrivacyLabels("同意", "", "", "", "")
            .setPrivacyTextSize(12)
            .setPrivacyColors(-0x6f6c67, -0xff7a30)
            .setCheckboxUnchecked(
                context
                    .getDrawable(R.drawable.base_login_unchecked)
            )
            .setCheckboxChecked(
                context
                    .getDrawable(R.drawable.base_login_checked_white)
            )
            .setCheckboxVisible(false)
            .setSwitchDefault(false)
            .setNavigationHidden(true)
            .setCloseVisible(true)
            .setAccentColor(-0x666667)
            .setPrivacyMarginBottom(287)
            .setLogoPadding(12)
            .setSwitchHidden(false)
            .addCustomView(
                btnChangeAccount,
                false,
                false
            ) { context, v -> onLoginButtonClick(context, v) }
            .build()

    }

    /**
     * Token解析
     */
    private fun parseToken(result: String?): String {
        // A null result becomes "", which makes JSONObject throw. The method returns "" for null,
        // non-JSON input or a missing "token" key.
        var safeResult = ""
        if (result != null) {
            safeResult = result
        }
        return try {
            JSONObject(safeResult).optString("token")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 自定义点击事件
     */
    companion object {
        fun onLoginButtonClick(context: Context, view: View) {
            // Repeat taps flagged as fast double clicks are dropped, so LoginAc is not started
            // twice.
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            LoginAc.start(context, null)
            LoginNumAuth.getInstance().quitAuthActivity()

        }
    }



}
