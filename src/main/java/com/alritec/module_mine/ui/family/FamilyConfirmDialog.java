/*
 * A plain-styled dialog whose views are looked up once in the constructor. Callers fill it with
 * the setters for the family name, cover, content and tip, and may replace the button actions.
 * Until a setter replaces them, both buttons only dismiss.
 */
package com.alritec.module_mine.ui.family;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritec.module_mine.R;

import app.common.ImageLoader;
import app.common.ScreenUtils;

/**
 * Confirmation about a family: its cover and name, the question, an optional tip, and a cancel and
 * a confirm button. The type names the action asked about ("1" leave, "3" dissolve).
 */
public class FamilyConfirmDialog extends Dialog {
    private final ImageView coverView;
    private final TextView nameView;
    private final TextView contentView;
    private final TextView tipView;
    private final Button negativeButton;
    private final Button positiveButton;
    public String type;

    public FamilyConfirmDialog(Context context) {
        super(context, com.alritec.module_base.R.style.PlainDialog);
        setContentView(R.layout.dialog_family_confirm);
        coverView = findViewById(R.id.family_confirm_cover);
        nameView = findViewById(R.id.family_confirm_name);
        contentView = findViewById(R.id.family_confirm_content);
        tipView = findViewById(R.id.family_confirm_tip);
        negativeButton = findViewById(R.id.family_confirm_cancel);
        positiveButton = findViewById(R.id.family_confirm_ok);
        negativeButton.setOnClickListener(v -> dismiss());
        // setNegativeButton and setPositiveButton replace these default listeners rather than
        // adding to them.
        positiveButton.setOnClickListener(v -> dismiss());
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFamilyName(String name) {
        nameView.setText(name);
    }

    public void setFamilyCover(String cover) {
        // Loads the cover as a 56dp circle.
        ImageLoader.getInstance().loadCircleSized(coverView, cover, ScreenUtils.dp2px(56));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        // A null or empty tip hides the tip view, so it takes no space.
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the default dismiss, so the dialog stays open after a tap unless listener dismisses
     * it.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * As with the negative button, listener takes over from the default dismiss.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
