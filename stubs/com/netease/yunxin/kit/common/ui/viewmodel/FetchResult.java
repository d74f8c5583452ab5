// Stand-in for NetEase XKit's FetchResult (not served): the outcome, data and kind of a view-model fetch.
package com.netease.yunxin.kit.common.ui.viewmodel;

public class FetchResult<T> {
    public enum FetchType {
        Add,
        Remove
    }

    private final LoadStatus loadStatus;
    private final T data;
    private final FetchType type;

    public FetchResult(LoadStatus loadStatus, T data, FetchType type) {
        this.loadStatus = loadStatus;
        this.data = data;
        this.type = type;
    }

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public T getData() {
        return data;
    }

    public FetchType getType() {
        return type;
    }
}
