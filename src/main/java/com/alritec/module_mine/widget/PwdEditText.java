package com.alritec.module_mine.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A password field: the typed text is hidden, and every change is reported to the listener set
 * with setAfterTextListen.
 */
public class PwdEditText extends FrameLayout {
    /** Told after each change of the text. */
    public interface AfterTextListener {
        void afterText();
    }

    /** Told the password once it has been typed in full. */
    public interface OnInputListener {
        void onInputFinished(String pwd);
    }

    private final EditText editText;
    private AfterTextListener afterTextListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Single line first: setSingleLine swaps in its own transformation, and the password
        // input type set after it puts back the one that hides the text.
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextListener != null) {
                    afterTextListener.afterText();
                }
            }
        });
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setMaxLenght(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setAfterTextListen(AfterTextListener listener) {
        this.afterTextListener = listener;
    }
}
