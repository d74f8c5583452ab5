/*
 * Binds a list of strings to item_alaws_word rows, putting each string in the row's tvContent view
 * and passing a tapped row's string to an optional WordSelectListener.
 */
package com.alritec.room;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_util.BaseViewHolderEx;

import org.jetbrains.annotations.NotNull;

public class AlawsWordAdapter extends BaseQuickAdapter<String, BaseViewHolderEx> {

    public WordSelectListener listener;

    public AlawsWordAdapter(){
        super(R.layout.item_alaws_word);
    }


    @Override
    public void convert(@NotNull BaseViewHolderEx helper, final String item) {
        helper.setText(R.id.tvContent, item);
        // The listener is set again on every bind so that a recycled row reports its current
        // string. The listener field is read at tap time, and taps are ignored while it is null.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSelect(item);
                }
            }
        });
    }

    public void setListener(WordSelectListener listener) {
        this.listener = listener;
    }

    public interface  WordSelectListener{
        void onSelect(String item);
    }
}
