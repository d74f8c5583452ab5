/*
 * Runs a room search screen that shares one layout between a wrapping chip list of saved search
 * history and a result list of rooms. Each resume reads the history from ConfigPrefs into
 * historyList. Every add, remove or clear changes that list, writes it back to ConfigPrefs and
 * redraws the chips. showResult hides the history, shows the results and sends a signed search
 * whose reply replaces the room adapter's items; showEmpty switches back. Tapping a chip posts its
 * text on the LiveDataBus instead of searching here, and tapping a room joins it.
 */
package com.alritec.module_home.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.alritec.module_base.base.BaseFragment
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.RoomItemInfo
import com.alritec.module_home.R
import com.alritec.module_home.adapters.SearchHistoryAdapter
import com.alritec.module_home.adapters.SearchRoomAdapter
import com.alritec.module_home.databinding.FragmentSearchCommonBinding
import com.alritec.module_network.bean.ApiResponse
import app.chatroom2.ChatRoomManager
import app.chatroom2.LiveDataBus
import app.channel.RequestSigner
import app.common.ConfigPrefs
import common.EmptyViewUtil
import app.service.ServiceLocator
import app.network.ResponseCallback

class SearchRoomFragment : BaseFragment<FragmentSearchCommonBinding>(R.layout.fragment_search_common) {

    /**
     * Its click listener is attached later in initListeners through a safe call, so if
     * initListeners ran before initView no room click would be wired.
     */
    var roomAdapter: SearchRoomAdapter? = null
    private var historyAdapter: SearchHistoryAdapter? = null
    /**
     * Stays null until the first onResume loads it, and every history method uses !!, so they
     * throw if called before then.
     */
    var historyList: MutableList<String>? = null
    override fun initView() {
        super.initView()
        binding.resultList.layoutManager = LinearLayoutManager(context)
        roomAdapter = SearchRoomAdapter().also { binding.resultList.adapter = it }
        roomAdapter?.setEmptyView(EmptyViewUtil.createEmptyView(context, "暂无相关内容"))
        // Wrapping rows make history chips flow left to right onto new lines, with each chip
        // centred across its line.
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER)
        binding.historyList.setLayoutManager(flexboxLayoutManager)
        historyAdapter = SearchHistoryAdapter().also { binding.historyList.adapter = it }
        historyAdapter!!.setListener(object : SearchHistoryAdapter.SearchHistoryListener {
            override fun onDelete(content: String) {
                removeHistory(content)
            }

            override fun onClick(content: String) {
                // A chip tap only publishes its text on this bus key and does not call searchRooms
                // itself.
                LiveDataBus.get().with("LiveDataBus_DOWN_SEARCH_CONTENT")
                    .postValue(content)
            }
        })
        binding.deleteHistoryIcon.setOnClickListener {
            clearHistory()
        }
    }

    fun clearHistory() {
        // The change is persisted right away, so the next onResume reload shows the same entries.
        historyList!!.clear()
        ConfigPrefs.setSearchHistory(historyList)
        historyAdapter!!.notifyDataSetChanged()
    }

    fun removeHistory(content: String?) {
        // Only the first equal entry is removed; a null or missing value leaves the list as it
        // was, but it is still saved and redrawn.
        historyList!!.remove(content)
        ConfigPrefs.setSearchHistory(historyList)
        historyAdapter!!.notifyDataSetChanged()
    }

    override fun initListeners() {
        super.initListeners()
        // Looks up the tapped row's room and passes its roomId and the host activity to
        // ChatRoomManager.
        roomAdapter?.setOnItemClickListener { adapter, view, position ->
            ChatRoomManager.getInstance().joinRoom(activity, roomAdapter?.getItem(position)?.roomId)

        }
    }

    fun addHistory(content: String?) {
        // Newest entries go to the front; duplicates are skipped
        if (!historyList!!.contains(content!!)) {
            // Example: [b, a] plus c gives [c, b, a]. Adding a again leaves [c, b, a] unchanged,
            // so a repeat is not moved to the front. content!! throws on null.
            historyList!!.add(0, content)
            ConfigPrefs.setSearchHistory(historyList)
            historyAdapter!!.notifyDataSetChanged()
        }
    }

    fun showEmpty() {
        binding.historyLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden list's space in the layout.
        binding.resultList.visibility = View.INVISIBLE
    }

    fun showResult(content: String?) {
        binding.historyLayout.visibility = View.INVISIBLE
        binding.resultList.visibility = View.VISIBLE
        // content must be non-null, because !! throws otherwise.
        searchRooms(content!!)
    }

    override fun onResume() {
        super.onResume()
        // Both search fragments write the same ConfigPrefs history, so reloading on every resume
        // picks up entries the other one added or removed.
        historyList = ConfigPrefs.getSearchHistory()
        historyAdapter!!.setNewInstance(historyList)
    }

    fun searchRooms(content: String) {
        // The body has a single key, content, which RequestSigner.signJsonBody turns into the
        // signed body that searchRooms takes.
        val params: MutableMap<String, Any?> = ArrayMap()
        params["content"] = content
        ServiceLocator.getGiftRecordApi().searchRooms(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<List<RoomItemInfo>>>() {
                override fun onFail(msg: String?) {
                    super.onFail(msg)
                }

                override fun onSuccess(baseBean: ApiResponse<List<RoomItemInfo>>?) {
                    // toMutableList hands the adapter a new copy of the response list; if the
                    // response or its data is null, setNewInstance gets null.
                    roomAdapter?.setNewInstance(
                        baseBean?.data?.toMutableList()
                    )
                }
            })

            )
    }

    companion object {
        @JvmStatic
        fun newInstance(): SearchRoomFragment {
            // The bundle stays empty because the fragment reads no arguments.
            val args = Bundle()
            val fragment = SearchRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
