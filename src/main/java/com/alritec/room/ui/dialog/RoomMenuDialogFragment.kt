/*
 * Builds a side panel of chat-room actions and runs the action for whichever row is tapped.
 * initData reads the room's role, seat, host and play state from ChatRoomManager, ConfigPrefs and
 * UserCache to choose which entries appear in two lists, and initListeners routes each tap by the
 * item's numeric type. Local toggles such as sound and effects change shared state and redraw the
 * tapped row in place. Server actions put parameters in an ArrayMap, sign it with RequestSigner,
 * and observe the api call with a ResponseCallback that shows the outcome. The nested
 * RoomPkSetDialog edits the PK duration and copies it into the shared room info only after the
 * server accepts it.
 */
package com.alritec.room.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alritec.module_base.base.BaseDialogFragment
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.CloseInfo
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.module_network.bean.ApiResponse
import com.alritec.room.OffRoomAc
import com.alritec.room.R
import com.alritec.room.RoomManagerListDialog
import com.alritec.room.databinding.RoomDialogMenuBinding
import com.alritec.room.ui.adapter.RoomMenuAdapter
import app.chatroom2.ActivityStack
import app.chatroom2.ChatRoomManager
import app.common.ConfigPrefs
import app.common.DialogFragmentUtils
import app.common.RouterNavigator
import app.user.UserCache
import app.channel.RequestSigner
import model.RoomMenuItem
import toast.ToastUtils2
import dialog.CommonDialog
import app.service.ServiceLocator
import app.network.ResponseCallback

/**
 * The panel inflates room_dialog_menu and uses its backgroundView, secondMenuList, menuList,
 * contentFrame and titleText through the binding.
 */
class RoomMenuDialogFragment :
    BaseDialogFragment<RoomDialogMenuBinding>(R.layout.room_dialog_menu) {


    companion object {

        /**
         * roomId may be null. It is stored under "roomId" and read back in readArguments.
         */
        fun newInstance(roomId: String?): RoomMenuDialogFragment {
            val dialog = RoomMenuDialogFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Set only by readArguments from the "roomId" argument, and stays null when newInstance got
     * null. The type 9 entry converts it with toInt, so it must hold a numeric string by the time
     * that row is tapped.
     */
    private var roomId: String? = null
    /**
     * Loaded from ConfigPrefs in initData. It picks the icon and title of the type 10 row and is
     * sent unchanged as "status" when that row is tapped.
     */
    var publicNoticeOpen: Boolean = false

    /**
     * Callback for clearing the public screen without a request, used only by type 8 when roomInfo
     * is null or its role is 2.
     */
    interface OnClearListener {

        fun onClear()

    }

    var clearMessageListener: OnClearListener? = null
    /**
     * Holds the main list built in initData and handed to menuAdapter. initData later declares a
     * local list with the same name for the PK and game entries.
     */
    private var menuItems: MutableList<RoomMenuItem>? = null

    /**
     * Feeds secondMenuList (see initView) with the general entries built in initData.
     */
    private val menuAdapter: RoomMenuAdapter by lazy {
        RoomMenuAdapter()
    }

    /**
     * Feeds menuList with the PK and game entries. Its type numbers overlap with menuAdapter's, so
     * each adapter has its own click listener that reads the types its own way.
     */
    private val pkMenuAdapter: RoomMenuAdapter by lazy {
        RoomMenuAdapter()
    }


    /**
     * Wires both adapters' row clicks. Each branch either changes local state and redraws that
     * row, opens a confirmation first, or dismisses the panel and shows another dialog.
     */
    override fun initListeners() {
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            when (menuAdapter.getItem(position).type) {
                1 -> {
                    dismissAllowingStateLoss()
                    RouterNavigator.openRoomSetting()
                }
                2 -> {
                    // The toast is built before the toggle, so it names the action being taken.
                    // Example: closed is false, so the toast reads "关闭声音", setRoomClosed(true)
                    // runs, and the row then shows room_menu_voice_close with the title "打开声音".
                    ToastUtils.showShort(if (ChatRoomManager.getInstance().closed) "打开声音" else "关闭声音")
                    ChatRoomManager.getInstance().setRoomClosed(!ChatRoomManager.getInstance().closed)
                    // Changing the item object in place and calling notifyItemChanged redraws only
                    // this row, so the panel stays open for the next toggle.
                    val item = menuAdapter.getItem(position)
                    item.icon =
                        if (ChatRoomManager.getInstance().closed) R.drawable.room_menu_voice_close else R.drawable.room_menu_voice_open
                    item.title = if (!ChatRoomManager.getInstance().closed) "关闭声音" else "打开声音"
                    menuAdapter.notifyItemChanged(position)
                }
                3 -> {
                    // Same pattern as sound, applied to the SVGA preference. The toast is read
                    // before the flip, and the icon and title are read after it.
                    ToastUtils.showShort(if (ConfigPrefs.isSvgaOpen()) "关闭特效" else "打开特效")
                    ConfigPrefs.setSvgaOpen(!ConfigPrefs.isSvgaOpen())
                    val item = menuAdapter.getItem(position)
                    item.icon =
                        if (ConfigPrefs.isSvgaOpen()) R.drawable.room_menu_anim_close else R.drawable.room_menu_anim_open
                    item.title = if (!ConfigPrefs.isSvgaOpen()) "打开特效" else "关闭特效"
                    menuAdapter.notifyItemChanged(position)
                }
                4 -> {
                    dismissAllowingStateLoss()
                    // The panel dismisses itself first and then shows the next dialog on
                    // parentFragmentManager, since a child manager would be torn down along with
                    // this fragment. showDialogIfAbsent is used so that repeated taps do not stack
                    // copies.
                    DialogFragmentUtils.showDialogIfAbsent(
                        VoiceSettingDialog(),
                        parentFragmentManager
                    )
                }

                5 -> {
                    dismissAllowingStateLoss()
                    DialogFragmentUtils.showDialogIfAbsent(
                        RoomManagerListDialog(),
                        parentFragmentManager
                    )
                }
                6 -> {
                    dismissAllowingStateLoss()
                    DialogFragmentUtils.showDialogIfAbsent(
                        RoomBlackListDialog(),
                        parentFragmentManager
                    )

                }
                7 -> {

                    // The panel stays open and the confirmation sheet is shown on
                    // childFragmentManager. Confirming clears charm for the whole room, because
                    // clearCharm gets no user id.
                    val dialogA =
                        BaseRoomBtmDialog("取消", "清空", "清空魅力值", "确认清空直播间所有魅力值？")
                    dialogA.setOnConfirmListener(object :BaseRoomBtmDialog.OnConfirmListener{
                        override fun onConfirm() {
                            dialogA.dismiss()
                            clearCharm("")
                        }

                    })
                    dialogA.show(childFragmentManager)

                }
                8 -> {
                    // A null roomInfo or a role of 2 takes the local path through
                    // clearMessageListener with no confirmation. Any other role asks for
                    // confirmation and then clears on the server through clearPublicMessage.
                    val userRole = ChatRoomManager.getInstance().roomInfo
                   if (userRole == null || userRole.role == 2){
                       clearMessageListener?.onClear()
                   }else{
                    val dalog = CommonDialog(requireContext())
                    dalog.setTitle("提示")
                    dalog.setMessage("确认要清除房间内公屏消息吗？")
                    dalog.setPositiveButton("确定") { v -> // 确定按钮的点击事件
                        dalog.dismiss()
                        clearPublicMessage()

                    }
                    dalog.setNegativeButton("取消") { v -> // 取消按钮的点击事件
                        dalog.dismiss()
                    }
                    dalog.show()
                   }
                }
                9 -> {
                    // A status of 0 joins the room directly with the numeric roomId and closes the
                    // panel. Any other status asks for confirmation before closing the room,
                    // matching the "开播"/"关播" title chosen in initData.
                    if (ChatRoomManager.getInstance().status == 0){
                        //进入房间
                        ChatRoomManager.getInstance().joinRoomById(requireActivity(), roomId!!.toInt())
                        dismissAllowingStateLoss()
                    }else{
                        val dialog =
                            BaseRoomBtmDialog("取消", "关闭", "关闭直播", "确定关闭直播间？")
                        dialog.setOnConfirmListener(object :BaseRoomBtmDialog.OnConfirmListener{
                            override fun onConfirm() {
                                // requireActivity is passed as the lifecycle owner, so the close
                                // result is still delivered after this panel is dismissed on the
                                // next line.
                                closeRoom(requireActivity(),roomId!!.toInt())
                                dialog.dismiss()
                            }

                        })
                        dialog.show(childFragmentManager)
                    }

                }
                10->{
                    // The request goes out before the dismissal, so its toast arrives after the
                    // panel is gone.
                    togglePublicNotice(publicNoticeOpen)
                    dismissAllowingStateLoss()
                }

            }
        }


        // Handles the second list. Its rows exist only when roomInfo was non-null with a role
        // other than 2 (see initData), which is why roomInfo is read here without a null check.
        pkMenuAdapter.setOnItemClickListener { adapter, _, position ->
            when (pkMenuAdapter.getItem(position).type) {

                1 -> {
                    // A category of 5 blocks both starting and stopping PK, with a toast saying PK
                    // cannot be operated during a game, and the panel stays open.
                    if (ChatRoomManager.getInstance().roomInfo.category == 5) {
                        ToastUtils2.showToast(context, "游戏中不操作PK")
                       return@setOnItemClickListener
                    }

                    // A category other than 6 sends startPk and a category of 6 sends stopPk.
                    // Either way the panel closes only when the request succeeds.
                    if (ChatRoomManager.getInstance().roomInfo.category != 6) {
                        startPk()
                    } else {
                        stopPk()
                    }
                }

                2 -> {
                    // The PK time sheet opens over the panel without dismissing it.
                    RoomPkSetDialog().show(parentFragmentManager)
                }

                3 -> {
                    // A category of 6 blocks game selection with a toast. Otherwise the panel
                    // closes and the game picker opens on the parent manager.
                    if (ChatRoomManager.getInstance().roomInfo.category == 6){
                        ToastUtils2.showToast(context, "PK中不能操作游戏")
                        return@setOnItemClickListener
                    }
                    dismissAllowingStateLoss()
                    //选择游戏
                    DialogFragmentUtils.showDialogIfAbsent(
                        GameSelectedDialog(),
                        parentFragmentManager
                    )
                }

                4 -> {
                    // stopGame is sent only when the category is 5, and the panel closes in every
                    // case, so in other categories this row just closes the menu.
                    if (ChatRoomManager.getInstance().roomInfo.category == 5) {
                        stopGame()
                    }
                    dismissAllowingStateLoss()
                }

            }
        }
    }

    /**
     * Reads back the key written by newInstance. A missing arguments bundle leaves roomId null.
     */
    override fun readArguments() {
        roomId = arguments?.getString("roomId")
    }

    /**
     * The window spans the full screen height, wraps its content in width, and is pinned to the
     * end edge. FLAG_LAYOUT_IN_SCREEN lets it lay out over the status bar area.
     */
    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.getScreenHeight()
            )
            // 进入和退出的动画
            setWindowAnimations(R.style.CommonShowDialogRight)
            setGravity(Gravity.END)
        }
    }


    /**
     * Builds both lists from the current room state each time it runs. The order of the add calls
     * is the order shown on screen, and types are added only where their conditions hold.
     */
    override fun initData() {
        // Comparing with true maps a null or false preference to false.
        publicNoticeOpen = ConfigPrefs.isRoomPubScreenOpen() == true
        menuItems = ArrayList()
        val roomInfo = ChatRoomManager.getInstance().roomInfo
        // Room info is offered to any role other than 2 when roomInfo exists, and to a "checker"
        // user type even when roomInfo is null.
        if ((roomInfo != null && roomInfo.role != 2) ||
            ("checker" == UserCache.getInstance().userInfo.userType)
        ) menuItems?.add(
            RoomMenuItem(
                1,
                R.drawable.room_menu_info,
                "房间信息"
            )
        )
        menuItems?.add(
            RoomMenuItem(
                2,
                if (ChatRoomManager.getInstance().closed) R.drawable.room_menu_voice_close else R.drawable.room_menu_voice_open,
                if (ChatRoomManager.getInstance().closed) "打开声音" else "关闭声音"
            )
        )
        menuItems?.add(
            RoomMenuItem(
                3,
                if (ConfigPrefs.isSvgaOpen()) R.drawable.room_menu_anim_close else R.drawable.room_menu_anim_open,
                if (ConfigPrefs.isSvgaOpen()) "关闭特效" else "打开特效"
            )
        )
        // The mixer entry appears only while the user is on a seat.
        if (ChatRoomManager.getInstance().isOnSeat) {
            menuItems?.add(
                RoomMenuItem(
                    4,
                    R.drawable.room_menu_console,
                    "调音台"
                )
            )
        }
        // Room management entries require a non-null roomInfo with a role other than 2. Within
        // that group, only role 0 also gets the administrator list.
        if (roomInfo != null && roomInfo.role != 2) {
            if (roomInfo.role == 0) {
                menuItems?.add(
                    RoomMenuItem(
                        5,
                        R.drawable.room_menu_master,
                        "管理员"
                    )
                )
            }
            menuItems?.add(
                RoomMenuItem(
                    6,
                    R.drawable.room_menu_black,
                    "黑名单"
                )
            )
            menuItems?.add(
                RoomMenuItem(
                    7,
                    R.drawable.room_menu_clear,
                    "清魅力值"
                )
            )
            // The start/close entry is added only for the host, and its title follows status: 0
            // gives "开播".
            if (ChatRoomManager.getInstance().isHost()) menuItems?.add(
                RoomMenuItem(
                    9,
                    R.drawable.room_menu_room_open_close,
                    if (ChatRoomManager.getInstance().status == 0) "开播" else "关播"
                )
            )

            // The icon and title follow publicNoticeOpen as read from ConfigPrefs at the top of
            // this method.
            menuItems?.add(
                RoomMenuItem(
                    10,
                    if (publicNoticeOpen) R.drawable.ic_pub_close else R.drawable.ic_pub_on,
                    if (publicNoticeOpen) "打开公屏" else "关闭公屏"
                )
            )

        }
        // Clearing the public screen is always listed and always comes last. Its tap handler
        // decides between the local and the server path.
        menuItems?.add(
            RoomMenuItem(
                8,
                R.drawable.room_menu_clear_chat,
                "清公屏"
            )
        )
        menuAdapter.setNewInstance(menuItems)
        // This local list shadows the menuItems field from here on, so the visibility checks below
        // look only at the PK and game entries.
        val menuItems: MutableList<RoomMenuItem> = ArrayList()
        if (roomInfo != null && roomInfo.role != 2) {
            // Each capability adds a pair of entries: isCanPk adds types 1 and 2, and isCanGame
            // adds types 3 and 4.
            if(roomInfo.isCanPk) {
                menuItems.add(
                    RoomMenuItem(
                        1,
                        R.drawable.room_menu_pk,
                        if (ChatRoomManager.getInstance().category != 6) "开启PK" else "关闭PK"
                    )
                )
                menuItems.add(RoomMenuItem(2, R.drawable.room_menu_pk_set, "PK设置"))
            }

            if(roomInfo.isCanGame){
                menuItems.add(RoomMenuItem(3, R.drawable.room_menu_game,  "选择游戏"))
                menuItems.add( RoomMenuItem(4, R.drawable.room_menu_game,"关闭游戏"))
            }
        }
        pkMenuAdapter.setNewInstance(menuItems)

        // The checks cover only the second list's views. Example: a null roomInfo leaves the list
        // empty, so contentFrame, titleText and menuList are gone while secondMenuList still shows
        // the general entries.
        binding.contentFrame.visibility = if (menuItems.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.titleText.visibility = if (menuItems.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.menuList.visibility = if (menuItems.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The top spacer view takes the status bar's height, so content below it starts under the bar
     * while the window itself covers it.
     */
    override fun initView() {
        val params = binding.backgroundView.layoutParams as ConstraintLayout.LayoutParams
        params.height = BarUtils.getStatusBarHeight()
        binding.backgroundView.layoutParams = params
        // The general entries go to secondMenuList and the PK and game entries go to menuList. The
        // adapters' names are swapped relative to the view ids.
        binding.secondMenuList.adapter = menuAdapter
        binding.menuList.adapter = pkMenuAdapter
    }

    /**
     * Sends isOpen as the new status for the current room. It does not change publicNoticeOpen or
     * ConfigPrefs itself, and a failure shows the message from onFail as a toast.
     */
    fun togglePublicNotice(isOpen: Boolean) {
        val params = ArrayMap<String, Any>()
        params["status"] = isOpen
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId

        ServiceLocator.getGiftRecordApi()
            .setRoomMsgStatus(
                RequestSigner.signJsonBody(
                    params
                )
            )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun showErrorMsg(): Boolean {
                    return false
                }

                public override fun onSuccess(data: ApiResponse<Boolean>) {
                    ToastUtils2.showToast(context, "操作成功")
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onErrorCode(code: Int, msg: String) {
                    super.onErrorCode(code, msg)
                }
            }))
    }

    /**
     * Asks the server to start PK in the current room. The panel closes only on success, and a
     * failure toasts the message and leaves the panel open.
     */
    fun startPk(){
        val params = ArrayMap<String, Any>()
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        ServiceLocator.getGiftRecordApi()
            .startPk(
                RequestSigner.signJsonBody(
                    params
                )
            )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                public override fun onSuccess(data: ApiResponse<Boolean>) {
                    dismissAllowingStateLoss()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            }))
    }
    /**
     * The mirror of startPk using endPk, with the same rule of closing on success and toasting on
     * failure.
     */
    fun stopPk(){
        val params = ArrayMap<String, Any>()
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        ServiceLocator.getGiftRecordApi()
            .endPk(
                RequestSigner.signJsonBody(
                    params
                )
            )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun showErrorMsg(): Boolean {
                    return false
                }

                public override fun onSuccess(data: ApiResponse<Boolean>) {
                    dismissAllowingStateLoss()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onErrorCode(code: Int, msg: String) {
                    super.onErrorCode(code, msg)
                }
            }))
    }

    /**
     * Sends opType 2 with the current room id through gameOp. It is called only when roomInfo's
     * category is 5, and success shows a generic success toast.
     */
    fun stopGame(){
        val params = ArrayMap<String, Any>()
        params["opType"] = 2
        params["roomId"] = ChatRoomManager.getInstance().currentRoomId
        ServiceLocator.getGiftRecordApi()
            .gameOp(
                RequestSigner.signJsonBody(
                    params
                )
            )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                override fun showErrorMsg(): Boolean {
                    return false
                }

                public override fun onSuccess(data: ApiResponse<Boolean>) {
                    ToastUtils2.showToast(context, "操作成功")
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onErrorCode(code: Int, msg: String) {
                    super.onErrorCode(code, msg)
                }
            }))
    }

    /**
     * Returns without a request when roomInfo is null. A null or empty userId leaves the key out,
     * so the request names only the room; otherwise it also carries userId.
     */
    fun clearCharm(userId:String?){
        val userRole = ChatRoomManager.getInstance().roomInfo?:return
        val params = ArrayMap<String, Any>()
        params["roomId"] = userRole.roomId
        if(!TextUtils.isEmpty(userId)){
            params["userId"] = userId!!
        }
        ServiceLocator.getGiftRecordApi()
            .clearCharm(
                RequestSigner.signJsonBody(
                    params
                )
            )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                public override fun onSuccess(data: ApiResponse<Boolean>) {
                    ToastUtils2.showToast(context, "清除成功")
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showToast(context, msg)
                }
            }))
    }
    /**
     * Returns without a request when roomInfo is null. On success it shows a long toast and closes
     * the panel, and on failure it keeps the panel open and shows the message as a long toast.
     */
    fun clearPublicMessage(){
        val userRole = ChatRoomManager.getInstance().roomInfo?:return

        val params = ArrayMap<String, Any>()
        params["roomId"] = userRole.roomId
        ServiceLocator.getGiftRecordApi()
            .clearMsg(
                RequestSigner.signJsonBody(
                    params
                )
            )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                public override fun onSuccess(data: ApiResponse<Boolean>) {
                    ToastUtils2.showLongToast(context, "操作成功")
                    dismissAllowingStateLoss()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtils2.showLongToast(context, msg)

                }
            }))
    }


    /**
     * lifecycleOwner must not be null, because !! throws otherwise. requireActivity is taken
     * before the request, which throws if the panel is detached, so the success path can start
     * OffRoomAc and finish that same activity later.
     */
    fun closeRoom(lifecycleOwner: LifecycleOwner?, roomId:Int) {
        val params = ArrayMap<String, Any>()
        params["roomId"] = roomId
        val hostActivity = requireActivity()

        ServiceLocator.getGiftRecordApi()
            .closeRoom(RequestSigner.signJsonBody(params))
            .observe(
                lifecycleOwner!!,
                CommonBaseObserver(object : ResponseCallback<ApiResponse<CloseInfo>>() {
                    // Failures are reported through onErrorCode below, which toasts on the top
                    // activity from ActivityStack rather than on this fragment's context.
                    override fun showErrorMsg(): Boolean {
                        return false
                    }



                    public override fun onSuccess(response: ApiResponse<CloseInfo>?) {
                        // The room is left before the close screen starts and the host activity
                        // finishes. response must be non-null here, because !! throws otherwise.
                        ChatRoomManager.getInstance().exitRoom()

                        OffRoomAc.start(hostActivity, true, response!!.data)

                        hostActivity.finish()
                        dismissAllowingStateLoss()

                    }

                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onErrorCode(code: Int, msg: String) {
                        super.onErrorCode(code, msg)
                        // The top activity is used, so the toast can still appear while this panel
                        // is being dismissed.
                        ToastUtils2.showToast(ActivityStack.getTopActivity(), msg)
                    }
                }))
    }

    /**
     * A bottom sheet for choosing a PK duration of 5, 10 or 30. It keeps the choice in
     * selectedTime and sends it only when the save button is tapped.
     */
    class RoomPkSetDialog : BaseBottomDialog(){
        /**
         * Starts at roomInfo's pkTime in bindView, so saving without changing the choice resends
         * the current value, even one outside 5, 10 and 30.
         */
        private var selectedTime: Int = 0

        override fun getLayoutRes(): Int {
            return R.layout.room_pk_layout
        }


        override fun bindView(v: View?) {
            // roomInfo is read without a null check, so this sheet expects a joined room. The
            // check listener is registered before the preselection below, so that preselection
            // also passes through onPkTimeChecked.
            selectedTime = ChatRoomManager.getInstance().roomInfo.pkTime
            val rg = v!!.findViewById<RadioGroup>(R.id.rg)
            val iv_close = v.findViewById<ImageView>(R.id.iv_close)
            val rb5= v.findViewById<RadioButton>(R.id.rb5)
            val rb10= v.findViewById<RadioButton>(R.id.rb10)
            val rb30= v.findViewById<RadioButton>(R.id.rb30)
            iv_close.setOnClickListener{onCloseClick(it)}
            v.findViewById<Button>(R.id.btn_save).setOnClickListener{onSaveClick(it)}
            rg.setOnCheckedChangeListener {group, checkedId ->  onPkTimeChecked(group, checkedId)}

            // Only 5, 10 and 30 match a button. Any other stored value leaves every button
            // unchecked and is kept in selectedTime as it is.
            when (ChatRoomManager.getInstance().roomInfo.pkTime) {
                5 ->{
                    rb5.isChecked = true
                }
                10 ->{
                    rb10.isChecked = true
                }
                30 ->{
                    rb30.isChecked = true
                }
            }
        }

        private fun onCloseClick(v: View?) {
            dismiss()
        }

        /**
         * Ids other than the three buttons leave selectedTime unchanged.
         */
        private fun onPkTimeChecked(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb5 -> selectedTime = 5
                R.id.rb10 -> selectedTime = 10
                R.id.rb30 -> selectedTime = 30
            }
        }

        private fun onSaveClick(v: View?) {
            savePkTime(selectedTime)
        }
        /**
         * The shared roomInfo pkTime is updated only inside onSuccess and after the dismissal. A
         * failed save toasts the message and leaves both the sheet and the stored time as they
         * were.
         */
        fun savePkTime(pkTime:Int){
            val params = ArrayMap<String, Any>()
            params["pkTime"] = pkTime
            params["roomId"] = ChatRoomManager.getInstance().currentRoomId
            ServiceLocator.getGiftRecordApi()
                .setPkTime(
                    RequestSigner.signJsonBody(
                        params
                    )
                )
                .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<Boolean>>() {
                    override fun showErrorMsg(): Boolean {
                        return false
                    }

                    public override fun onSuccess(data: ApiResponse<Boolean>) {
                        ToastUtils2.showToast(context, "操作成功")
                        dismiss()
                        ChatRoomManager.getInstance().roomInfo.pkTime = pkTime
                    }

                    override fun onFail(msg: String) {
                        super.onFail(msg)
                        ToastUtils2.showToast(context, msg)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onErrorCode(code: Int, msg: String) {
                        super.onErrorCode(code, msg)
                    }
                }))
        }


    }
}
