/*
 * Base dialog that inflates a data-binding layout while it is being constructed, makes it the
 * content and sizes the window to wrap content. On creation it runs setupWindow and then
 * onViewReady, so subclasses set window behaviour before filling their views; dismiss closes the
 * dialog first and then unbinds the binding.
 */
package app.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alritec.module_base.R

/**
 * 基础Binding弹窗
 *
 * VBD Binding类型
 *
 */
abstract class BaseBindingDialog<VBD : ViewDataBinding>(
    context: Context,
    @LayoutRes
    val layoutRes: Int,
    themeResId: Int = R.style.centerDialogAnimStyle,
) : Dialog(context, themeResId) {

    /**
     * Bound in the property initializer, so the views exist before onCreate and before any
     * subclass constructor body runs; the non-null assertion throws if bind returns null.
     */
    var mBinding: VBD = DataBindingUtil.bind<VBD>(
        LayoutInflater.from(context).inflate(layoutRes, null, false)
    )!!.also {
        setContentView(it.root)
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    open fun setupWindow() {
        setCancelable(true) //设置是否可用取消的方式关闭弹窗
        setCanceledOnTouchOutside(true)  //设置是否触碰外部区域关闭弹窗
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun dismiss() {
        super.dismiss()
        mBinding.unbind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        onViewReady()
    }

    open fun onViewReady() {}
}
