/*
 * Shows a settings screen whose toggles are filled in once the server's switch settings load. The
 * recommendation box saves through submitSwitch. The location box saves through
 * updateSettingFromBox, which reverts the box if saving fails. The other four toggles only read
 * and write local values in ConfigPrefs. Each initial checked state is set before its listener is
 * attached, so filling in the screen sends no requests; if the load fails, no toggle gets a
 * listener.
 */
package com.alritec.module_mine.activity

import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import app.channel.RequestSigner
import app.common.ConfigPrefs
import app.network.ResponseCallback
import app.service.ServiceLocator
import app.storage.AppInfo
import toast.ToastUtils2
import com.alritec.module_base.base_ac.BaseAc
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.UserSwitchSettingInfoBean
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse

class LockSettingAc : BaseAc() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, LockSettingAc::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_lock_setting
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvRecommandDes).text = "关闭后，在推荐&附近页将无法精准的匹配到异性用户，也无法收到${AppInfo.appName}大数据精准匹配缘分"

        loadSwitchSettings()
    }

    /**
     * Requests the switch settings with an empty signed body; on success it syncs each toggle and
     * wires its listener.
     */
    private fun loadSwitchSettings() {


        val params = ArrayMap<String, Any>()
        ServiceLocator.getImageApi().getSwitchSettingInfo(RequestSigner.signJsonBody(params)).observe(this, CommonBaseObserver(object :
            ResponseCallback<ApiResponse<UserSwitchSettingInfoBean>>() {
            override fun onSuccess(response: ApiResponse<UserSwitchSettingInfoBean>) {



                // The box shows the inverse of isEnableNotDisturb, and the listener inverts back,
                // so checking it sends enableNotDisturb=false.
                findViewById<CheckBox>(R.id.recommandSwitchItem).isChecked = !response.data.isEnableNotDisturb
                findViewById<CheckBox>(R.id.recommandSwitchItem).setOnCheckedChangeListener { buttonView, isChecked -> submitSwitch(!isChecked, 0) }

                findViewById<CheckBox>(R.id.localSwitchItem).isChecked = response.data.isHideLocation
                // This box uses a click listener, so the programmatic reverts done by
                // SwitchSaveObserver do not fire another save; isChecked is already the toggled
                // value when read here.
                findViewById<CheckBox>(R.id.localSwitchItem).setOnClickListener { updateSettingFromBox(findViewById<CheckBox>(R.id.localSwitchItem), findViewById<CheckBox>(R.id.localSwitchItem).isChecked, 2) }

                // These switches ignore the response and persist each change through ConfigPrefs.
                findViewById<Switch>(R.id.roomBannerOpenItem).isChecked = ConfigPrefs.isRoomBannerOpen()
                findViewById<Switch>(R.id.roomBannerOpenItem).setOnCheckedChangeListener { buttonView, isChecked ->
                    ConfigPrefs.setRoomBannerOpen(isChecked)
                }

                findViewById<CheckBox>(R.id.topAnimOpenItem).isChecked = ConfigPrefs.isEffectOpen()
                findViewById<CheckBox>(R.id.topAnimOpenItem).setOnCheckedChangeListener{ _, isChecked ->
                    ConfigPrefs.setEffectOpen(isChecked)
                }

                findViewById<Switch>(R.id.enterRoomAnimItem).isChecked = ConfigPrefs.isEnterAnim()
                findViewById<Switch>(R.id.enterRoomAnimItem).setOnCheckedChangeListener { _, isChecked ->
                    ConfigPrefs.setEnterAnim(isChecked)
                }

                findViewById<Switch>(R.id.avatarHfItem).isChecked = ConfigPrefs.isAvatarHfAnim()
                findViewById<Switch>(R.id.avatarHfItem).setOnCheckedChangeListener { _, isChecked ->
                    ConfigPrefs.setAvatarHfAnim(isChecked)
                }

            }
        }))
    }

    /**
     * Sends one value under the key chosen by type (0 enableNotDisturb, 1 hideLevel, 2
     * hideLocation). It hands box to SwitchSaveObserver, which sets or reverts the box by the
     * result. For example, type 2 with true sends {hideLocation: true}. Any other type sends an
     * empty body.
     */
    private fun updateSettingFromBox(box: CheckBox, isHideLocation: Boolean, type: Int) {
        val params = ArrayMap<String, Any>()
        if (type == 0) params["enableNotDisturb"] = isHideLocation
        if (type == 1) params["hideLevel"] = isHideLocation
        if (type == 2) params["hideLocation"] = isHideLocation
        ServiceLocator.getImageApi().setSwitchSetting(RequestSigner.signJsonBody(params)).observe(this, CommonBaseObserver(SwitchSaveObserver(box, isHideLocation, this)))
    }

    /**
     * Builds the same body as updateSettingFromBox but only toasts the result; the checkbox keeps
     * the user's state even when saving fails.
     */
    private fun submitSwitch(isHideLocation: Boolean, type: Int) {
        val params = ArrayMap<String, Any>()
        if (type == 0) params["enableNotDisturb"] = isHideLocation
        if (type == 1) params["hideLevel"] = isHideLocation
        if (type == 2) params["hideLocation"] = isHideLocation
        ServiceLocator.getImageApi().setSwitchSetting(RequestSigner.signJsonBody(params)).observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
            override fun onSuccess(response: ApiResponse<Boolean>) {
                ToastUtils2.showToast(this@LockSettingAc, "设置成功")
            }

            override fun onFail(msg: String?) {
                super.onFail(msg)
                ToastUtils2.showToast(this@LockSettingAc, msg)
            }

        }))
    }

}
