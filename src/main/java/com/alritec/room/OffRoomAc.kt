/*
 * Shows the screen that appears after a room stops broadcasting, in one of two modes chosen by the
 * "isAudio" extra. The start helper passes a CloseInfo, and startWithCover passes plain cover and
 * title strings. initView reads the matching extras and fills the shared header (cover image and
 * title). In audio mode it shows the open duration and turnover. Otherwise it shows a two-column
 * grid of other rooms filled by loadRoomList, and tapping a tile joins that room and closes this
 * screen.
 */
package com.alritec.room

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.chatroom2.ChatRoomManager
import app.chatroom2.EventTracker
import app.channel.RequestSigner
import app.common.ImageLoader
import app.common.ScreenUtils
import app.network.ResponseCallback
import app.service.ServiceLocator
import com.alritec.module_base.base.BaseActivity
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.CloseInfo
import com.alritec.module_base.base_api.res_data.RoomItemInfo
import com.alritec.module_base.widget.GridSpacingItemDecoration
import com.alritec.module_home.adapters.RecommandOffRoomAdapter
import com.alritec.module_network.bean.ApiResponse
import com.alritec.room.databinding.ActivityOffRoomBinding
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

class OffRoomAc : BaseActivity<ActivityOffRoomBinding>(R.layout.activity_off_room){
    /**
     * Created only in the non-audio branch of initView, so loadRoomList and the click handler must
     * not run before that branch has assigned it.
     */
    lateinit var roomAdapter: RecommandOffRoomAdapter
    var isAudio = true
    var closeInfo: CloseInfo = CloseInfo()
    var cover = ""
    var roomTitle = ""

    /**
     * The extra keys written here must match the keys initView reads back.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, isAudio: Boolean, closeInfo: CloseInfo) {
            val intent = Intent(context, OffRoomAc::class.java)

            intent.putExtra("isAudio", isAudio)
            intent.putExtra("closeInfo", closeInfo)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithCover(context: Context, isAudio: Boolean, cover: String, title: String) {
            val intent = Intent(context, OffRoomAc::class.java)

            intent.putExtra("isAudio", isAudio)
            intent.putExtra("cover", cover)
            intent.putExtra("title", title)

            context.startActivity(intent)
        }
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds. For example, 3725 gives 1
     * h, 2 min and 5 s, which prints as "01:02:05". Hours are not capped at 24, and values of 100
     * or more print with extra digits.
     */
    fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }

    fun loadRoomList() {
        val map = ArrayMap<String, Any>()
        // The request body is an empty map, and only the signed header carries request data.
        val header = RequestSigner.signJsonBody(map)
        ServiceLocator.getGiftRecordApi().getRoomList(header).observe(this,
            CommonBaseObserver(object : ResponseCallback<ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>>() {
                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(response: ApiResponse<CopyOnWriteArrayList<RoomItemInfo>>) {
                    // Replaces the grid's whole list with the returned rooms rather than appending
                    // to it.
                    roomAdapter.setNewInstance(response.data)
                }
            })
        )
    }

    /**
     * Uses the typed overload on API 33 and later, and the older untyped overload with an
     * unchecked cast below that.
     */
    fun <T : Serializable> getSerializableExtraCompat(name: String, clazz: Class<T>): T {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(name, clazz)!!
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            intent.getSerializableExtra(name) as T
        }
    }

    @SuppressLint("NewApi")
    override fun initView() {
        super.initView()
        // A missing flag defaults to audio mode, which then expects a "closeInfo" extra.
        isAudio = intent.getBooleanExtra("isAudio", true)
        if (isAudio) {
            closeInfo = getSerializableExtraCompat("closeInfo", CloseInfo::class.java)
            cover = closeInfo.cover
            roomTitle = closeInfo.title
        } else {
            // These extras are written only by startWithCover, so opening the screen any other way
            // with isAudio false fails here.
            cover = intent.getStringExtra("cover")!!
            roomTitle = intent.getStringExtra("title")!!
        }
        val binding = getBinding()

        // The cover is drawn with 8dp and 72dp values converted to pixels.
        ImageLoader.getInstance().loadRoundedCropSized(binding.avatarImage, cover, ScreenUtils.dp2px(8f), ScreenUtils.dp2px(72f))
        binding.titleText.text = roomTitle

        if (isAudio) {
            binding.leftLayout.visibility = View.VISIBLE
            binding.nameText.text = formatDuration(closeInfo.openTime)
            binding.countText.text = closeInfo.turnover.toString()
            binding.timeText.text = "关播成功"
            binding.rightLayout.visibility = View.GONE
        } else {
            binding.leftLayout.visibility = View.GONE
            binding.timeText.text = "房间已下播"
            binding.rightLayout.visibility = View.VISIBLE

            val rv = binding.memberList
            rv.addItemDecoration(GridSpacingItemDecoration(2, ScreenUtils.dp2px(8f), false))
            rv.layoutManager = GridLayoutManager(rv.context, 2)
            roomAdapter = RecommandOffRoomAdapter()
            rv.adapter = roomAdapter
            // Only taps on the clPartListItem child view reach the listener below.
            roomAdapter.addChildClickViewIds(R.id.clPartListItem)

            roomAdapter.setOnItemChildClickListener { adapter, view, position ->
                EventTracker.getInstance().trackRoomEnter("room_list","not", (roomAdapter.data[position] as RoomItemInfo).roomId)
                ChatRoomManager.getInstance().joinRoom(this, (roomAdapter.data[position] as RoomItemInfo).roomId)
                // Closes this screen so it does not stay beneath the room that was just joined.
                finish()
            }

            loadRoomList()
        }

        binding.offRoomButton.setOnClickListener { finish() }
    }
}
