package com.netease.yunxin.kit.conversationkit.uii.page.interfaces;

/**
 * Pages the conversation list in as it is scrolled.
 */
public interface ILoadListener {
    boolean hasMore();

    void loadMore(Object lastItem);
}
