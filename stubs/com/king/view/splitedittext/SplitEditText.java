// Stand-in for SplitEditText (not served): a code field drawn as one box per character that reports each change and the full code.
package com.king.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SplitEditText extends EditText {
    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }

    private static final int DEFAULT_LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextInputListener listener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        setCursorVisible(false);
        setBackground(null);
        if (maxLength() == Integer.MAX_VALUE) setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onTextInputChanged(s.toString(), s.length());
                if (s.length() == maxLength()) listener.onTextInputCompleted(s.toString());
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.listener = listener;
    }

    private int maxLength() {
        for (InputFilter f : getFilters()) {
            if (f instanceof InputFilter.LengthFilter) return ((InputFilter.LengthFilter) f).getMax();
        }
        return Integer.MAX_VALUE;
    }

    /** One box per character with the character centred in it, instead of the plain text line. */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = maxLength();
        float gap = 8 * getResources().getDisplayMetrics().density;
        float box = Math.min((getWidth() - gap * (n - 1)) / n, getHeight() - boxPaint.getStrokeWidth());
        Paint text = getPaint();
        text.setColor(getCurrentTextColor());
        text.setTextAlign(Paint.Align.CENTER);
        CharSequence s = getText();
        for (int i = 0; i < n; i++) {
            float left = i * (box + gap);
            float top = (getHeight() - box) / 2;
            // This stub draws only plain gray outlined boxes with the text, and no cursor. It
            // ignores the library's attributes for box style, border and input colours, and its
            // cursor.
            canvas.drawRect(left, top, left + box, top + box, boxPaint);
            if (i < s.length()) {
                canvas.drawText(s, i, i + 1, left + box / 2, top + box / 2 - (text.descent() + text.ascent()) / 2, text);
            }
        }
    }
}
