/*
 * Wraps a plain-styled Dialog built from the common layout and offers chainable setters for its
 * title, message and two buttons. The title and both buttons start hidden; setTitle shows the
 * title only for non-empty text, and setting a button's text makes that button visible. Several
 * setters are aliases of the same call: setTitleText; setContentText and setContent; and the
 * positive/confirm and negative/cancel pairs. Nothing appears until show is called.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alritec.module_base.R;

/**
 * Plain prompt dialog: a title, a message and a cancel and a confirm button, each shown only once
 * the caller sets it. The setters return the dialog so calls can be chained; a button without a
 * listener closes the dialog.
 */
public class CommonDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;

    public CommonDialog(Context context) {
        dialog = new Dialog(context, R.style.PlainDialog);
        dialog.setContentView(R.layout.dialog_common);
        titleView = dialog.findViewById(R.id.common_dialog_title);
        messageView = dialog.findViewById(R.id.common_dialog_message);
        cancelButton = dialog.findViewById(R.id.common_dialog_cancel);
        confirmButton = dialog.findViewById(R.id.common_dialog_confirm);
        titleView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        // Default listeners, so a button made visible by setCancelVisible without a listener of
        // its own still closes the dialog.
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> dismiss());
    }

    public CommonDialog setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty or null title hides the title row again instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setTitleText(String title) {
        return setTitle(title);
    }

    /**
     * Unlike the title, this class never hides the message view, even for empty text.
     */
    public CommonDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialog setContentText(String message) {
        return setMessage(message);
    }

    public CommonDialog setContent(String message) {
        return setMessage(message);
    }

    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(confirmButton, text, listener);
    }

    public CommonDialog setConfirmButton(String text, View.OnClickListener listener) {
        return setButton(confirmButton, text, listener);
    }

    public CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(cancelButton, text, listener);
    }

    public CommonDialog setCancelButton(String text, View.OnClickListener listener) {
        return setButton(cancelButton, text, listener);
    }

    /**
     * Shows or hides the cancel button and leaves its text and listener as they are.
     */
    public CommonDialog setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A given listener replaces the default dismiss, so it must call dismiss itself if the dialog
     * should close. A null listener falls back to dismissing.
     */
    private CommonDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }
}
