/*
 * Shows the recipient passed in the "userinfo" argument, the sender's coin balance from
 * getAccountInfo and an amount field. When the send button is tapped, it hands the recipient's
 * userId and the typed amount to GivePwAc. initViews must run first because it fills userInfo,
 * which the send click reads. The balance is requested there and again in onResume, so the balance
 * label is refreshed each time the fragment resumes. The send button's enabled state follows
 * whether the amount field holds non-blank text.
 */
package com.alritec.module_mine.fragment

import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation

import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.AccountInfoBean
import com.alritec.module_base.base_api.res_data.UserInfo
import com.alritec.module_base.base_fg.BaseFg
import com.alritec.module_mine.R
import com.alritec.module_mine.activity.GivePwAc
import com.alritec.module_network.bean.ApiResponse

import app.service.ServiceLocator

import app.common.ImageLoader

import app.channel.RequestSigner

import app.network.ResponseCallback

class GiveSendFg : BaseFg() {
    /**
     * Set only in initViews from the arguments; because it is lateinit, reading it before then
     * throws.
     */
    lateinit var userInfo: UserInfo
    override fun getLayoutId(): Int = R.layout.fragment_give_send_fg
    /**
     * Requests the account info with a signed empty body and, on success, writes the coin value
     * into tv_money; the response is asserted non-null, so a null success response throws.
     */
    fun loadBalance(){
        ServiceLocator.getImageApi()
            .getAccountInfo(RequestSigner.signJsonBody(ArrayMap<String, Any>()))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<AccountInfoBean>>() {
                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(response: ApiResponse<AccountInfoBean>?) {
                    requireView().findViewById<TextView>(R.id.tv_money).text = "酷豆可用余额 ${response!!.data.coin}"
                }
            }))
    }

    override fun initViews() {
        super.initViews()
        // Precondition: the arguments must hold a UserInfo Parcelable under "userinfo", otherwise
        // the !! throws here.
        userInfo = arguments?.getParcelable("userinfo")!!
        requireView().findViewById<TextView>(R.id.iv_give_name).text = userInfo.nickname
        ImageLoader.getInstance().loadCircleWithDefault(requireView().findViewById<ImageView>(R.id.iv_give_icon), userInfo.avatar)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            Navigation.findNavController(rootView).popBackStack()
        }
        requireView().findViewById<EditText>(R.id.et_give_num).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Trims before checking, so whitespace-only input such as "  " disables the button
            // while " 5" enables it.
            override fun afterTextChanged(s: Editable?) {
                if (requireView().findViewById<EditText>(R.id.et_give_num).text.toString().trim() == ""){
                    requireView().findViewById<TextView>(R.id.tvSendGive).isEnabled = false
                }else{
                    requireView().findViewById<TextView>(R.id.tvSendGive).isEnabled = true
                }
            }
        })
        loadBalance()
        requireView().findViewById<TextView>(R.id.tvSendGive).setOnClickListener {
            // Reads the amount field at tap time, so whatever text it holds then is what GivePwAc
            // receives.
            GivePwAc.start(this@GiveSendFg.requireContext(), this@GiveSendFg.userInfo.userId,
                requireView().findViewById<EditText>(R.id.et_give_num).text.toString()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        loadBalance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
