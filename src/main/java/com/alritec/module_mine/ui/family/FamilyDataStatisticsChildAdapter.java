/*
 * Fills rows of a family's room statistics list with the room title, room ID, room flow value and
 * a rounded cover image. Only the number in the flow line is coloured, using a span over part of
 * the text. Implementing LoadMoreModule lets the quick adapter's load-more support page in further
 * rows.
 */
package com.alritec.module_mine.ui.family;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.FamilyDataStatisticsBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_mine.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.common.ImageLoader;
import app.common.ScreenUtils;

public class FamilyDataStatisticsChildAdapter extends BaseQuickAdapter<FamilyDataStatisticsBean, FamilyDataStatisticsChildAdapter.FamilyDataStatisticsChildViewHolder> implements LoadMoreModule {

    public FamilyDataStatisticsChildAdapter() {
        super(R.layout.item_family_data_statistics);
    }

    /**
     * Caches the row's views once per inflated row so convert only sets their content.
     */
    public static class FamilyDataStatisticsChildViewHolder extends BaseViewHolderEx {

        public LinearLayout rootLayout;
        public ImageView coverView;
        public TextView nameView, idView, roomHotView, memberHotView;

        public FamilyDataStatisticsChildViewHolder(View view) {
            super(view);
            rootLayout  = view.findViewById(R.id.mll);
            coverView   = view.findViewById(R.id.ivCover);
            nameView    = view.findViewById(R.id.tvName);
            idView      = view.findViewById(R.id.tvId);
            roomHotView = view.findViewById(R.id.tvRoomHotValue);
            memberHotView = view.findViewById(R.id.tvMemberHotValue);
        }
    }

    @Override
    public void convert(@NonNull FamilyDataStatisticsChildViewHolder holder, FamilyDataStatisticsBean bean) {

        holder.nameView.setText(bean.getTitle());
        // The room id is shown with an "ID: " prefix; string concatenation turns a null id into
        // the text "null".
        holder.idView.setText("ID: " + bean.getRoomId());

        // Colour only the value part after the label
        SpannableStringBuilder style=new SpannableStringBuilder();
        String familyHotValue = "厅流水: "+bean.getRoomCharmValue();
        style.append(familyHotValue);
        // The span starts where the value's string form first appears. The label has no digits, so
        // that is just after it. For value 1200 the text is "厅流水: 1200", indexOf gives 5, and
        // black_9 covers characters 5 to 9. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_9)),familyHotValue.indexOf(String.valueOf(bean.getRoomCharmValue())),familyHotValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.roomHotView.setText(style);

        // The cover is cropped with rounded corners and sized to 56dp converted to pixels; 30 is
        // passed unchanged to the loader.
        ImageLoader.getInstance().loadRoundedCropSized(holder.coverView, bean.getCover(), 30, ScreenUtils.dp2px(56.0F));
    }

}
