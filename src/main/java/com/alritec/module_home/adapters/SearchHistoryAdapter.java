/*
 * Lists search-history strings, one per row. Tapping a row's searchView passes that row's text to
 * the registered SearchHistoryListener. Implementing LoadMoreModule turns on BaseQuickAdapter's
 * load-more support.
 */
package com.alritec.module_home.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alritec.module_home.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

import org.jetbrains.annotations.NotNull;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    /**
     * This is null until setListener is called. It is checked at click time, so a listener set
     * later also reaches rows that are already bound.
     */
    public SearchHistoryListener listener;

    public SearchHistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tvContent, s);
        // The listener is reattached on every bind, so it captures the row's current string.
        baseViewHolder.getView(R.id.searchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(s);
                }
            }
        });

    }

    public interface SearchHistoryListener {
        void onDelete(String content);

        void onClick(String content);
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }


}
