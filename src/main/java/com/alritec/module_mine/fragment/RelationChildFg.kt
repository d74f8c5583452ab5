/*
 * Displays one paged list of related users, with the relation type chosen by the "fragmentName"
 * argument, and lets the user follow entries from that list. createFragment stores the name,
 * initType maps it to relationType, and createAdapter builds the adapter with that type so rows
 * know how to render. loadData sends the current page and type to getFriendList and reports
 * results through the base list callbacks onDataLoaded, loadFailed and finishLoading. Tapping a
 * row's tv_follow calls toggleLike, which on success marks that row's item as liked and redraws
 * only that row.
 */
package com.alritec.module_mine.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.FriendUserBean
import com.alritec.module_base.base_fg.BaseListFragment
import com.alritec.module_base.base_util.BaseViewHolderEx
import com.alritec.module_mine.R
import com.alritec.module_network.bean.ApiResponse

import com.chad.library.adapter.base.module.LoadMoreModule

import app.service.ServiceLocator

import app.channel.RequestSigner

import app.common.RouterNavigator
import app.common.CustomToast
import app.common.ImageLoader

import toast.ToastUtils2

import app.network.ResponseCallback

class RelationChildFg : BaseListFragment<FriendUserBean, RelationChildFg.RvRelationFriendAdapter>() {
    companion object {
        @JvmStatic
        fun createFragment(param1: String): RelationChildFg {
            val frg = RelationChildFg()
            val args = Bundle()
            args.putString("fragmentName", param1)
            frg.arguments = args
            return frg
        }
    }

    var relationType = 0 //0 好友  1 关注 2粉丝
    /**
     * page comes from the base list fragment; finishLoading is called from onFinish, and a failure
     * also passes the same page to loadFailed.
     */
    override fun loadData() {
        val data: MutableMap<String, Any>  = ArrayMap()
        data["page"] = page
        data["type"] = relationType
        ServiceLocator.getImageApi()
            .getFriendList(RequestSigner.signJsonBody(data))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<List<FriendUserBean>>>() {
                override fun onFinish() {
                    super.onFinish()
                    finishLoading()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    loadFailed(page)
                }

                override fun onSuccess(response: ApiResponse<List<FriendUserBean>>?) {
                    // The response is asserted non-null, so a null success response throws instead
                    // of loading the page.
                    onDataLoaded(page, response!!.data)
                }
            }))
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Does nothing when a page comes back empty, replacing whatever the base list would do in that
     * case.
     */
    override fun onDataEmpty() = Unit


    override fun initViews() {
        super.initViews()
        initType()
        // Only tv_follow is registered as a clickable child, so every child click here is a follow
        // tap, and it always sends liked = true for the tapped position's user.
        adapter.addChildClickViewIds(R.id.tv_follow)
        adapter.setOnItemChildClickListener { _, view, position ->
            toggleLike(true, adapter.data[position].userId.toString(), position)
        }
    }

    /**
     * Sends the like flag and target user id; the position captured at tap time is reused in
     * onSuccess to update that same adapter slot.
     */
    fun toggleLike(liked: Boolean, toUserId: String, position: Int) {
        val data: MutableMap<String, Any> = ArrayMap()
        data["liked"] = liked
        data["toUserId"] = toUserId
        ServiceLocator.getImageApi()
            .likeUser(RequestSigner.signJsonBody(data))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {


                override fun onFinish() {
                    super.onFinish()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    CustomToast.makeToast(requireContext(), msg).showToast()
                }

                override fun onSuccess(response: ApiResponse<Boolean>?) {
                    ToastUtils2.showSuccess(requireContext(), "关注成功")
                    // Setting isLiked makes convert hide tv_follow for this row when the adapter
                    // type is 2, so the row no longer offers the follow button.
                    adapter.data[position].isLiked = true
                    adapter.notifyItemChanged(position)
                }
            }))

    }

    /**
     * Missing or unknown names match no branch, so relationType keeps whatever value it already
     * had.
     */
    fun initType(){
        when(arguments?.getString("fragmentName")){
            "好友" ->{
                relationType = 0
            }
            "关注" ->{
                relationType = 1
            }
            "粉丝" ->{
                relationType = 2
            }
        }
    }

    override fun createAdapter(): RvRelationFriendAdapter {
        // Resolved here as well as in initViews because the adapter copies the type once at
        // construction; later changes to relationType do not reach it.
        initType()
        return RvRelationFriendAdapter(relationType)
    }


    class RvRelationFriendAdapter(type: Int) :
        BaseQuickAdapter<FriendUserBean, BaseViewHolderEx>(R.layout.item_my_friend),
        LoadMoreModule {
        /**
         * -1 is only a placeholder; init overwrites it with the constructor argument.
         */
        var type: Int = -1

        init {
            this.type = type
        }

        private fun openProfile(item: FriendUserBean, v: View) {
            RouterNavigator.openUserInfo(item.userId.toString())
        }

        /**
         * Both branches set both views' visibility because rows are recycled, and skipping one
         * would leave a previous row's state showing. Example: type 2 with isLiked false shows
         * tv_follow and hides iv_right, while type 0 or 1 hides tv_follow and shows iv_right.
         */
        override fun convert(holder: BaseViewHolderEx, item: FriendUserBean) {
            if (type == 2) {
                if (item.isLiked) {
                    holder.getView<TextView>(R.id.tv_follow).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_follow).visibility = View.VISIBLE
                }
                holder.getView<ImageView>(R.id.iv_right).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.tv_follow).visibility = View.GONE
                holder.getView<ImageView>(R.id.iv_right).visibility = View.VISIBLE
            }
            holder.setText(R.id.tvId, "ID " + item.showUserId)
                .setText(R.id.tvName, item.nickname.toString())
            ImageLoader.getInstance().loadCircleWithDefault(holder.getView<ImageView>(R.id.ivAvatar), item.avatar)
            // The whole row opens the user's profile by userId; tv_follow clicks go to the
            // fragment's child-click listener instead.
            holder.getView<View>(R.id.listItem).setOnClickListener { v -> openProfile(item, v) }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
