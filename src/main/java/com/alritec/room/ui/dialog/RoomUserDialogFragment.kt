/*
 * Shows another room member's or the current user's profile card as a bottom-anchored dialog. The
 * user id arrives through the fragment arguments, and initData then fires three independent signed
 * requests for profile, follow relation and gift wall. Each response fills its own part of the
 * layout, so they may arrive in any order. Clicks either navigate away and dismiss, toggle the
 * follow state, or dismiss and hand the action to the ActionListener the host registered through
 * setListener. userInfo stays null until the profile response arrives, and the gift action depends
 * on it.
 */
package com.alritec.room.ui.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.RequestSigner
import app.chatroom2.ChatRoomManager
import app.common.CustomToast
import app.common.ImageLoader
import app.common.RouterNavigator
import app.common.UserIdCodec
import app.network.ResponseCallback
import app.service.ServiceLocator
import app.user.UserCache
import com.alritec.module_base.base.BaseDialogFragment
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.GiftWallItemBean
import com.alritec.module_base.base_api.res_data.UserInfo
import com.alritec.module_base.base_api.res_data.UserRealationBean
import com.alritec.module_network.bean.ApiResponse
import com.alritec.room.R
import com.alritec.room.databinding.RoomDialogUserInfoBinding
import com.alritec.room.ui.adapter.UserInfoDialogGiftAdapter
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import unnamed.ViewClickHelper
import java.net.URL

class RoomUserDialogFragment : BaseDialogFragment<RoomDialogUserInfoBinding>(R.layout.room_dialog_user_info) {
    /**
     * Optional host callback. Every call goes through a safe call, so with no listener set those
     * buttons only dismiss the dialog.
     */
    private var listener: ActionListener? = null

    /**
     * Built only on the first head-frame playback. It needs the fragment to be attached because it
     * uses requireContext.
     */
    private val svgaParser by lazy { SVGAParser(requireContext()) }
    /**
     * Read from the "userId" argument and may be null if newInstance received null; the gift-wall
     * request then omits its userId key.
     */
    private var userId: String? = null
    /**
     * Null until loadUserInfo succeeds; bindUserInfo and the signText action both do nothing while
     * it is null.
     */
    private var userInfo: UserInfo? = null

    private val giftAdapter by lazy { UserInfoDialogGiftAdapter() }

    companion object {
        /**
         * The "userId" key written here must match the key readArguments reads back.
         */
        fun newInstance(userId: String?): RoomUserDialogFragment {
            val fragment = RoomUserDialogFragment()
            val args = Bundle()
            args.putString("userId", userId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * All nine views share one handler, which picks the action by view id.
     */
    override fun initListeners() {
        mBinding.avatarImage.setOnClickListener(this::onClick)
        mBinding.effectImage.setOnClickListener(this::onClick)
        mBinding.closeImage.setOnClickListener(this::onClick)
        mBinding.tagLayout.setOnClickListener(this::onClick)
        mBinding.followText.setOnClickListener(this::onClick)
        mBinding.signText.setOnClickListener(this::onClick)
        mBinding.nicknameText.setOnClickListener(this::onClick)
        mBinding.fansText.setOnClickListener(this::onClick)
        mBinding.idText.setOnClickListener(this::onClick)
    }

    override fun readArguments() {
        userId = arguments?.getString("userId")
    }

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * The three requests run independently and are observed with this fragment as lifecycle owner;
     * no response waits for another.
     */
    override fun initData() {
        loadUserInfo()
        loadRelation()
        loadGiftWall()
    }

    override fun initView() {
        // Hides idText when ChatRoomManager reports isOrdinaryRole.
        mBinding.idText.visibility = if (ChatRoomManager.getInstance().isOrdinaryRole) View.GONE else View.VISIBLE
        // closeImage is shown only when the card belongs to someone other than the logged-in user.
        mBinding.closeImage.visibility =
            if (!TextUtils.equals(userId, UserCache.getInstance().userInfo.userId)) View.VISIBLE else View.GONE

        mBinding.giftList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.giftList.adapter = giftAdapter
    }

    private fun loadGiftWall() {
        // Sends page 1, type 0 and category -1 as fixed values, plus the raw userId when present.
        val params = ArrayMap<String, Any>()
        params["page"] = 1
        userId?.let {
            params["userId"] = it
        }
        params["type"] = 0
        params["category"] = -1
        ServiceLocator.getImageApi().getGiftWall(RequestSigner.signJsonBody(params)).observe(
            this, CommonBaseObserver(object : ResponseCallback<ApiResponse<List<GiftWallItemBean>>>() {

                override fun onSuccess(data: ApiResponse<List<GiftWallItemBean>>) {
                    // Only the first three entries are kept: a list of 5 gifts shows items 0 to 2,
                    // and a list of 2 shows both.
                    if (data.data.size > 3) {
                        giftAdapter.setNewInstance(data.data.subList(0, 3))
                    } else {
                        giftAdapter.setNewInstance(data.data)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                }
            })
        )
    }

    /**
     * 关注状态
     * true：已关注
     */
    private fun follow(liked: Boolean) {
        // liked is the desired new state, not the current one. The target is sent as the raw
        // userId, while the info and relation requests pass it through UserIdCodec first.
        val params = ArrayMap<String, Any>()
        params["liked"] = liked
        params["toUserId"] = userId!!
        ServiceLocator.getImageApi().likeUser(RequestSigner.signJsonBody(params)).observe(
            this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {

                override fun onSuccess(data: ApiResponse<Boolean>) {
                    // The button changes only after a successful response. After a failure the
                    // text stays as it was, so the next tap repeats the same request.
                    updateFollowButton(liked)
                    if (liked) {
                        CustomToast.makeToast(context, "关注成功").showToast()
                    } else {
                        CustomToast.makeToast(context, "取消关注").showToast()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    CustomToast.makeToast(context, msg).showToast()
                }
            })
        )
    }

    fun setListener(listener: ActionListener?): RoomUserDialogFragment {
        this.listener = listener
        return this
    }

    /**
     * Both null and false render the unfollowed state. The button text set here also serves as the
     * follow state that onClick reads back.
     */
    private fun updateFollowButton(follow: Boolean?) {
        if (follow == true) {
            mBinding.followText.text = "已关注"
            mBinding.followText.setTextColor(this.resources.getColor(R.color.white))
            mBinding.followText.isSelected = true
        } else {
            mBinding.followText.text = "关注Ta"
            mBinding.followText.setTextColor(this.resources.getColor(R.color.skyblue_6))
            mBinding.followText.isSelected = false
        }
    }

    /**
     * Called only from the profile response. It does nothing if userInfo is null.
     */
    private fun bindUserInfo() {
        userInfo?.let { info ->
            mBinding.locationText.text = info.nickname
            mBinding.idBadgeView.setIdText(info.showUserId, info.specialId)
            ImageLoader.getInstance().loadCircleWithDefault(mBinding.avatarImage, info.avatar)
            ImageLoader.getInstance().loadSimple(mBinding.genderImage, info.label)
            mBinding.charmLevelView.setWealthLevel(info.richLevel)
            mBinding.starLevelView.setCharmLevel(info.charmLevel)
            mBinding.wealthLevelView.setNobleLevel(info.nobleLevel)
            // frameImage is shown only when userType is exactly "checker".
            mBinding.frameImage.visibility = if ("checker" == info.userType) View.VISIBLE else View.GONE
            mBinding.ageText.visibility = View.VISIBLE
            // An empty signature falls back to a fixed default line; otherwise the signature is
            // rendered as HTML.
            mBinding.ageText.text = if (TextUtils.isEmpty(info.signature)) "对你的告白，是我最用心准备的发言稿" else Html.fromHtml(info.signature)
            // With no head frame, effectImage becomes invisible. A non-empty frame that does not
            // end in ".svga" leaves the view's visibility as the layout set it and plays nothing.
            if (TextUtils.isEmpty(info.headFrame)) {
                mBinding.effectImage.visibility = View.INVISIBLE
            } else {
                if (info.headFrame.endsWith(".svga")) {
                    mBinding.effectImage.visibility = View.VISIBLE
                    playHeadFrame(info.headFrame)
                }
            }

            // On the user's own card, the chat, gift and follow buttons are hidden, and fansText
            // appears only while ChatRoomManager reports the user on a seat.
            if (userId == UserCache.getInstance().userInfo.userId) {
                if (ChatRoomManager.getInstance().isOnSeat) {
                    mBinding.fansText.visibility = View.VISIBLE
                } else {
                    mBinding.fansText.visibility = View.GONE
                }

                mBinding.nicknameText.visibility = View.GONE
                mBinding.signText.visibility = View.GONE
                mBinding.followText.visibility = View.GONE
            } else {
                mBinding.fansText.visibility = View.GONE

                mBinding.nicknameText.visibility = View.VISIBLE
                mBinding.signText.visibility = View.VISIBLE
                mBinding.followText.visibility = View.VISIBLE
            }
            mBinding.infoLayout.visibility = View.VISIBLE

            val roomId = ChatRoomManager.getInstance().roomId
            val userRoomId = info.currentRoomId
            // The shown user is not in the current room
            if (userRoomId != ChatRoomManager.getInstance().roomId) {
                ViewClickHelper.disableClick(mBinding.closeImage)
                ViewClickHelper.disableClick(mBinding.idText)
            }
        }
    }

    private fun loadUserInfo() {
        val params = ArrayMap<String, Any>()
        // The id is converted through UserIdCodec before sending, the same as in loadRelation.
        val id = UserIdCodec.getUserId(userId)
        params["targetUserId"] = id
        ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(params)).observe(
            this, CommonBaseObserver(object : ResponseCallback<ApiResponse<UserInfo>>() {

                override fun onSuccess(data: ApiResponse<UserInfo>) {
                    // The result is stored before binding so the signText action can pass it to
                    // the listener later.
                    userInfo = data.data
                    bindUserInfo()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
        )
    }

    private fun loadRelation() {
        val params = ArrayMap<String, Any>()
        val id = UserIdCodec.getUserId(userId)
        params["toUserId"] = id
        ServiceLocator.getImageApi().getUserRelation(RequestSigner.signJsonBody(params)).observe(
            this, CommonBaseObserver(object : ResponseCallback<ApiResponse<UserRealationBean>>() {

                override fun onSuccess(data: ApiResponse<UserRealationBean>) {
                    // A null body or a null isLiked both count as not followed.
                    updateFollowButton(data.data?.isLiked == true)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
        )
    }

    /**
     * Navigation actions dismiss the dialog after opening the target. Listener actions dismiss
     * first and then call the listener.
     */
    private fun onClick(v: View) {
        when (v.id) {
            R.id.effectImage,
            R.id.avatarImage -> {
                RouterNavigator.openUserInfo(userId)
                dismissAllowingStateLoss()
            }
            R.id.closeImage -> {
                dismissAllowingStateLoss()
                listener?.onClose()
            }
            R.id.tagLayout -> {
                RouterNavigator.openGiftWall(userId)
                dismissAllowingStateLoss()
            }
            R.id.followText -> {
                // The current button text decides the direction. "已关注" sends follow(false) to
                // unfollow, and any other text sends follow(true).
                follow(!TextUtils.equals("已关注", mBinding.followText.text.toString()))
            }
            R.id.nicknameText -> {
                RouterNavigator.openP2pChat(userId)
                dismissAllowingStateLoss()
            }
            R.id.signText -> {
                val info = userInfo
                // The tap is ignored until the profile has loaded, because onGift needs the
                // UserInfo.
                if (info != null) {
                    dismissAllowingStateLoss()
                    listener?.onGift(info)
                }
            }
            R.id.fansText -> {
                dismissAllowingStateLoss()
                listener?.onDownMic()
            }
            R.id.idText -> {
                dismissAllowingStateLoss()
                listener?.onClearMic()
            }
        }
    }

    /**
     * Decodes the SVGA from the URL and starts it on effectImage when decoding completes. An
     * exception thrown while building the URL or starting the decode is caught and printed.
     */
    private fun playHeadFrame(url: String) {
        try {
            svgaParser.decodeFromURL(URL(url),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val mDrawable = SVGADrawable(videoItem, SVGADynamicEntity())
                        mBinding.effectImage.setImageDrawable(mDrawable)
                        mBinding.effectImage.startAnimation()
                    }

                    // Decoding errors are ignored, so effectImage stays visible but shows no
                    // animation.
                    override fun onError() {
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the host. onDownMic, onGift, onClose and onClearMic are triggered by
     * fansText, signText, closeImage and idText respectively, each after the dialog is dismissed.
     */
    interface ActionListener {

        fun onDownMic()

        fun onGift(info: UserInfo)

        fun onClose()

        fun onClearMic()
    }
}
