/*
 * Shows a single-choice list of exchange options, each row showing its target value and a selected
 * state on its content layout. Tapping a row runs selectItem, which clears the flag on every item,
 * sets it on the tapped one, tells the optional listener and redraws the whole list so convert
 * re-applies each row's selected state.
 */
package com.alritec.module_home.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.ExchangeItemBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;

import java.util.List;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeItemBean, ExchangeAdapter.ViewHolder> {

    /**
     * Optional; when null, tapping still updates the selection but no one is told.
     */
    public OnSelectListener selectListener;

    public ExchangeAdapter() {
        super(R.layout.item_exchage);
    }

    /**
     * The view argument is not read. The listener runs before the refresh, so the data it sees
     * already holds the new selection.
     */
    private void selectItem(ExchangeItemBean listItem, View view){
        List<ExchangeItemBean> list = getData();
        for(ExchangeItemBean itemData : list){
            itemData.setSelected(false);
        }
        listItem.setSelected(true);
        if(selectListener != null){
            selectListener.onSelect(listItem);
        }
        // A full refresh is needed because the row that was selected before, anywhere in the list,
        // must also lose its highlight.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull ViewHolder helper, ExchangeItemBean itemData) {
        helper.tvMoney.setText(String.valueOf(itemData.getTargetValue()));
        helper.llContent.setSelected(itemData.isSelected());
        // Replaced on each bind, so a recycled row always selects the item it now shows.
        helper.getItemView().setOnClickListener(view -> {
                 selectItem(itemData, view);
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener{
        void onSelect(ExchangeItemBean bean);
    }

    /**
     * Inner holder whose two views are bound by ButterKnife through R2 ids.
     */
    public class ViewHolder extends BaseViewHolderEx {
        @BindView(R2.id.tvMoney)
        public TextView tvMoney;
        @BindView(R2.id.llContent)
        public LinearLayout llContent;
        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
