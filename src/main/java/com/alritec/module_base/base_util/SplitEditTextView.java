package com.alritec.module_base.base_util;

import android.content.Context;
import android.util.AttributeSet;

import com.king.view.splitedittext.SplitEditText;

import app.common.OnInputListener;

/**
 * A code field of one box per digit that tells its OnInputListener the code once all digits are in.
 */
public class SplitEditTextView extends SplitEditText {
    public SplitEditTextView(Context context) {
        super(context);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputListener(OnInputListener listener) {
        setOnTextInputListener(new OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
            }

            @Override
            public void onTextInputCompleted(String text) {
                listener.onInputComplete(text);
            }
        });
    }
}
