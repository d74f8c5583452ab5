package com.alritec.room.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.room.R;

/**
 * Text input of the room: send hands the trimmed text to the listener and closes (empty text is
 * not sent); the headline button asks for the headline sender instead.
 */
public class InputTxtDialog extends BaseBottomDialog {
    private InputListener listener;
    private EditText input;
    private String content = "";

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /** Prefills the input, e.g. with "@nickname "; may be called before the view exists. */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        if (input != null) {
            input.setText(this.content);
            input.setSelection(this.content.length());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_input_txt;
    }

    @Override
    public void bindView(View v) {
        input = v.findViewById(R.id.etContent);
        setContent(content);
        v.findViewById(R.id.tvSend).setOnClickListener(view -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            dismiss();
            if (listener != null) listener.onSend(text);
        });
        v.findViewById(R.id.tvFullText).setOnClickListener(view -> {
            dismiss();
            if (listener != null) listener.onFullText();
        });
    }

    public interface InputListener {
        void onSend(String content);

        void onFullText();
    }
}
