/*
 * Binds each family application entry to a list row showing its nickname, description and avatar,
 * with agree and decline buttons added when the entry's deal result is -1. Each row's view holder
 * records the buttons' layout-defined backgrounds and text colors once. On each bind, convert
 * either applies an alternate red and grey styling, when the description contains a fixed marker
 * text, or restores those recorded defaults. Button clicks are forwarded to the optional
 * OnApplyActionListener, which receives the entry id as a string.
 */
package com.alritec.module_mine.ui.family;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_base.base_api.res_data.FamilyApplyListBean;
import com.alritec.module_base.widget.LevelView;
import com.alritec.module_mine.widget.GenderAgeView;
import com.alritec.module_mine.R;

import app.common.ScreenUtils;
import app.common.ImageLoader;

public class FamilyApplyListAdapter extends BaseQuickAdapter<FamilyApplyListBean, FamilyApplyListAdapter.ApplyViewHolder> {
    public FamilyApplyListAdapter() {
        super(R.layout.item_family_apply_list);
    }


    @Override
    public void convert(@NonNull ApplyViewHolder helper, FamilyApplyListBean item) {
        helper.nicknameText.setText(item.getNickname());

        // Any other dealResult value hides both buttons, so only entries at -1 can be acted on
        // from the list.
        if (item.getDealResult() == -1) {
            helper.agreeButton.setVisibility(View.VISIBLE);
            helper.unagreeButton.setVisibility(View.VISIBLE);
            // Rows are recycled, so both branches must set every styled property. Without the else
            // branch, a row that once showed the red styling would keep it for a later entry that
            // lacks the marker text.
            if(!TextUtils.isEmpty(item.getDesc()) && item.getDesc().contains("退出")){
                helper.agreeButton.setBackgroundResource(R.drawable.shape_c100_red1);
                helper.agreeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.red_6));
                helper.unagreeButton.setBackgroundResource(R.drawable.shape_c100_black2);
                helper.unagreeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.black_9));
            } else {
                helper.agreeButton.setBackground(helper.defaultAgreeBackground);
                helper.agreeButton.setTextColor(helper.defaultAgreeTextColors);
                helper.unagreeButton.setBackground(helper.defaultUnagreeBackground);
                helper.unagreeButton.setTextColor(helper.defaultUnagreeTextColors);
            }
        } else {
            helper.agreeButton.setVisibility(View.GONE);
            helper.unagreeButton.setVisibility(View.GONE);
        }

        // Setting an empty string keeps a recycled row from showing the previous entry's
        // description.
        if (!TextUtils.isEmpty(item.getDesc())) {
            helper.contentText.setText(item.getDesc());
        } else {
            helper.contentText.setText("");
        }

        // The avatar is loaded as a circle sized to 48dp, converted to pixels by
        // ScreenUtils.dp2px.
        ImageLoader.getInstance().loadCircleSized(helper.avatarImage,item.getAvatar(), ScreenUtils.dp2px(48.0F));



        // Listeners are replaced on every bind so each one captures the current item. They read
        // the listener field only at click time, so a listener set after binding still takes
        // effect.
        helper.agreeButton.setOnClickListener(view -> onAgreeClick(item, view));
        helper.unagreeButton.setOnClickListener(view -> onUnagreeClick(item, view));
    }

    public interface OnApplyActionListener {
        void onUnagree(String applayId);

        void onAgree(String applayId);
    }

    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    public OnApplyActionListener listener;

    public void setListener(OnApplyActionListener listener) {
        this.listener = listener;
    }

    private void onUnagreeClick(FamilyApplyListBean item, View view) {
        if (listener != null) {
            // The id is converted with String.valueOf before it is passed, matching the
            // interface's String parameter.
            listener.onUnagree(String.valueOf(item.getId()));
        }
    }

    private void onAgreeClick(FamilyApplyListBean item, View view) {
        if (listener != null) {
            listener.onAgree(String.valueOf(item.getId()));
        }
    }

    public static class ApplyViewHolder extends BaseViewHolder {
        public TextView nicknameText, contentText;
        public GenderAgeView sexAgeView;
        public LevelView charmLevelView;
        public LevelView contributionLevelView;
        public ImageView avatarImage;
        public TextView agreeButton;
        public TextView unagreeButton;
        /**
         * These hold the inflated layout's styling so that convert can restore the original look
         * on recycled rows.
         */
        private final Drawable defaultAgreeBackground;
        private final Drawable defaultUnagreeBackground;
        private final ColorStateList defaultAgreeTextColors;
        private final ColorStateList defaultUnagreeTextColors;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            agreeButton = itemView.findViewById(R.id.tv_agree);
            unagreeButton = itemView.findViewById(R.id.tv_unagree);
            // These reads must come after the findViewById calls above and run in the constructor,
            // before any bind has restyled the buttons.
            defaultAgreeBackground = agreeButton.getBackground();
            defaultUnagreeBackground = unagreeButton.getBackground();
            defaultAgreeTextColors = agreeButton.getTextColors();
            defaultUnagreeTextColors = unagreeButton.getTextColors();
            nicknameText = itemView.findViewById(R.id.user_nick);
            avatarImage = itemView.findViewById(R.id.user_icon);
            contentText = itemView.findViewById(R.id.tv_content);
            charmLevelView = itemView.findViewById(R.id.iv_meili);
            contributionLevelView = itemView.findViewById(R.id.iv_gongxian);
            sexAgeView = itemView.findViewById(R.id.user_age);
        }
    }
}
