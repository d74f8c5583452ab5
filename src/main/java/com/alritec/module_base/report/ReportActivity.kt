/*
 * Builds a report form: the screen is opened with "type" and "id" string extras and shows either a
 * room or user header loaded from the server, an ID input field, or neither. The user picks one
 * reason from a server-loaded grid, and the selection is held in the static selectedReasonIndex
 * that RvReportTypeAdapter reads when drawing. Chosen photos live in selectedImages and are copied
 * into ReportImgAdapter after every change. On submit the form is validated and parameters are
 * built by type. The first photo is then uploaded, and the signed report request is sent only
 * after that upload succeeds.
 */
package com.alritec.module_base.report

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.LogUtil
import app.channel.RequestSigner
import app.chatroom2.ImageUploader
import app.common.ClickUtils
import app.common.ImageLoader
import app.common.PhotoPicker
import app.common.ScreenUtils
import app.network.ResponseCallback
import app.service.ServiceLocator
import toast.ToastUtils2
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alritec.module_base.BigImgActivity
import com.alritec.module_base.R
import com.alritec.module_base.base.BaseActivity
import com.alritec.module_base.base_api.net.CommonBaseObserver
import com.alritec.module_base.base_api.res_data.ReportReasonBean
import com.alritec.module_base.base_api.res_data.RoomInfo
import com.alritec.module_base.base_api.res_data.UserInfo
import com.alritec.module_base.base_util.BaseViewHolderEx
import com.alritec.module_base.databinding.ActivityReportBinding
import com.alritec.module_base.widget.GridSpacingItemDecoration
import com.alritec.module_network.bean.ApiResponse
import com.alibaba.android.arouter.facade.annotation.Route
import com.ypx.imagepicker.bean.ImageItem
import kotlin.jvm.JvmStatic

/**
 * The screen is opened by this route path, and callers must put both the "type" and "id" string
 * extras, because initView reads them with non-null assertions.
 */
@Route(path = "/module_base/REPORT")
class ReportActivity : BaseActivity<ActivityReportBinding>(R.layout.activity_report) {
    /**
     * Holds the chosen photos; the adapter keeps its own copy, so every change here must be
     * followed by imgAdapter.setData for the grid to update.
     */
    private val selectedImages = ArrayList<ImageItem>()
    /**
     * Created in initView; pickImages and the remove callback dereference it with !!, so they work
     * only after initView has run.
     */
    var imgAdapter: ReportImgAdapter? = null
    /**
     * Compared against the companion type constants; for every type except showIdType, this string
     * itself is sent as reportType.
     */
    private var type: String = ""
    /**
     * Holds the code of the selected reason as a string, or empty when none is selected;
     * submitReport refuses to send while it is empty.
     */
    private var reportReason: String = ""
    /**
     * Taken from the "id" extra; it is used to load the header and is sent as targetId for
     * non-showId reports.
     */
    private var targetId: String = ""

    private fun pickImages() {
        // The current selection is passed to the picker, which hands back the whole selection.
        // An empty result leaves the list and adapter untouched.
        PhotoPicker.getInstance().pickMultiplePhotos(this, selectedImages){ result ->
                if (result.size > 0) {
                    selectedImages.clear()
                    selectedImages.addAll(result)
                    // The list is non-empty here, so setData adds no blank placeholder and the add
                    // cell is no longer shown.
                    imgAdapter!!.setData(selectedImages)
                }

        }
    }


    /**
     * Fills the shared header (ivCover, tvTitle, tvShowId) from room details; a null or empty id
     * returns before any request is made.
     */
    private fun loadRoomInfo(roomId: String?) {
        if(TextUtils.isEmpty(roomId)){
            return
        }

        LogUtil.noOpLog("getRoomDetail : $roomId")
        // The parameters are signed into a JSON body by RequestSigner, and the response is
        // observed with this activity as the owner.
        val params = ArrayMap<String, Any?>()
        params.put("roomId", roomId)
        ServiceLocator.getGiftRecordApi().getRoomDetail(
            RequestSigner.signJsonBody(params)
        )
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<RoomInfo>>() {
                override fun onErrorCode(code: Int, msg: String) {
                    super.onErrorCode(code, msg)
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(roomInfoApiResponse: ApiResponse<RoomInfo>?) {
                    ImageLoader.getInstance().loadRoundedCropSized(
                        binding.ivCover,
                        roomInfoApiResponse!!.data.cover,
                        ScreenUtils.dp2px(12.0f),
                        ScreenUtils.dp2px( 52.0f)
                    )

                    binding.tvTitle.text = roomInfoApiResponse.data.title
                    // specialId wins when present; otherwise showRoomId is used, so specialId ""
                    // and showRoomId 123 give "ID 123".
                    binding.tvShowId.text = if (TextUtils.isEmpty(roomInfoApiResponse.data.specialId)) "ID " + roomInfoApiResponse.data.showRoomId else "ID " + roomInfoApiResponse.data.specialId

                }

                override fun showErrorMsg(): Boolean {
                    return false
                }
            }))
    }


    /**
     * Fills the same header views as loadRoomInfo, but from user data; there is no empty-id check
     * here, so the request is always sent.
     */
    private fun loadUserInfo(userId: String?) {
        val params = ArrayMap<String, Any?>()
        params.put("targetUserId", userId)
        ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(params))
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<UserInfo>>() {
                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(infoApiResponse: ApiResponse<UserInfo>?) {
                    // The avatar goes into the same ivCover view, drawn as a circle sized from
                    // 52dp.
                    ImageLoader.getInstance().loadCircleSized(
                        binding.ivCover,
                        infoApiResponse!!.data.avatar,
                        ScreenUtils.dp2px(52.0f)
                    )
                    binding.tvTitle.text = infoApiResponse.data.nickname
                    binding.tvShowId.text = "ID " + infoApiResponse.data.showUserId
                }
            }))
    }

    /**
     * Each success builds a new reason adapter from the returned list and attaches it to the
     * reason grid.
     */
    private fun loadReportReasons() {
        ServiceLocator.getImageApi().getReportReasonList()
            .observe(this, CommonBaseObserver(object : ResponseCallback<ApiResponse<MutableList<ReportReasonBean>>>() {
                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(reportReasonBeanApiResponse: ApiResponse<MutableList<ReportReasonBean>>?) {
                    val adapter = RvReportTypeAdapter()
                    adapter.setNewInstance(reportReasonBeanApiResponse!!.data)
                    adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                        if (selectedReasonIndex == position) {
                            selectedReasonIndex = -1
                            reportReason = ""
                        } else {
                            selectedReasonIndex = position
                            reportReason =
                                reportReasonBeanApiResponse.data[position].code.toString()
                        }
                        // A full refresh is needed because convert reads the static index, so both
                        // the old and the new selected cells must redraw.
                        adapter.notifyDataSetChanged()
                    }
                    binding.rvReportType.adapter = adapter
                }
            }))
    }

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * is not found, and the method then returns 0.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    override fun initView() {
        super.initView()
        // The companion field outlives activity instances; without this reset, a previous screen's
        // selection would stay highlighted while reportReason is empty.
        selectedReasonIndex = -1
        // A missing "type" or "id" extra throws here through the !! assertion.
        type = intent.getStringExtra("type")!!
        targetId = intent.getStringExtra("id")!!
        // Each branch sets the header and ID-input visibility; a type matching no constant keeps
        // the layout defaults and loads nothing.
        if (type == noneType) {
            binding.layoutTargetInfo.visibility = View.GONE
            binding.layoutIdInput.visibility = View.GONE
        } else if (type == roomType) {
            binding.layoutTargetInfo.visibility = View.VISIBLE
            binding.layoutIdInput.visibility = View.GONE
            loadRoomInfo(targetId)
        } else if (type == userType) {
            binding.layoutTargetInfo.visibility = View.VISIBLE
            binding.layoutIdInput.visibility = View.GONE
            loadUserInfo(targetId)
        } else if (type == showIdType) {
            binding.layoutTargetInfo.visibility = View.GONE
            binding.layoutIdInput.visibility = View.VISIBLE
        }

        // The reason grid uses three columns with 14dp spacing between items.
        binding.rvReportType.layoutManager = GridLayoutManager(
            this,
            3
        )
        binding.rvReportType.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dp2px(14.0f),
                false
            )
        )
        imgAdapter = ReportImgAdapter(this)
        // Taps on the add cell open the picker; taps on a close button remove that photo from
        // selectedImages and push the list back to the adapter.
        imgAdapter!!.setOnImgActionListener(object : ReportImgAdapter.ImgActionListener {
            override fun onAddClick() {
                pickImages()
            }

            override fun onRemove(position: Int) {
                    // When photos exist the adapter holds no placeholder, so its positions match
                    // the indices in selectedImages.
                    selectedImages.removeAt(position)
                    imgAdapter!!.setData(selectedImages)

            }
        })
        // The photo grid uses four columns with 6dp spacing.
        binding.rvImages.layoutManager = GridLayoutManager(
            this@ReportActivity,
            4
        )
        binding.rvImages.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                ScreenUtils.dp2px(6.0f),
                false
            )
        )
        binding.rvImages.adapter = imgAdapter
        // Starting with an empty list makes the adapter show the single add placeholder.
        imgAdapter!!.setData(selectedImages)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length over 100, so 37 characters give "37/100"; this code
                // only displays the count and does not limit the text.
                binding.tvContentCount.text = binding.etContent.text.length.toString() + "/100"
            }
        })
        binding.btnSubmit.setOnClickListener(View.OnClickListener { v: View? ->
            if (ClickUtils.isFastDoubleClick()) return@OnClickListener
            submitReport()
        })
        loadReportReasons()
    }


    /**
     * Checks are made in order: a reason, then at least one photo together with non-blank text,
     * then (for showIdType only) the ID. The first failure shows a toast and returns.
     */
    private fun submitReport() {
        if (TextUtils.isEmpty(reportReason)) {
            ToastUtils2.show(this, "请选择举报类型")
            return
        }

        // The text is read from the etReason view by id and trimmed, so text made only of spaces
        // counts as empty.
        if (selectedImages.size == 0 || TextUtils.isEmpty(
                (findViewById<View?>(R.id.etReason) as EditText).text.toString().trim()
            )
        ) {
            ToastUtils2.show(this, "缺少提交内容")
            return
        }
        // The dialog is shown before the showId check, so that branch must dismiss it itself
        // before returning.
        showLoadingDialog()

        val params = ArrayMap<String, Any?>()
        // showId reports send the typed ID and a reportType of 3 or 1, depending on the checkbox;
        // other types send targetId and the type string.
        if (type == showIdType) {
            if (TextUtils.isEmpty(
                    (findViewById<View?>(R.id.etIdNunmber) as EditText).text.toString().trim()
                )
            ) {
                dismissLoadingDialog()
                ToastUtils2.show(this, "举报ID不能为空")
                return
            }
            params.put(
                "showId", (findViewById<View?>(R.id.etIdNunmber) as EditText).text.toString().trim()
            )
            params.put("reportReason", reportReason)
            params.put(
                "content", (findViewById<View?>(R.id.etReason) as EditText).text.toString().trim()
            )
            if (binding.cbReportType.isChecked()) {
                params.put("reportType", 3)
            } else {
                params.put("reportType", 1)
            }
        } else {
            params.put("targetId", targetId)
            params.put("reportType", type)
            params.put("reportReason", reportReason)
            params.put(
                "content", (findViewById<View?>(R.id.etReason) as EditText).text.toString().trim()
            )
        }
        // Only the first photo is uploaded; index 0 exists because validation has already required
        // at least one photo.
        val mediaPath: String = selectedImages[0].path
        // The report goes out only inside the upload success callback, with the returned URL as
        // "images".
        uploadImage(mediaPath, object : UploadCallback {
            override fun onSuccess(url: String) {
                params.put("images", url)
                ServiceLocator.getImageApi().reportCommon(RequestSigner.signJsonBody(params))
                    .observe(this@ReportActivity, CommonBaseObserver(object : ResponseCallback<ApiResponse<String>>() {
                        // On failure the loading dialog is dismissed and the server's message is
                        // shown; on success the screen shows a toast and closes.
                        override fun onFail(msg: String?) {
                            super.onFail(msg)
                            dismissLoadingDialog()
                            ToastUtils2.show(this@ReportActivity, msg)
                        }

                        override fun onSuccess(stringApiResponse: ApiResponse<String>?) {
                            dismissLoadingDialog()
                            ToastUtils2.show(this@ReportActivity, "举报成功")
                            finish()
                        }
                    }))
            }

            // When the upload fails no report is sent, and the dialog is dismissed so the screen
            // is usable again.
            override fun onFail() {
                dismissLoadingDialog()
                ToastUtils2.show(this@ReportActivity, "上传图片错误")
            }
        })
    }

    /**
     * A small private callback that keeps submitReport independent of ImageUploader's own callback
     * type.
     */
    private interface UploadCallback {
        fun onSuccess(url: String)
        fun onFail()
    }

    /**
     * Passes the path and a fixed argument of 8 to ImageUploader and forwards its failure and
     * success one-to-one to the given callback.
     */
    private fun uploadImage(imagePath: String, callback: UploadCallback) {
        ImageUploader.getInstance().uploadImage(
            this,
            imagePath,
            8,
            object : ImageUploader.UploadCallback {
                override fun onFailure() {
                    callback.onFail()
                }

                override fun onSuccess(imageUrl: String) {
                    callback.onSuccess(imageUrl)
                }
            })
    }

    /**
     * Displays the photo cells; when it has no photos it holds a single blank ImageItem, whose
     * empty path marks it as the add cell.
     */
    class ReportImgAdapter(private val context: Context) :
        RecyclerView.Adapter<ReportImgAdapter.Viewholder>() {
        private val images: MutableList<ImageItem>
        private var listener: ImgActionListener? = null

        interface ImgActionListener {
            fun onAddClick()
            fun onRemove(position: Int)
        }

        init {
            images = ArrayList<ImageItem>()
        }

        fun setOnImgActionListener(listener: ImgActionListener?) {
            this.listener = listener
        }

        /**
         * Copies the list rather than keeping it. An empty list gives one placeholder and a count
         * of 1; two photos give a count of 2 and no add cell.
         */
        fun setData(imgs: List<ImageItem>) {
            images.clear()
            images.addAll(imgs)
            // keep a blank item so the "add picture" cell is shown
            if (imgs.size < 1) {
                images.add(ImageItem())
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
            return Viewholder(
                LayoutInflater.from(context).inflate(R.layout.item_report_img, parent, false)
            )
        }

        /**
         * An empty path draws the add icon and hides the close button; any other path draws the
         * photo and shows the close button.
         */
        override fun onBindViewHolder(holder: Viewholder, position: Int) {
            LogUtil.noOpLog("图片 ： " + images[position].path)
            if (TextUtils.isEmpty(images[position].path)) {
                ImageLoader.getInstance().loadResourceRounded(
                    holder.photoView, R.drawable.icon_report_add_pic,
                    8
                )
                holder.closeView.visibility = View.GONE
            } else {
                holder.closeView.visibility = View.VISIBLE
                ImageLoader.getInstance().loadRoundedOnly(
                    holder.photoView,
                    images[position].path,
                    8
                )
            }


            // A tap on the add cell calls onAddClick; a tap on a photo opens BigImgActivity with
            // just that one path, starting at index 0.
            holder.itemView.setOnClickListener(View.OnClickListener {
                if (TextUtils.isEmpty(images[position].path)) {
                    if (listener != null) {
                        listener!!.onAddClick()
                    }
                } else {
                    val bigImgs: MutableList<String> = ArrayList<String>()
                    bigImgs.add(images[position].path)
                    BigImgActivity.start(context, 0, bigImgs)
                }
            })

            // The position passed on is the one captured when this cell was bound.
            holder.closeView.setOnClickListener(View.OnClickListener {
                if (listener != null) {
                    listener!!.onRemove(position)
                }
            })
        }

        /**
         * The count includes the placeholder when one is present.
         */
        override fun getItemCount(): Int {
            return images.size
        }

        /**
         * Appends to the current items without the placeholder step of setData; a null list throws
         * at the !! assertion.
         */
        fun addData(newImages: List<ImageItem>?) {
            images.addAll(newImages!!)
            notifyDataSetChanged()
        }

        /**
         * The !! assertions make creation fail if the item layout lacks either view id.
         */
        class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var photoView: ImageView
            var closeView: ImageView

            init {
                photoView = itemView.findViewById<ImageView>(R.id.iv_phoho)!!
                closeView = itemView.findViewById<ImageView>(R.id.iv_close)!!
            }
        }
    }

    /**
     * Draws each reason's desc text; the cell whose holder position equals the static
     * selectedReasonIndex gets blue text and the selected background, and all others get grey
     * text.
     */
    private class RvReportTypeAdapter : BaseQuickAdapter<ReportReasonBean, BaseViewHolderEx>(
        R.layout.rv_report_type_item_layout
    ) {
        override fun convert(holder: BaseViewHolderEx, item: ReportReasonBean) {
            val tvReportTxt = holder.getView<TextView>(R.id.tv_report_type_txt)
            val tvTxtLL = holder.getView<LinearLayout>(R.id.mll)
            tvReportTxt.text = item.desc.toString()
            if (selectedReasonIndex == holder.adapterPosition) {
                tvReportTxt.setTextColor(
                    ColorUtils.getColor(
                        R.color.blue_6
                    )
                )
                tvTxtLL.setBackgroundResource(R.drawable.report_type_true)
            } else {
                tvReportTxt.setTextColor(
                    ColorUtils.getColor(
                        R.color.grey_6
                    )
                )
                tvTxtLL.setBackgroundResource(R.drawable.report_type_false)
            }
        }
    }

    companion object {
        /**
         * -1 means no reason is selected; as a companion field it is shared by the adapter and
         * every instance of the activity.
         */
        var selectedReasonIndex = -1
        /**
         * The type constants are compared with the "type" extra in initView and submitReport.
         */
        @JvmStatic
        var roomType = "3"
        @JvmStatic
        var noneType = "2"
        @JvmStatic
        var userType = "1"
        @JvmStatic
        var showIdType = "4"
    }
}
