/*
 * Shows a public chat room: it loads history pages over an HTTP chat API, receives live chat-room
 * messages from the NIM SDK, and sends text through the same HTTP API. History replies and live
 * messages are turned into TyMsgBean items of one item type and fed into a shared adapter. A
 * pull-to-refresh inserts older pages at the top, while the first page and live messages go at the
 * bottom. The autoScroll flag, set by the scroll listener, decides whether live arrivals jump the
 * list to the end. The live observer is registered in initData and must be removed with the same
 * instance in onDestroy.
 */
package com.alritec.module_home.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alritec.module_base.base.BaseActivity
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.MsgFullTxtBean
import com.alritec.module_base.base_api.res_data.TyMsgBean
import com.alritec.module_base.base_api.res_data.MakeFdChatInfoBean
import com.alritec.module_home.R
import com.alritec.module_home.databinding.ActivityPublicChatBinding
import com.alritec.module_home.publicchat.ChatListPCAdapter
import com.alritec.module_network.bean.ApiResponse
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.kit.common.utils.KeyboardUtils
import toast.ToastUtils2
import app.service.ServiceLocator
import app.chatroom2.MessageType
import app.chatroom2.UserSession
import common.KeyboardUtils as KeyboardHelper
import app.common.RouterNavigator
import app.channel.RequestSigner
import app.network.ResponseCallback
import unnamed.ViewClickHelper

class PublicChatAc : BaseActivity<ActivityPublicChatBinding>(R.layout.activity_public_chat) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PublicChatAc::class.java))
        }
    }

    /**
     * Holds both history and live items. Its first item's publicId anchors the request for the
     * next older page.
     */
    var adapter: ChatListPCAdapter? = null

    private val gson = Gson()

    /**
     * Starts true, so live messages scroll the list until the user stops scrolling somewhere above
     * the bottom.
     */
    var autoScroll = true

    /**
     * Kept so that onDestroy can unregister exactly the instance that observeMessages registered.
     */
    private var messageObserver: Observer<List<ChatRoomMessage>>? = null

    override fun initData() {
        super.initData()
        adapter = ChatListPCAdapter().apply {
            // Only taps on the two avatar views are handled. Each tap casts the tapped item to
            // TyMsgBean and opens that sender's profile.
            addChildClickViewIds(R.id.from_avatar, R.id.avatarMine)

            setOnItemChildClickListener { adapter, view, position ->
                RouterNavigator.openUserInfo((this@PublicChatAc.adapter!!.data[position] as TyMsgBean).userId.toString())
            }
        }
        mBinding.messageList.adapter = adapter
        // The live observer is registered before the first page is requested. Passing id 0 sends
        // no "id" field, and the reply is appended and scrolled to the bottom.
        observeMessages()
        loadChatHistory(false, 0)
    }

    override fun initView() {
        super.initView()
        mBinding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Trimming means input of only spaces, such as "   ", leaves the send button
                // unselected.
                if (TextUtils.isEmpty(mBinding.editInput.text.toString().trim())) {
                    mBinding.tvSend.isSelected = false
                } else {
                    mBinding.tvSend.isSelected = true
                }
            }

        })
        mBinding.editInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage(mBinding.editInput.text.toString().trim())
            }
            // Returning true consumes every editor action, not just IME_ACTION_SEND.
            true
        }
        ViewClickHelper.setOnClick(mBinding.tvSend) {
            sendMessage(mBinding.editInput.text.toString().trim())
        }
        mBinding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

        })
        mBinding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires on every scroll state change, including settling to idle, so any scroll
                // gesture dismisses the keyboard.
                KeyboardHelper.hideKeyboard(this@PublicChatAc)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Runs on every layout pass of the root. While the keyboard is open, it keeps the last
        // message visible above it.
        mBinding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            if (KeyboardUtils.isKeyboardShow(this)) {
                scrollToBottom()
            }
        }
        // Pulling down loads older messages before the first one shown
        mBinding.refreshLayout.setOnRefreshListener {
            // With zero or one item, no request is made and the spinner simply stops after 200 ms.
            // Otherwise the first item's publicId is sent as the anchor.
            if (adapter!!.data.size > 1) {
                loadChatHistory(true, (adapter!!.data[0] as TyMsgBean).publicId)
            } else {
                mBinding.refreshLayout.finishRefresh(200)
            }
        }
        mBinding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // autoScroll is only updated once scrolling stops. canScrollVertically(1) is false
                // when the list cannot move further down, meaning the user rests at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 检查是否滚动到底部
                    if (!recyclerView.canScrollVertically(1)) {
                        // 滚动到底部
                        autoScroll = true
                    } else {
                        // 未滚动到底部
                        autoScroll = false
                    }
                }
            }
        })
    }

    /**
     * The body always carries simple=false and is signed before sending. The LiveData is observed
     * with this activity as lifecycle owner. HistoryObserver then decides between prepending and
     * appending, based on isRefresh.
     */
    fun loadChatHistory(isRefresh: Boolean, id: Int) {
        val body: MutableMap<String, Any> = ArrayMap<String, Any>()
        body["simple"] = false
        if (id != 0) {
            body["id"] = id
        }
        ServiceLocator.getChatApi().getChatHistory(RequestSigner.signJsonBody(body)).observe(
            this,
            CommonBaseObserver(HistoryObserver(isRefresh, this))
        )
    }

    fun observeMessages() {
        // The second argument, true, registers the observer. onDestroy passes false with the same
        // instance to remove it.
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeReceiveMessage(object : Observer<List<ChatRoomMessage>> {
                override fun onEvent(p0: List<ChatRoomMessage>?) {
                    Log.d("TAGGGG", p0.toString())
                    val list = ArrayList<TyMsgBean>()
                    for (chatRoomMessage in p0!!) {
                        // Only FullTxt messages are kept. If a message's attachStr fails to parse
                        // as MsgFullTxtBean, the exception is swallowed and that message is
                        // dropped.
                        if (chatRoomMessage.subtype == MessageType.FullTxt.id) {
                            try {
                                val bean: MsgFullTxtBean = gson.fromJson<MsgFullTxtBean>(chatRoomMessage.attachStr, object : TypeToken<MsgFullTxtBean>() {}.type)
                                val tyMsgBean = TyMsgBean(chatRoomMessage)
                                var accid = chatRoomMessage.fromAccount
                                // Sender accounts carry an "ml-" prefix in front of the user id
                                accid = accid.replace("ml-", "")
                                if (accid == UserSession.getInstance().userInfo.userId) {
                                    tyMsgBean.isSelf = true
                                } else {
                                    tyMsgBean.isSelf = false
                                }
                                tyMsgBean.isHistory = false
                                tyMsgBean.userId = accid
                                // Type 14 is the same type the history items use, so both kinds
                                // render alike.
                                tyMsgBean.setItemType(14)
                                tyMsgBean.content = bean.text
                                tyMsgBean.setAvatar(bean.avatar)
                                tyMsgBean.setNickname(bean.nickname)
                                tyMsgBean.ext = bean.ext
                                tyMsgBean.timestamp = chatRoomMessage.time
                                list.add(tyMsgBean)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // The batch is appended even when it is empty. The jump to the end happens
                    // only if the user was last idle at the bottom.
                    adapter!!.addData(list)
                    if (autoScroll) {
                        scrollToBottom()
                    }
                }
            }.also { messageObserver = it }, true)
    }

    override fun onDestroy() {
        // Unregistering before super stops NIM from calling into a destroyed activity's adapter.
        messageObserver?.let {
            NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(it, false)
        }
        super.onDestroy()
    }

    fun scrollToBottom() {
        // Skips empty lists. Otherwise it jumps to index size minus one, e.g. position 4 of 5
        // items.
        if (adapter != null && (adapter?.data?.size ?: 0) > 0) {
            mBinding.messageList.scrollToPosition(adapter?.data?.size!! - 1)
        }
    }

    fun sendMessage(text: String) {
        // Callers pass already-trimmed text, so whitespace-only input also lands here. It shows a
        // toast and makes no request.
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.showToast(this,"消息不能为空")
            return
        }
        val body: MutableMap<String, Any> = ArrayMap<String, Any>()
        body["headLine"] = false
        body["text"] = text
        ServiceLocator.getChatApi()
            .sendTextMessage(RequestSigner.signJsonBody(body))
            .observe(
                this,
                CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                    override fun onSuccess(response: ApiResponse<Boolean>?) {
                        // Clearing the field runs the TextWatcher, which deselects the send
                        // button. The input is only cleared after the server accepts the message,
                        // so a failed send keeps the text.
                        mBinding.editInput.setText("")
                    }

                    override fun onFail(msg: String) {
                        super.onFail(msg)
                        ToastUtils2.showToast(this@PublicChatAc, msg)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
            )
    }

    /**
     * Holds the activity to reach its adapter and refresh layout. isRefresh is fixed per request
     * and chooses between top insertion and bottom append.
     */
    private class HistoryObserver(
        private val isRefresh: Boolean,
        val owner: PublicChatAc
    ) : ResponseCallback<ApiResponse<MakeFdChatInfoBean>>() {
        override fun onSuccess(response: ApiResponse<MakeFdChatInfoBean>?) {
            val list = ArrayList<TyMsgBean>()
            if (response!!.data.chatList.size > 0) {
                for (i in 0 until response.data.chatList.size) {
                    val msg = TyMsgBean()
                    // Each chatList element is cast to MsgFullTxtBean. isSelf is true when its
                    // userId equals the session user's id.
                    if ((response.data.chatList?.get(i) as MsgFullTxtBean).userId == UserSession.getInstance().userInfo.userId) {
                        msg.isSelf = true
                    } else {
                        msg.isSelf = false
                    }
                    msg.isHistory = true
                    msg.publicId = (response.data.chatList?.get(i) as MsgFullTxtBean).id
                    // Appending "" turns the id into a String, matching the form live messages
                    // store.
                    msg.userId = (response.data.chatList?.get(i) as MsgFullTxtBean).userId + ""
                    msg.setItemType(14)
                    msg.content = (response.data.chatList?.get(i) as MsgFullTxtBean).text
                    msg.setAvatar((response.data.chatList?.get(i) as MsgFullTxtBean).avatar)
                    msg.setNickname((response.data.chatList?.get(i) as MsgFullTxtBean).nickname)
                    msg.ext = (response.data.chatList?.get(i) as MsgFullTxtBean).ext
                    msg.timestamp = (response.data.chatList?.get(i) as MsgFullTxtBean).timestamp
                    list.add(msg)
                }
            }
            // Older pages go in at index 0, so they sit above what is already shown. The refresh
            // indicator is then closed after 200 ms.
            if (isRefresh) {
                owner.adapter!!.addData(0, list)
                owner.mBinding.refreshLayout.finishRefresh(200)
            } else {
                owner.adapter!!.addData(list)
                owner.scrollToBottom()
            }
        }

        override fun onFail(msg: String) {
            super.onFail(msg)
            // Only a pull-to-refresh has a spinner to stop. A failed first load leaves the list
            // unchanged.
            if (isRefresh) {
                owner.mBinding.refreshLayout.finishRefresh(200)
            }
        }

        override fun onFinish() {
            super.onFinish()
        }
    }
}
