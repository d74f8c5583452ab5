/*
 * Builds a home page with a banner carousel, five shortcut entries and a tabbed pager of room
 * lists. initView wires the shortcuts: three ask a different chat endpoint for a room and pass the
 * returned roomId to ChatRoomManager, one opens PublicChatAc, and one opens a fixed web URL.
 * initData calls initBanner and then initTabs. The banner adapter starts with an empty list and
 * later receives the fetched banners. The pager gets one child fragment per tab from the list that
 * newInstance stored in the arguments.
 */
package com.alritec.module_home.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.Fragment
import app.network.ResponseCallback
import app.channel.RequestSigner
import app.chatroom2.ChatRoomManager
import app.common.ScreenUtils
import app.common.ImageLoader
import app.common.RouterNavigator
import app.common2.AppConstants
import app.service.ServiceLocator
import com.alritec.module_base.base.BaseFragment
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.BannerRes
import com.alritec.module_base.base_api.res_data.EmotionalPartyBean
import com.alritec.module_base.base_api.res_data.RoomTabBean
import com.alritec.module_base.widget.BaseFragmentAdapter
import com.alritec.module_home.R
import com.alritec.module_home.activity.PublicChatAc
import com.alritec.module_home.databinding.FragmentPartyBinding
import com.alritec.module_network.bean.ApiResponse
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.MZScaleInTransformer
import java.io.Serializable
import java.util.ArrayList

class PartyFragment : BaseFragment<FragmentPartyBinding>(R.layout.fragment_party) {

    companion object {
        /**
         * Bundle key under which newInstance stores the tab list and initTabs reads it back, so
         * both sides must use this same key.
         */
        const val ARG_TAB_LIST = "tabList"

        @JvmStatic
        fun newInstance(tabList: ArrayList<RoomTabBean>) = PartyFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_TAB_LIST, tabList)
            }
        }
    }

    override fun initData() {
        super.initData()
        initBanner()
        initTabs()
    }

    override fun initView() {
        super.initView()
        // The first three shortcuts each make a request and join the returned room. The last two
        // navigate directly, with no request.
        binding.indexModel1.setOnClickListener { joinEmotionalParty() }
        binding.indexModel2.setOnClickListener { joinLoverParty() }
        binding.indexModel3.setOnClickListener { joinFastParty() }
        binding.indexModel4.setOnClickListener { PublicChatAc.start(requireContext()) }
        binding.indexModel5.setOnClickListener { RouterNavigator.openWeb(AppConstants.NET_ACTION_URL) }

    }

    fun initBanner() {
        binding.banner.setStartPosition(0)
        // Ties the carousel to this fragment's lifecycle. The indicator and scale-in transformer
        // only affect how pages look.
        binding.banner.addBannerLifecycleObserver(this)
        binding.banner.setIndicator(CircleIndicator(context), true)
        binding.banner.setPageTransformer(MZScaleInTransformer())

        // Starts empty. The adapter shows nothing until the banner request succeeds and setDatas
        // replaces this list.
        val data = ArrayList<BannerRes>()

        val adapter = object : BannerImageAdapter<BannerRes>(data) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: BannerRes?,
                position: Int,
                size: Int
            ) {
                // Loads the image with rounded corners of 10 dp, converted to pixels for the
                // current screen.
                ImageLoader.getInstance()
                    .loadRoundedOnly(holder!!.imageView, data!!.img, ScreenUtils.dp2px(10f))
                holder.itemView.setOnClickListener {
                    // A router value starting with "http" (and so also "https") goes to openWeb.
                    // Any other value is treated as an in-app route for navigateTo.
                    if (data.androidRouter.startsWith("http")) {
                        RouterNavigator.openWeb(data.androidRouter)
                    } else {
                        RouterNavigator.navigateTo(data.androidRouter)
                    }
                }
            }
        }
        binding.banner.setAdapter(adapter)


        val params = ArrayMap<String, Any>()
        // The only field sent is scene, with the string value "0". The body is signed before
        // sending, as in every request in this class.
        params["scene"] = "0"
        ServiceLocator.getUserApi()
            .fetchBanners(RequestSigner.signJsonBody(params))
            .observe(
                this,
                CommonBaseObserver(object : ResponseCallback<ApiResponse<MutableList<BannerRes>>>() {
                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onSuccess(data: ApiResponse<MutableList<BannerRes>>) {
                        // An empty list hides the banner completely, and any entries make it
                        // visible again. The list is passed to the adapter in both cases.
                        if (data.data.isEmpty()) {
                            binding.banner.visibility = View.GONE
                        } else {
                            binding.banner.visibility = View.VISIBLE
                        }
                        adapter.setDatas(data.data)
                    }


                    // Returns false here, while the three join requests keep the callback's
                    // default.
                    override fun showErrorMsg(): Boolean {
                        return false
                    }
                })
            )
    }


    fun joinEmotionalParty() {
        // Sends an empty but signed body. On success, the roomId inside the response's data is
        // joined through ChatRoomManager, tied to the view lifecycle.
        val params = ArrayMap<String, Any>()
        ServiceLocator.getChatApi()
            .joinEmotional(RequestSigner.signJsonBody(params))
            .observe(
                viewLifecycleOwner,
                CommonBaseObserver(object : ResponseCallback<ApiResponse<EmotionalPartyBean>>() {
                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onSuccess(data: ApiResponse<EmotionalPartyBean>?) {
                        ChatRoomManager.getInstance()
                            .joinRoom(viewLifecycleOwner, data!!.data.roomId)
                    }
                })
            )
    }

    /**
     * Same flow as joinEmotionalParty but against the joinFast endpoint. The response uses the
     * same EmotionalPartyBean type.
     */
    fun joinFastParty() {
        val params = ArrayMap<String, Any>()
        ServiceLocator.getChatApi()
            .joinFast(RequestSigner.signJsonBody(params))
            .observe(
                viewLifecycleOwner,
                CommonBaseObserver(object : ResponseCallback<ApiResponse<EmotionalPartyBean>>() {
                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onSuccess(data: ApiResponse<EmotionalPartyBean>?) {
                        ChatRoomManager.getInstance()
                            .joinRoom(viewLifecycleOwner, data!!.data.roomId)
                    }
                })
            )
    }

    /**
     * Same flow again against joinLover, triggered by the second shortcut.
     */
    fun joinLoverParty() {
        val params = ArrayMap<String, Any>()
        ServiceLocator.getChatApi()
            .joinLover(RequestSigner.signJsonBody(params))
            .observe(
                viewLifecycleOwner,
                CommonBaseObserver(object : ResponseCallback<ApiResponse<EmotionalPartyBean>>() {
                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onSuccess(data: ApiResponse<EmotionalPartyBean>?) {
                        ChatRoomManager.getInstance()
                            .joinRoom(viewLifecycleOwner, data!!.data.roomId)
                    }
                })
            )
    }


    fun initTabs() {
        // Reads the list stored by newInstance. Anything that is not a MutableList gives null, and
        // the loop needs a list, so this fragment must be created through newInstance.
        val serializable: Serializable? = arguments?.getSerializable(ARG_TAB_LIST)
        val tabList =
            if (serializable !is MutableList<*>) null else serializable as MutableList<RoomTabBean>
        val fragments = mutableListOf<Fragment>()
        val tabs = mutableListOf<RoomTabBean>()
        for (bean in tabList!!) {
            // Each tab gets a fresh bean with only the name copied, so the tab layout receives
            // names and not types.
            val tabBean = RoomTabBean()
            tabBean.name = bean.name
            // Type -3 maps to HotRoomNFg. Every other type builds a RoomListFg for itself; for
            // example, type 2 gives RoomListFg.newInstance(2).
            if (bean.type == -3) {
                fragments.add(HotRoomNFg())
            } else {
                fragments.add(RoomListFg.newInstance(bean.type))
            }
            tabs.add(tabBean)
        }
        // Pages are added through childFragmentManager, so this fragment owns them and they follow
        // its lifecycle.
        binding.viewPager.setAdapter(
            BaseFragmentAdapter(
                childFragmentManager,
                fragments
            )
        )
        // The limit equals the page count, so with 4 tabs every page stays within the limit once
        // created.
        binding.viewPager.setOffscreenPageLimit(fragments.size)
        binding.tabLayout.setupWithViewPager(
            binding.viewPager,
            tabs,
            "#3D1F2333",
            "#F01F2233"
        )
        binding.viewPager.setCurrentItem(0)
    }


}
