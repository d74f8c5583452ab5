/*
 * Agreement dialog that cannot be cancelled, so back and outside taps do nothing. It builds its
 * view in onCreate and reports the user's choice to a PrivacyListener.
 */
package privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.garsarex.chat.app.R;

/**
 * First-open agreement: the user can only agree or reject; the dialog cannot be cancelled.
 */
public class PrivacyDialog extends Dialog {
    private PrivacyListener listener;

    public PrivacyDialog(Context context) {
        super(context);
        // With cancelling turned off, the two buttons are the only way out.
        setCancelable(false);
    }

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; onCreate runs on the first show,
        // so the views exist only from then on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Makes the dialog span the screen width, with its height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each button dismisses before notifying and reads the listener at tap time, so
        // setListener may be called after show; with no listener, a tap only closes the dialog.
        findViewById(R.id.tvReject).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onReject();
        });
        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAgree();
        });
    }

    public interface PrivacyListener {
        void onReject();

        void onAgree();
    }
}
