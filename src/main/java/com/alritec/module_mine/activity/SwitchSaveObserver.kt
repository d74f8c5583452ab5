/*
 * Handles the result of saving one checkbox switch: success sets the box to the requested value,
 * failure sets it to the opposite, and both show a toast.
 */
package com.alritec.module_mine.activity

import android.widget.CheckBox
import app.network.ResponseCallback
import toast.ToastUtils2
import com.alritec.module_network.bean.ApiResponse

internal class SwitchSaveObserver(private val box: CheckBox, private val isHideLocation: Boolean, private val activity: LockSettingAc) :
    ResponseCallback<ApiResponse<Boolean>>() {
    override fun onSuccess(response: ApiResponse<Boolean>) {
        box.isChecked = isHideLocation
        ToastUtils2.showToast(activity, "设置成功")
    }

    override fun onFail(msg: String?) {
        super.onFail(msg)
        box.isChecked = !isHideLocation
        ToastUtils2.showToast(activity, msg)
    }
}
