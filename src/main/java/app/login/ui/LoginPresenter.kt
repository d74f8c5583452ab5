/*
 * Bridges the one-key login SDK and the app: it receives the SDK's login and auth-page results and
 * builds the SDK's page layout. A result code of 1000 counts as success. On login success the JSON
 * result is reduced to its token field and handed to the callback, while any failure opens the
 * regular login activity and closes the SDK's authorization page. The custom edit icon on that
 * page takes the same fallback path through onLoginButtonClick.
 */
package app.login.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.channel.LogUtil
import app.common.ClickUtils
import app.common2.AppConstants
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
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
    OpenLoginAuthListener {

    /**
     * Kept nullable and passed as is to LoginAc.start on failure.
     */
    private var context: Context? = context

    /**
     * 登录结果回调接口
     */
    interface LoginCallback {
        /**
         * Receives an empty string when the result is null, is not JSON or has no token field.
         */
        fun onTokenReceived(token: String?)
    }

    override fun getOneKeyLoginStatus(code: Int, token: String?) {
        // Only logs whether a token came back, masking its value.
        LogUtil.noOpLog("一键登录获取的token：" + if (token.isNullOrEmpty()) "" else "***")
        if (code == 1000) {
            if (callback != null) {
                callback?.onTokenReceived(parseToken(token))
            }
        } else {
            // Any code other than 1000 falls back to the regular login screen and closes the SDK
            // page.
            LoginAc.start(context, null)
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
    }

    override fun getOpenLoginAuthStatus(code: Int, token: String?) {
        // Only failures act here; a code of 1000 needs nothing from this listener.
        if (code != 1000) {
            LoginAc.start(context, null)
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
    }

    /**
     * 创建登录UI配置
     */
    fun createLoginView(context: Context): ShanYanUIConfig {
        val btnChangeAccount = ImageView(context).apply {
            setImageResource(R.drawable.ic_phone_edit)
            // A 16dp square whose left margin places it dp(188) to the right of a centred dp(180)
            // span: with a 1080px screen and dp(x) = 3x, that is (1080 - 540) / 2 + 564 = 834px;
            // its top sits 261dp down.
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

        // Page layout handed to the SDK as plain numbers and drawables; the custom icon's clicks
        // are routed to onLoginButtonClick, which falls back to the regular login activity.
        return ShanYanUIConfig.Builder()
            .setDialogTheme(false, 360, 640, 0, 0, false)
            .setStatusBarColor(0)
            .setNavText("")
            .setLogoOffsetY(0)
            .setLogoHeight(20)
            .setLogoHidden(true)
            .setAuthBGImgPath(context.getDrawable(R.drawable.bg_top_main))
            .setSloganHidden(false)
            .setLogoImgPath(context.getDrawable(R.drawable.ic_slogan))
            .setNumFieldWidth(375)
            .setNumFieldOffsetY(200)
            .setNumFieldHeight(20)
            .setPrivacyState(false)
            .setNumberColor(-0xcfcecd)
            .setNumFieldOffsetX(247)
            .setNumberSize(30)
            .setSloganOffsetY(180)
            .setFullScreen(true)
            .setLogBtnText("一键登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnTextSize(16)
            .setLogBtnImgPath(context.getDrawable(R.drawable.btn_login))
            .setLogBtnWidth(350)
            .setLogBtnOffsetY(295)
            .setLogBtnHeight(48)
            .setAppPrivacyOne(
                    AppInfo.appName + "用户协议",
                    AppConstants.USER_AGREEMENT_URL
                )
            .setAppPrivacyTwo(AppInfo.appName + "隐私协议", AppConstants.PRIVACY_URL)
            .setPrivacyOffsetY(410)
            .setPrivacyText("同意", "", "", "", "")
            .setPrivacyTextSize(12)
            .setAppPrivacyColor(-0x6f6c67, -0xff7a30)
            .setUncheckedImgPath(
                context
                    .getDrawable(R.drawable.base_login_unchecked)
            )
            .setCheckedImgPath(
                context
                    .getDrawable(R.drawable.base_login_checked_white)
            )
            .setCheckBoxHidden(false)
            .setOperatorPrivacyAtLast(false)
            .setAuthNavHidden(true)
            .setNavReturnImgHidden(true)
            .setSloganTextColor(-0x666667)
            .setPrivacyOffsetBottomY(287)
            .setLogoOffsetX(12)
            .setShanYanSloganHidden(false)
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
        // A null result becomes an empty string, which JSONObject rejects, so the catch below
        // returns an empty string.
        var safeResult = ""
        if (result != null) {
            safeResult = result
        }
        return try {
            // optString returns an empty string when there is no token key.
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
        /**
         * Lives in the companion so the builder's click lambda can call it without an instance; a
         * fast repeated tap is ignored so the login activity is not opened twice.
         */
        fun onLoginButtonClick(context: Context, view: View) {
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            LoginAc.start(context, null)
            OneKeyLoginManager.getInstance().finishAuthActivity()

        }
    }



}
