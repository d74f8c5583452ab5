package com.alritec.module_base.base_fg;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A paged list with pull-to-refresh and load-more. Pulling down loads page 1 again, pulling up the
 * next page; loadData asks for the current page and reports back through onDataLoaded or
 * loadFailed, then finishLoading.
 */
public abstract class BaseListFragment<T, A extends BaseQuickAdapter<T, ?>> extends BaseFg {
    public int page = 1;
    public A adapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    public abstract A createAdapter();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract void loadData();

    /** The layout holds a RecyclerView recyclerView inside a SmartRefreshLayout refreshLayout. */
    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /** Reads the fragment's arguments before the list is set up. */
    public void initArguments() {
    }

    /** Called when the first page comes back empty. */
    public void onDataEmpty() {
    }

    @Override
    public void initViews() {
        super.initViews();
        initArguments();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadData();
        });
        loadData();
    }

    /** Shows the rows of the given page: page 1 replaces the list, later pages are appended. */
    public void onDataLoaded(int page, List<T> data) {
        if (page == 1) {
            adapter.setList(data);
            if (data == null || data.isEmpty()) {
                onDataEmpty();
            }
        } else if (data != null && !data.isEmpty()) {
            adapter.addData(data);
        } else if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (page == 1 && refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
    }

    /** The given page could not be loaded: the next pull up asks for it again. */
    public void loadFailed(int page) {
        if (page > 1 && this.page == page) {
            this.page = page - 1;
        }
    }

    /** Ends the refresh or load-more animation. */
    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
