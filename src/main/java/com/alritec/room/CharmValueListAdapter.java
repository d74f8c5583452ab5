/*
 * Binds CharmValueListItem entries to item_charm_list rows, showing the avatar as a circle image,
 * the nickname, the charm value after a text label and the shown user ID after "ID:". A tapped
 * row's item is passed to an optional CharmValueSelectListener.
 */
package com.alritec.room;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.CharmValueListItem;
import com.alritec.module_base.base_util.BaseViewHolderEx;

import app.common.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class CharmValueListAdapter extends BaseQuickAdapter<CharmValueListItem, BaseViewHolderEx> {

    public CharmValueSelectListener listener;

    public CharmValueListAdapter(){
        super(R.layout.item_charm_list);
    }


    @Override
    public void convert(@NotNull BaseViewHolderEx helper, final CharmValueListItem item) {
        ImageLoader.getInstance().loadCircleWithDefault((ImageView) helper.getView(R.id.ivAvatar), item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
        // String concatenation turns the charm value into text, so a value of 25 shows the label
        // followed by 25.
        helper.setText(R.id.tvCharm, "贡献值："+item.getCharmValue());
        helper.setText(R.id.tvID, "ID:"+item.getShowUserId());
        // The listener is reset on each bind so a recycled row reports its current item. A null
        // listener at tap time makes the tap do nothing.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSelect(item);
                }
            }
        });
    }

    public void setListener(CharmValueSelectListener listener) {
        this.listener = listener;
    }

    public interface CharmValueSelectListener{
        void onSelect(CharmValueListItem item);
    }
}
