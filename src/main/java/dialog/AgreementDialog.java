/*
 * Shows the agreement layout in a plain-styled dialog and sends both buttons to one Callback:
 * cancel goes to onCancel and agree goes to onAgree.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import com.alritec.module_login.R;

/**
 * Asks the user to accept the user and privacy agreements; agreeing hands on to the callback.
 */
public class AgreementDialog extends Dialog {
    public interface Callback {
        void onAgree();

        void onCancel();
    }

    private Callback callback;

    public AgreementDialog(Context context) {
        super(context, R.style.PlainDialog);
        setContentView(R.layout.dialog_agreement);
        // Each button dismisses first and then reads the callback at tap time, so a callback set
        // after construction is still used; with none set, a tap only closes the dialog.
        findViewById(R.id.agreement_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        findViewById(R.id.agreement_agree).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onAgree();
            }
        });
    }

    /**
     * Returns the dialog so the call can be chained before show.
     */
    public AgreementDialog setAgreeCallback(Callback callback) {
        this.callback = callback;
        return this;
    }
}
