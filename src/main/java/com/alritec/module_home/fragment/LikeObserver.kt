/*
 * Handles the like/unlike response for one post in FeedListFragment. On success it flips the
 * post's liked flag, adjusts its count and redraws the row at the position captured when the
 * request was sent. On failure it shows the server message.
 */
package com.alritec.module_home.fragment

import app.network.ResponseCallback
import com.alritec.module_base.base_api.res_data.FindBean
import com.alritec.module_network.bean.ApiResponse
import toast.ToastUtils2

class LikeObserver(
    private val bean: FindBean,
    private val fragment: FeedListFragment,
    private val position: Int
) : ResponseCallback<ApiResponse<Boolean>>() {
    override fun onSuccess(response: ApiResponse<Boolean>?) {
        if(!bean.isLiked){
            bean.isLiked = true
            bean.likeCnt += 1
        }else{
            bean.isLiked = false
            // The guard keeps likeCnt at 0 or above; unliking when the count is 0 leaves it at 0.
            if(bean.likeCnt > 0) bean.likeCnt -= 1
        }
        fragment.mDynamicAdapter.notifyItemChanged(position)
    }

    override fun onFail(msg: String) {
        super.onFail(msg)
        ToastUtils2.show(fragment.context, msg)
    }
}
