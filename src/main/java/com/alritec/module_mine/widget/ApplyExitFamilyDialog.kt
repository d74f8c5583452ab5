/*
 * Shows a bottom-sheet confirmation whose confirm button dismisses the dialog and then forwards
 * the click to a caller-supplied listener, while cancel only dismisses. bindView looks up the
 * title, content and confirm views once, and the public setters and the onActivityCreated tag
 * check then change them. A separate id-to-view cache is filled lazily by findCachedView and
 * emptied in onDestroyView.
 */
package com.alritec.module_mine.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.alritec.module_base.base_dialog.BaseBottomDialog
import com.alritec.module_mine.R

class ApplyExitFamilyDialog : BaseBottomDialog() {
    private var onSureClickListener: View.OnClickListener? = null
    private var tipsView: TextView? = null



    private var contentView:TextView? =null
    override fun bindView(v: View?) {
        tipsView = v?.findViewById(R.id.tv_tips)
        contentView = v?.findViewById(R.id.tvContent)
        clearButton = v?.findViewById(R.id.btn_clear)
        // The confirm button is held in a field so the tag branch and the colour and background
        // setters can restyle it later.
        clearButton?.setOnClickListener(this::onSureClick)
        v?.findViewById<Button>(R.id.btn_cancel)?.apply {
            setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss();

    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing; it
     * receives the confirm button as its view.
     */
    private fun onSureClick(view: View) {
        dismiss()
        onSureClickListener?.onClick(view)
    }


    fun setOnSureClickListener(onSureClickListener: View.OnClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_apply_exit_family
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only when shown with this exact tag are title, content and button text and styling
        // overwritten, replacing any earlier setTitle or setContent text.
        if (TextUtils.equals("ApplyExitFamilyDialog",tag)){
            tipsView?.text="是否撤销"
            contentView?.text = "您的退出公会申请 会被撤销"
            tipsView?.text="是否撤销"
            clearButton?.text="退出"
            setButtonTextColor(R.color.white)
            setButtonBackground(R.drawable.shape_c16_blue6)
        }
    }

    /**
     * id is a colour resource, resolved through requireContext, which throws if the fragment is
     * not attached.
     */
    fun setButtonTextColor(id: Int ) {

        clearButton?.setTextColor(ContextCompat.getColor(requireContext(),id))

    }

    fun setButtonBackground(@DrawableRes resId: Int) {
        clearButton?.setBackgroundResource(resId)
    }


    /**
     * Before bindView has run the view is null, so this call is silently ignored.
     */
    fun setContent(content: String?) {

        contentView?.text = content

    }

    fun setTitle(text: String?) {

        tipsView?.text = text
    }


    private var clearButton: Button? = null
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        @JvmStatic
        fun newInstance(): ApplyExitFamilyDialog {
            return ApplyExitFamilyDialog()
        }
    }

    // 清理缓存释放内存
    fun clearViewCache() {
        viewCache.clear()
    }

    // 使用视图缓存减少重复查找
    fun findCachedView(id: Int): View? {
        // A missing root view or id returns null without caching, so a later call looks it up
        // again.
        return viewCache.getOrPut(id) {
            view?.findViewById<View>(id) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied here so views from the destroyed hierarchy are not returned after the view is
        // recreated.
        clearViewCache()
    }

}
