/*
 * Serves the account's conversations to the list in pages of 50 through queryLiveData, and pushes
 * later changes through changeLiveData. Every call re-reads the repository's full list and
 * re-sorts it with the optional comparator, and each row is built by the optional factory. Each
 * page or change also starts a user-info fetch, which republishes the same rows once that info
 * arrives. The recent-contact observer is registered on construction and removed in onCleared.
 * Deletes and sticks go to the repository and are announced with a Remove or Add fetch type.
 */
package com.netease.yunxin.kit.conversationkit.uii.page.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult;
import com.netease.yunxin.kit.common.ui.viewmodel.LoadStatus;
import com.netease.yunxin.kit.conversationkit.uii.ConversationUIConfig;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.corekit.im.model.FriendInfo;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The logged-in account's conversations a page at a time, their changes as messages come and go,
 * and delete and stick.
 */
public class ConversationViewModel extends ViewModel {
    /**
     * Rows per page; both page and hasMore depend on it.
     */
    private static final int PAGE_SIZE = 50;

    private final MutableLiveData<FetchResult<List<ConversationBean>>> queryLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<List<ConversationBean>>> changeLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<ConversationBean>> stickLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<List<UserInfo>>> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<List<FriendInfo>>> friendInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<List<Team>>> teamInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<MuteListChangedNotify>> muteInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<FetchResult<String>> addRemoveStickLiveData = new MutableLiveData<>();

    private Comparator<ConversationInfo> comparator;
    private ConversationUIConfig.ConversationFactory conversationFactory;
    /**
     * Set by each page build to whether rows remain after that page; false before the first fetch.
     */
    private boolean hasMore;

    /**
     * Kept in a field so onCleared can unregister the very instance that was registered. Each
     * notification becomes a Success change of freshly built rows with no fetch type, followed by
     * a user-info fetch for them.
     */
    private final Observer<List<RecentContact>> recentObserver = contacts -> {
        List<ConversationBean> changed = new ArrayList<>();
        for (RecentContact contact : contacts) {
            changed.add(createBean(ConversationRepo.toInfo(contact)));
        }
        changeLiveData.setValue(new FetchResult<>(LoadStatus.Success, changed, null));
        fetchUserInfo(changed);
    };

    public ConversationViewModel() {
        // true registers the observer; onCleared passes the same observer with false to remove it
        // when this model ends.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    protected void onCleared() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    public void setComparator(Comparator<ConversationInfo> comparator) {
        this.comparator = comparator;
    }

    public void setConversationFactory(ConversationUIConfig.ConversationFactory conversationFactory) {
        this.conversationFactory = conversationFactory;
    }

    /** The first page, as Success. */
    public void fetchConversation() {
        // The first page is published as Success and loadMore's pages as Finish. On the shared
        // LiveData, that status is the only thing that tells the two results apart.
        queryLiveData.setValue(new FetchResult<>(LoadStatus.Success, page(0), null));
    }

    /** The page after the given conversation, as Finish. */
    public void loadMore(ConversationBean last) {
        // The list is re-read and re-sorted, so the position is found in the current order, not in
        // the order the earlier page was built from.
        List<ConversationInfo> all = sorted();
        int from = 0;
        // Scans to the end, so if an id appears twice the last match wins. If the id is gone, from
        // stays 0 and the first page is sent again.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getContactId().equals(last.infoData.getContactId())) {
                from = i + 1;
            }
        }
        queryLiveData.setValue(new FetchResult<>(LoadStatus.Finish, page(from), null));
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getUnreadCount() {
        return ConversationRepo.getMsgUnreadCount();
    }

    public void deleteConversation(ConversationBean bean) {
        ConversationRepo.deleteConversation(bean.infoData);
        List<ConversationBean> removed = new ArrayList<>();
        removed.add(bean);
        // Published with FetchType.Remove, whereas observer changes carry no type, so observers
        // can tell a removal from an update.
        changeLiveData.setValue(new FetchResult<>(LoadStatus.Finish, removed, FetchResult.FetchType.Remove));
    }

    public void addStickTop(ConversationBean bean) {
        ConversationRepo.setStickTop(bean.infoData, true);
        // Announces only the contact id, not a row; removeStick sends the same with Remove.
        addRemoveStickLiveData.setValue(new FetchResult<>(LoadStatus.Finish, bean.infoData.getContactId(), FetchResult.FetchType.Add));
    }

    public void removeStick(ConversationBean bean) {
        ConversationRepo.setStickTop(bean.infoData, false);
        addRemoveStickLiveData.setValue(new FetchResult<>(LoadStatus.Finish, bean.infoData.getContactId(), FetchResult.FetchType.Remove));
    }

    private List<ConversationInfo> sorted() {
        // The comparator sorts this list in place; without one the repository's order is kept.
        List<ConversationInfo> all = ConversationRepo.getConversationList();
        if (comparator != null) {
            all.sort(comparator);
        }
        return all;
    }

    private List<ConversationBean> page(int from) {
        List<ConversationInfo> all = sorted();
        List<ConversationBean> page = new ArrayList<>();
        // Stops at the end of the list or after PAGE_SIZE rows, whichever comes first; a from past
        // the end gives an empty page.
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            page.add(createBean(all.get(i)));
        }
        // With 120 conversations: from 0 gives rows 0 to 49 and true (50 < 120); from 50 gives 50
        // to 99, still true; from 100 gives 100 to 119 and false (150 < 120 fails).
        hasMore = from + PAGE_SIZE < all.size();
        // Each page also asks for its users' info, and the callback later republishes the same
        // rows on changeLiveData.
        fetchUserInfo(page);
        return page;
    }

    /** The conversations change again as their users' names and avatars arrive. */
    private void fetchUserInfo(List<ConversationBean> beans) {
        List<ConversationInfo> infos = new ArrayList<>();
        for (ConversationBean bean : beans) {
            infos.add(bean.infoData);
        }
        // Copied now so the callback republishes exactly these rows even if the caller's list
        // changes later; each callback sends a fresh copy.
        List<ConversationBean> changed = new ArrayList<>(beans);
        ConversationRepo.fetchUserInfo(infos, () -> changeLiveData.setValue(new FetchResult<>(LoadStatus.Success, new ArrayList<>(changed), null)));
    }

    private ConversationBean createBean(ConversationInfo info) {
        // Without a factory, each row is a plain ConversationBean.
        return conversationFactory != null ? conversationFactory.createBean(info) : new ConversationBean(info);
    }

    public MutableLiveData<FetchResult<List<ConversationBean>>> getQueryLiveData() {
        return queryLiveData;
    }

    public MutableLiveData<FetchResult<List<ConversationBean>>> getChangeLiveData() {
        return changeLiveData;
    }

    public MutableLiveData<FetchResult<ConversationBean>> getStickLiveData() {
        return stickLiveData;
    }

    public MutableLiveData<FetchResult<List<UserInfo>>> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public MutableLiveData<FetchResult<List<FriendInfo>>> getFriendInfoLiveData() {
        return friendInfoLiveData;
    }

    public MutableLiveData<FetchResult<List<Team>>> getTeamInfoLiveData() {
        return teamInfoLiveData;
    }

    public MutableLiveData<FetchResult<MuteListChangedNotify>> getMuteInfoLiveData() {
        return muteInfoLiveData;
    }

    public MutableLiveData<FetchResult<String>> getAddRemoveStickLiveData() {
        return addRemoveStickLiveData;
    }
}
