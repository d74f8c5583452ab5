// Stand-in for NetEase XKit's ListAlertDialog (not served): a dialog listing actions that reports the tapped one.
package com.netease.yunxin.kit.common.ui.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.netease.yunxin.kit.common.ui.action.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class ListAlertDialog extends DialogFragment {
    public interface ItemClickListener {
        void onClick(String action);
    }

    private List<ActionItem> content = new ArrayList<>();
    private int titleVisibility = View.VISIBLE;
    private float dialogWidth;
    private ItemClickListener itemClickListener;

    public void setContent(List<ActionItem> content) {
        this.content = content;
    }

    public void setTitleVisibility(int visibility) {
        titleVisibility = visibility;
    }

    /** Width in px. */
    public void setDialogWidth(float width) {
        dialogWidth = width;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, ListAlertDialog.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView title = new TextView(requireContext());
        title.setPadding(pad, pad, pad, pad);
        title.setVisibility(titleVisibility);
        list.addView(title);
        for (final ActionItem item : content) {
            TextView row = new TextView(requireContext());
            row.setText(item.getTitleResId());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onClick(item.getAction());
            });
            list.addView(row);
        }
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogWidth > 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout((int) dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
