/*
 * Runs the user search screen, with saved search history shown as wrapping chips and matching
 * users in a list, both in one layout. historyList is loaded from ConfigPrefs on each resume, and
 * each add, remove or clear edits it, saves it and redraws the chip adapter. showResult switches
 * to the result list and requests users matching the text, replacing the adapter's items with the
 * reply. showEmpty switches back to history. A chip tap publishes its text on the LiveDataBus, and
 * a user row tap opens that user's info.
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
import com.alritec.module_base.base_api.res_data.UserInfo
import com.alritec.module_home.R
import com.alritec.module_home.adapters.SearchHistoryAdapter
import com.alritec.module_home.adapters.SearchUserAdapter
import com.alritec.module_home.databinding.FragmentSearchCommonBinding
import com.alritec.module_network.bean.ApiResponse
import app.chatroom2.LiveDataBus
import app.channel.RequestSigner
import app.common.ConfigPrefs
import common.EmptyViewUtil
import app.common.RouterNavigator
import app.service.ServiceLocator
import app.network.ResponseCallback

class SearchUserFragment : BaseFragment<FragmentSearchCommonBinding>(R.layout.fragment_search_common) {

    /**
     * initListeners reaches this through a safe call, so the row click is attached only if
     * initView has already created it.
     */
    var userAdapter: SearchUserAdapter? = null
    private var historyAdapter: SearchHistoryAdapter? = null
    /**
     * Null before the first onResume, so removeHistory, addHistory and clearHistory, which all use
     * !!, throw if called earlier.
     */
    var historyList: MutableList<String>? = null
    override fun initView() {
        super.initView()
        binding.resultList.layoutManager = LinearLayoutManager(context)
        userAdapter= SearchUserAdapter().also { binding.resultList.adapter = it }
        userAdapter?.setEmptyView(EmptyViewUtil.createEmptyView(context, "暂无相关内容"))

        // Chips are laid out in rows that wrap to the next line, centred within each line.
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
                // Sends the tapped text on this bus key; this fragment starts no search from it.
                LiveDataBus.get().with("LiveDataBus_DOWN_SEARCH_CONTENT")
                    .postValue(content)
            }
        })
        binding.deleteHistoryIcon.setOnClickListener { clearHistory() }
    }


    fun removeHistory(content: String?) {
        // Removes the first matching entry only; a value not in the list changes nothing, though
        // the list is still saved and redrawn.
        historyList!!.remove(content)
        ConfigPrefs.setSearchHistory(historyList)
        historyAdapter!!.notifyDataSetChanged()
    }

    override fun initListeners() {
        super.initListeners()
        // Passes the tapped row's userId to RouterNavigator.openUserInfo; a missing item yields a
        // null id.
        userAdapter?.setOnItemClickListener { adapter, view, position ->
            RouterNavigator.openUserInfo(userAdapter?.getItem(position)?.userId)
        }
    }

    fun addHistory(content: String?) {
        // Newest entries go to the front; duplicates are skipped
        if (!historyList!!.contains(content!!)) {
            // Example: [x, y] plus z gives [z, x, y], while adding y again keeps [z, x, y] as it
            // is. A null content throws at content!!.
            historyList!!.add(0, content)
            ConfigPrefs.setSearchHistory(historyList)
            historyAdapter!!.notifyDataSetChanged()
        }
    }

    fun showEmpty() {
        binding.historyLayout.visibility = View.VISIBLE
        // INVISIBLE keeps the result list's layout space while history is shown.
        binding.resultList.visibility = View.INVISIBLE
    }

    fun showResult(content: String?) {
        binding.historyLayout.visibility = View.INVISIBLE
        binding.resultList.visibility = View.VISIBLE
        // Throws if content is null, because of !!.
        searchUsers(content!!)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, because the room search fragment writes the same stored
        // history.
        historyList = ConfigPrefs.getSearchHistory()
        historyAdapter!!.setNewInstance(historyList)
    }
    fun searchUsers(content: String) {
        val params: MutableMap<String, Any?> = ArrayMap()
        // One-key map signed by RequestSigner.signJsonBody into the body that searchUsers takes.
        params["content"] = content
        ServiceLocator.getImageApi().searchUsers(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<List<UserInfo>>>() {
                override fun onFail(msg: String?) {
                    super.onFail(msg)
                }

                override fun onSuccess(baseBean: ApiResponse<List<UserInfo>>?) {
                    // The reply's data is copied into a new mutable list; a null response or null
                    // data passes null to the adapter.
                    userAdapter?.setNewInstance(
                        baseBean?.data?.toMutableList()
                    )
                }
            }))
    }

    fun clearHistory() {
        // Empties the list in place, then saves and redraws, so the cleared state survives the
        // next resume.
        historyList!!.clear()
        ConfigPrefs.setSearchHistory(historyList)
        historyAdapter!!.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SearchUserFragment {
            // No arguments are set, and none are read.
            val args = Bundle()
            val fragment = SearchUserFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
