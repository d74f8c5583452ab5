/*
 * A compound view that shows either a plain ID with its level label or a liang value with an
 * image; tapping the row copies whatever ID text is on screen to the clipboard. Each constructor
 * stores the context and then calls initViews. setIdText, setTextColor and setTextSize all use the
 * views that initViews finds.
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

public class BeautifulIDView extends LinearLayout {
    public Context context;
    public TextView idText;
    public ConstraintLayout idLayout;

    public TextView levelText;
    public ImageView liangImage;
    public BeautifulIDView(Context context) {
        super(context);
        this.context = context;
        initViews(null);
    }

    public BeautifulIDView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    public BeautifulIDView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(attrs);
    }

    @SuppressLint("MissingInflatedId")
    public final void initViews(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the layout's children to this LinearLayout, so the findViewById
        // calls below search that attached tree.
        View view = inflater.inflate(R.layout.beautifull_id_layout, this, true);
        idText = view.findViewById(R.id.tvID);
        idLayout = view.findViewById(R.id.llId);
        levelText = view.findViewById(R.id.tv_l);
        liangImage = view.findViewById(R.id.iv_liang);
        // idText is read when the tap happens, not when the listener is set. After setIdText with
        // a non-empty liang, the liang text is copied, not the id.
        idLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyText(getContext(), idText.getText().toString());
            }
        });
    }


    /**
     * liang must not be null, because isEmpty is called on it. Example: ("123", "") shows 123 with
     * the level label and no image; ("123", "888") shows 888 with the image, and the label is
     * gone.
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
    /**
     * Colour and size go to both text views; the liang image is not affected.
     */
    public void setTextColor(int color) {
        idText.setTextColor(color);
        levelText.setTextColor(color);
    }

    public void setTextSize(int size) {
        idText.setTextSize(size);
        levelText.setTextSize(size);
    }
}
