/*
 * Turns a single-line box into a search field whose keyboard shows a search key and passes the
 * box's text to a listener.
 */
package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * A one-line search box: the keyboard's search action hands the typed keyword to the listener.
 */
public class SearchView extends EditText {
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        // Replaces any earlier editor action listener. Every action is handled, whatever its id,
        // and the text goes out as typed, untrimmed.
        setOnEditorActionListener((v, actionId, event) -> {
            listener.onSearch(getKeyword());
            // Returning true consumes the action, so the keyboard does not carry out its own
            // default handling.
            return true;
        });
    }

    public String getKeyword() {
        return getText().toString();
    }
}
