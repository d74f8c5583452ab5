package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.alritec.module_base.R;

/**
 * Modal progress indicator shown while a room is being entered.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.PlainDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
