/*
 * The same ID row as BeautifulIDView, but inflated from the white layout variant. It shows either
 * the plain ID with its level label or the liang value with its image, and tapping the row copies
 * the shown ID text to the clipboard. The constructors store the context and call initViews, which
 * fills the fields setIdText relies on. It has no colour or size setters.
 */
package com.alritec.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alritec.module_base.R;

import common.ClipboardUtil;

public class BeautifulIDViewWhite extends LinearLayout {
    public Context context;
    public TextView idText;
    public ConstraintLayout idLayout;

    public TextView levelText;
    public ImageView liangImage;
    public BeautifulIDViewWhite(Context context) {
        super(context);
        this.context = context;
        initViews(null);
    }

    public BeautifulIDViewWhite(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    public BeautifulIDViewWhite(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(attrs);
    }

    @SuppressLint("MissingInflatedId")
    public final void initViews(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.beautifull_id_layout_white, this, true);
        idText = view.findViewById(R.id.tvID);
        idLayout = view.findViewById(R.id.llId);
        levelText = view.findViewById(R.id.tv_l);
        liangImage = view.findViewById(R.id.iv_liang);
        // The text is read at tap time, so a non-empty liang passed to setIdText is what gets
        // copied.
        idLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyText(getContext(), idText.getText().toString());
            }
        });
    }


    /**
     * liang must be non-null. Example: ("123", "") keeps 123 and shows the level label; ("123",
     * "888") replaces the text with 888, hides the label and shows the image.
     */
    public void setIdText(String id, String liang) {
        idText.setText(id);

        if (!liang.isEmpty()) {
            idText.setText(liang);
            levelText.setVisibility(GONE);
            liangImage.setVisibility(VISIBLE);
        } else {
            levelText.setVisibility(VISIBLE);
            liangImage.setVisibility(GONE);

        }
    }

}
