/*
 * Cancel dismisses the dialog. Confirm trims the entry and passes it on only when it is non-empty
 * and a listener is set, and it leaves the dialog open, so whoever receives the password decides
 * when to dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.alritec.module_base.R;

/**
 * Asks for a room password; confirming a non-empty entry hands it to the OnConfirm listener.
 */
public class PasswordDialog extends Dialog {
    public interface OnConfirm {
        void onConfirm(String password);
    }

    private OnConfirm onConfirm;

    public PasswordDialog(Context context) {
        super(context, R.style.PlainDialog);
        setContentView(R.layout.dialog_password);
        EditText input = findViewById(R.id.password_dialog_input);
        findViewById(R.id.password_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.password_dialog_confirm).setOnClickListener(v -> {
            String password = input.getText().toString().trim();
            // An entry of only spaces trims to empty and is ignored without feedback; before
            // setOnConfirm is called, confirm does nothing.
            if (!TextUtils.isEmpty(password) && onConfirm != null) {
                onConfirm.onConfirm(password);
            }
        });
    }

    public void setOnConfirm(OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }
}
