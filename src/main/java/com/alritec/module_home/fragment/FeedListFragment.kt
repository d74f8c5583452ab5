/*
 * Shows one user's feed posts as a paged, pull-to-refresh list and lets the viewer open, like,
 * delete or pin them. initData reads the target user id from the arguments and loads page 1.
 * Refresh and load-more first change the shared page counter, then call loadFeeds, whose callback
 * either replaces or appends the adapter data. Like, delete and pin requests are signed JSON
 * bodies, and the tapped post changes locally only after the server reports success. Two
 * LiveDataBus channels let deletions and pin changes made elsewhere update this list by post id.
 */
package com.alritec.module_home.fragment

import android.os.Bundle
import android.util.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.RequestSigner
import common.EmptyViewUtil
import app.network.ResponseCallback
import app.chatroom2.LiveDataBus
import app.service.ServiceLocator
import com.alritec.module_base.base.BaseFragment
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.FindBean
import com.alritec.module_base.base_dialog.MoreP2PDialog
import com.alritec.module_home.pyq.PyqDetailsActivity
import com.alritec.module_mine.R
import com.alritec.module_mine.adapters.DynamicAdapter
import com.alritec.module_mine.databinding.FragmentFeedListBinding
import com.alritec.module_network.bean.ApiResponse
import toast.ToastUtils2
import dialog.CommonDialog

class FeedListFragment : BaseFragment<FragmentFeedListBinding>(R.layout.fragment_feed_list) {
    /**
     * lateinit, so reading it before initData assigns it throws; every feed request sends it as
     * targetUserId.
     */
    lateinit var mUserId: String
    lateinit var mDynamicAdapter: DynamicAdapter
    /**
     * 1-based page counter shared by refresh, load-more and loadFeeds; a value of 1 makes the
     * response replace the list rather than extend it.
     */
    private var page = 1

    /**
     * Builds a separate fragment that carries userId in its arguments; the instance it is called
     * on is left unchanged.
     */
    fun newInstance(userId: String?) = FeedListFragment().apply {
        arguments = Bundle().apply {
            putString("userId", userId)
        }
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            mUserId = it.getString("userId").toString()
            loadFeeds()
        }
    }

    override fun initView() {
        super.initView()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mDynamicAdapter = DynamicAdapter()
        binding.recyclerView.adapter = mDynamicAdapter
        // The adapter shows this view while its data list is empty, for example when page 1
        // returns no posts.
        val emptyView = EmptyViewUtil.createEmptyView(context,"暂无动态")
        mDynamicAdapter.setEmptyView(emptyView)
    }

    override fun initListeners() {
        super.initListeners()
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes loadFeeds replace the rows instead of appending to them.
            page =1
            loadFeeds()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Raised before the request; onFail lowers it again, so a retry asks for the same
            // page.
            page++
            loadFeeds()
        }
        mDynamicAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mDynamicAdapter.data[position]
            PyqDetailsActivity.start(context, bean.id.toString())
        }
        mDynamicAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mDynamicAdapter.data[position]
            when (view.id) {
                R.id.tv_heart_num -> {
                    toggleLike(bean, position)
                }
                R.id.tv_comment_num -> {
                    PyqDetailsActivity.start(context, bean.id.toString())
                }
                R.id.ivStatus -> {
                    // The dialog receives the author id, the post id and the current pin flag.
                    // Delete asks for confirmation before calling deleteFeed, and pin calls
                    // requestTopToggle with the tapped position.
                    val moreP2PDialog = MoreP2PDialog(bean.userId, bean.id.toString(), bean.isTop)
                    moreP2PDialog.show(childFragmentManager, "moreP2PDialog")
                    moreP2PDialog.setMoreP2pListener(object : MoreP2PDialog.OnMoreP2pListener {
                        override fun onDelete() {
                            moreP2PDialog.dismiss()
                            CommonDialog(context!!).apply {
                                setTitle("提示")
                                setContent("真的要删除这条动态吗？")
                                setNegativeButton("取消")
                                {
                                    dismiss()
                                }
                                setPositiveButton("确认")
                                {
                                    dismiss()
                                    deleteFeed(bean)
                                }
                                show()
                            }
                        }

                        override fun onTop() {
                            moreP2PDialog.dismiss()
                            requestTopToggle(bean, position)
                        }

                    })
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Removes the first post whose id matches the broadcast id; if nothing matches, the list
        // is left untouched.
        LiveDataBus.get().with("DELETE_DYNAMIC_SUCCESS", String::class.java).observe(this) {
            val bean = mDynamicAdapter.data.find { bean -> bean.id == it }
            bean?.let { it1 ->
                mDynamicAdapter.remove(it1)
            }
        }
        LiveDataBus.get().with("TOP_DYNAMIC_STATUS", String::class.java).observe(this) {
            var bean: FindBean? = null
            var pos = 0
            // The loop keeps the index of the last match. When nothing matches, bean stays null,
            // so the default pos of 0 is never used.
            mDynamicAdapter.data.forEachIndexed { index, findBean ->
                if (findBean.id == it) {
                    bean = findBean
                    pos = index
                }
            }
            bean?.let { it1 ->
                toggleTopStatus(it1, pos)
            }
        }
    }

    private fun loadFeeds() {
        val argumentMap = ArrayMap<String, Any>()
        argumentMap["page"] = page
        argumentMap["targetUserId"] = mUserId
        val json = RequestSigner.signJsonBody(argumentMap)
        ServiceLocator.getSeatApi()
            .getFeedList(json)
            .observe(this, CommonBaseObserver(
                object :
                    ResponseCallback<ApiResponse<List<FindBean>>>() {
                    override fun onSuccess(result: ApiResponse<List<FindBean>>?) {
                        // Both finish calls run whichever gesture started the load, so its
                        // indicator stops either way.
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                        if (page == 1) {
                            // Page 1 replaces every row with the response.
                            mDynamicAdapter.setNewInstance(result?.data?.toMutableList())
                        } else {
                            result?.data?.let { mDynamicAdapter.addData(it) }
                            // An empty or missing page after page 1 marks load-more as finished
                            // with no more data.
                            if (result?.data.isNullOrEmpty()) {
                                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }

                    override fun onFail(msg: String?) {
                        super.onFail(msg)
                        // Example: load-more raises page from 2 to 3; if that request fails, page
                        // returns to 2, so the next load-more asks for 3 again. Page 1 is never
                        // lowered.
                        if (page > 1) page--
                        ToastUtils2.show(context, msg)
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                    }
                }))
    }

    /**
     * 点赞/取消点赞
     */
    private fun toggleLike(item: FindBean, position: Int) {
        val requestMap: MutableMap<String, Any> = ArrayMap()
        requestMap["feedId"] = item.id
        // Sends the target state, the opposite of the current flag; LikeObserver changes the local
        // flag and count only on success.
        requestMap["like"] = !item.isLiked
        val json = RequestSigner.signJsonBody(requestMap)
        ServiceLocator.getSeatApi().likeFeed(json).observe(this, CommonBaseObserver(
            LikeObserver(item, this, position)
        ))
    }

    /**
     * 删除动态
     */
    private fun deleteFeed(findBean: FindBean) {
        val requestMap: MutableMap<String, Any> = ArrayMap()
        requestMap["feedId"] = findBean.id
        val json = RequestSigner.signJsonBody(requestMap)
        ServiceLocator.getSeatApi().deleteFeed(json).observe(this, CommonBaseObserver(
            object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.show(context, msg)
                }

                override fun onSuccess(response: ApiResponse<Boolean>?) {
                    ToastUtils2.show(context, "删除成功")
                    // Removed by object rather than by index, so the post is found wherever it now
                    // sits in the list.
                    mDynamicAdapter.remove(findBean)
                }
            }
        ))
    }

    /**
     * 置顶/取消置顶
     */
    private fun requestTopToggle(findBean: FindBean, position: Int) {
        val requestMap: MutableMap<String, Any> = ArrayMap()
        requestMap["id"] = findBean.id
        val json = RequestSigner.signJsonBody(requestMap)
        ServiceLocator.getSeatApi().topFeed(json).observe(this, CommonBaseObserver(object :
            ResponseCallback<ApiResponse<Boolean>>() {
            override fun onFail(msg: String) {
                super.onFail(msg)
                ToastUtils2.show(context, msg)
            }

            override fun onSuccess(response: ApiResponse<Boolean>?) {
                // isTop is read before toggleTopStatus flips it, so true here means the post was
                // just unpinned.
                ToastUtils2.show(context, if (findBean.isTop) "取消置顶成功" else "置顶成功")
                toggleTopStatus(findBean, position)
            }

        }))
    }

    /**
     * 切换置顶状态，新置顶的动态移到列表顶部
     */
    private fun toggleTopStatus(bean: FindBean, position: Int) {
        // At position 0, or when unpinning, the post stays in place and only its row is redrawn.
        // Otherwise pinning moves it: for example, an unpinned post at position 4 is removed,
        // flagged as top and reinserted at 0, and the former rows 0 to 3 shift down by one.
        if (position == 0 || bean.isTop) {
            bean.isTop = !bean.isTop
            mDynamicAdapter.notifyItemChanged(position)
        } else {
            mDynamicAdapter.remove(bean)
            bean.isTop = !bean.isTop
            mDynamicAdapter.addData(0, bean)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
