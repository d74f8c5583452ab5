/*
 * Hosts a scrolling list of conversation rows. A header above it holds a second, nested list of
 * pinned top entries that scrolls with the rows. Callers fill the main list through setData,
 * addData and update, and the top list through setDataTop, setTopUpdate and update. When a row is
 * placed, a stick-top item goes to index 0 and any other item goes before the first row the
 * comparator does not rank above it. When scrolling stops, the view posts a tab-expand flag on
 * LiveDataBus and asks the load listener for the next page if the user is near the end.
 */
package com.netease.yunxin.kit.conversationkit.uii.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.conversationkit.uii.ConversationKitClient;
import com.netease.yunxin.kit.conversationkit.uii.ConversationUIConfig;
import com.netease.yunxin.kit.conversationkit.uii.R;
import com.netease.yunxin.kit.conversationkit.uii.TimeHelp;
import com.netease.yunxin.kit.conversationkit.uii.common.ConversationUtils;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationTopBean;
import com.netease.yunxin.kit.conversationkit.uii.page.interfaces.ILoadListener;

import java.util.Comparator;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.chatroom2.LiveDataBus;

import app.common2.AppConstants;

public class ConversationListView extends FrameLayout {


    /**
     * Used only by searchComparatorIndex; while it is null, non-pinned items are always appended
     * at the end.
     */
    private Comparator<ConversationInfo> dataComparator;
    private ConversationListAdapter conversationListAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View mHeaderView;
    private RvListTopAdapter rvListTopAdapter;

    private ILoadListener loadMoreListener;

    private final String TAG = "ConversationView";
    /**
     * Load-more threshold: a page is requested when the adapter item count is below the last
     * visible position plus 5. For example, with 30 items and the last visible position at 26, 26
     * + 5 = 31 > 30, so the request fires.
     */
    private final int LOAD_MORE_DIFF = 5;

    private void init(AttributeSet attrs) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(R.id.conversation_rv);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Inflated without a parent and then added as an adapter header, so the top list scrolls
        // away with the conversation rows.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.msg_header_layout, null);
        RecyclerView topRecyclerView = mHeaderView.findViewById(R.id.rv_list_top);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvListTopAdapter = new RvListTopAdapter(R.layout.p2p_view_holder_layout_top);
        topRecyclerView.setAdapter(rvListTopAdapter);


        conversationListAdapter = new ConversationListAdapter(R.layout.p2p_view_holder_layout);
        recyclerView.setAdapter(conversationListAdapter);
        conversationListAdapter.addHeaderView(mHeaderView);


        // With no item animator, the move and change notifications sent by update and the
        // stick-top methods are applied without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // Idle posts true and dragging posts false; the settling state posts nothing.
                    LiveDataBus.get().with("MAIN_TAB_EXPAND_CHANGED", Boolean.class).postValue(true);
                    //获取最后一个
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (null != loadMoreListener) {
                        if (loadMoreListener.hasMore()) {
                            // The empty check keeps get(size - 1) from reading index -1. The last
                            // bean is passed to loadMore as the anchor for the next page.
                            if (!conversationListAdapter.getData().isEmpty() && conversationListAdapter.getItemCount() < (lastPosition + LOAD_MORE_DIFF)) {
                                ConversationBean lastData = conversationListAdapter.getData().get(conversationListAdapter.getData().size() - 1);
                                loadMoreListener.loadMore(lastData);
                            }
                        }
                    }
                } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    LiveDataBus.get().with("MAIN_TAB_EXPAND_CHANGED", Boolean.class).postValue(false);
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    public ConversationListView(Context context) {
        super(context);
        init(null);
    }

    public ConversationListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ConversationListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Returns a data index, not an adapter position. A pinned item gets 0. Otherwise the loop
     * picks the first index i where compare(item, existing) is 0 or less, so the item lands before
     * it. For example, with data [A,B,C], compare(item,A)=1 and compare(item,B)=0 give index 1.
     * With no match, or a null comparator, the index stays at size and the item is appended.
     */
    private int searchComparatorIndex(ConversationBean itemData) {
        int insertIndex = conversationListAdapter.getData().size();
        //判断是否是置顶
        boolean isTop = itemData.infoData.isStickTop();
        //如果置顶
        if (isTop) {
            insertIndex = 0;
        } else {
            //遍历找到合适的位置
            for (int i = 0; i < conversationListAdapter.getData().size(); i++) {
                if (dataComparator != null && dataComparator.compare(itemData.infoData, conversationListAdapter.getData().get(i).infoData) < 1) {
                    insertIndex = i;
                    break;
                }

            }
        }
        return insertIndex;
    }

    /**
     * Appends the page as given, without sorting it against the existing rows.
     */
    public void addData(List<ConversationBean> list) {
        if (null != conversationListAdapter) {
            conversationListAdapter.addData(list);
        }
    }

    /**
     * Finds the first row with a matching contact id, sets its flag and moves it to data index 0.
     * If no row matches, nothing changes.
     */
    public void addStickTop(String contactId) {
        int stickTopIndex = -1;
        for (int i = 0; i < conversationListAdapter.getData().size(); i++) {
            if (TextUtils.equals(conversationListAdapter.getData().get(i).infoData.getContactId(), contactId)) {
                stickTopIndex = i;
                break;
            }
        }
        if (stickTopIndex > -1) {
            conversationListAdapter.getData().get(stickTopIndex).infoData.setStickTop(true);
            ConversationBean topItem = conversationListAdapter.getData().remove(stickTopIndex);
            conversationListAdapter.getData().add(0, topItem);
            // Data indices are offset by the header count to get adapter positions. For example,
            // with one header, data index 3 moves from adapter position 4 to position 1.
            int header = conversationListAdapter.getHeaderLayoutCount();
            conversationListAdapter.notifyItemMoved(stickTopIndex + header, header);
            conversationListAdapter.notifyItemChanged(header);
        }
    }

    public List<ConversationBean> getData() {
        if (null != conversationListAdapter) {
            return conversationListAdapter.getData();
        }

        // Every constructor calls init, which creates the adapter.
        return null;
    }

    public int getDataSize() {
        if (null != conversationListAdapter) {
            // getItemCount includes header views, so this can exceed getData().size() by the
            // header count.
            return conversationListAdapter.getItemCount();
        }
        return 0;
    }

    public void remove(List<ConversationBean> list) {
        if (null != conversationListAdapter) {
            for (int i = 0; i < list.size(); i++) {
                // Each bean is removed one at a time through the adapter's own remove.
                conversationListAdapter.remove(list.get(i));
            }
        }
    }

    public void removeAll() {
        if (null != conversationListAdapter) {
            // Clears the backing list without any notify call to the adapter.
            conversationListAdapter.getData().clear();
        }
    }


    /**
     * Finds the first row with a matching contact id and re-sorts it into place among the
     * non-pinned rows. If no row matches, nothing changes.
     */
    public void removeStickTop(String contactId) {
        int stickTopIndex = -1;
        for (int i = 0; i < conversationListAdapter.getData().size(); i++) {
            if (TextUtils.equals(conversationListAdapter.getData().get(i).infoData.getContactId(), contactId)) {
                stickTopIndex = i;
                break;
            }
        }
        if (stickTopIndex > -1) {
            // The item is removed and its flag cleared before the search. This way
            // searchComparatorIndex compares it only against the other rows and does not force it
            // to index 0.
            ConversationBean unTopItem = conversationListAdapter.getData().remove(stickTopIndex);
            unTopItem.infoData.setStickTop(false);
            int unTopIndex = searchComparatorIndex(unTopItem);
            conversationListAdapter.getData().add(unTopIndex, unTopItem);
            int header = conversationListAdapter.getHeaderLayoutCount();
            // The header count is added to both indices because notifications use adapter
            // positions.
            conversationListAdapter.notifyItemMoved(stickTopIndex + header, unTopIndex + header);
            conversationListAdapter.notifyItemChanged(unTopIndex + header);
        }
    }

    /**
     * Only affects later placements; rows already in the list are not re-sorted.
     */
    public void setComparator(Comparator<ConversationInfo> comparator) {
        dataComparator = comparator;
    }

    public void setData(List<ConversationBean> list) {

        if (null != conversationListAdapter) {
            conversationListAdapter.setNewInstance(list);
        }
    }

    public void setDataTop(List<ConversationTopBean> list) {

        if (null != rvListTopAdapter) {
            rvListTopAdapter.setNewInstance(list);
        }
    }

    /**
     * When false, adds 88dp of bottom padding. When true, the current padding is left unchanged.
     */
    public void setDialog(Boolean aBoolean) {
        if (!aBoolean) {
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(88.0F));
        }
    }

    /**
     * Clicks are delivered as child clicks on each row's root_view.
     */
    public void setItemClickListenerA(OnItemChildClickListener onItemClickListener) {
        conversationListAdapter.addChildClickViewIds(R.id.root_view);
        conversationListAdapter.setOnItemChildClickListener(onItemClickListener);
    }

    /**
     * Registers tv_handle as a clickable child and hands the custom listener to the adapter.
     */
    public void setItemClickListenerH(ConversationListAdapter.OnConversationListHListener onItemClickListener) {
        conversationListAdapter.addChildClickViewIds(R.id.tv_handle);
        conversationListAdapter.setOnConversationListHListener(onItemClickListener);
    }

    public void setItemClickListenerL(OnItemLongClickListener onItemClickListener) {
        conversationListAdapter.setOnItemLongClickListener(onItemClickListener);
    }

    public void setLoadMoreListener(ILoadListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Passing true hides the header, removes it from the adapter, sets the adapter's flag and
     * redraws. Passing false only sets the header visible and does not add back a header that was
     * already removed.
     */
    public void setTopHeaderVis(boolean isHide) {
        if (null != mHeaderView) {
            mHeaderView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
        if (null != conversationListAdapter && isHide) {
            conversationListAdapter.removeAllHeaderView();
            conversationListAdapter.setIsFromHiList(true);
            conversationListAdapter.notifyDataSetChanged();
        }
    }

    public void setTopItemClickListener(OnItemChildClickListener onItemClickListener) {
        rvListTopAdapter.addChildClickViewIds(R.id.root_view);
        rvListTopAdapter.setOnItemChildClickListener(onItemClickListener);
    }

    public void setTopUpdate(ConversationTopBean dat, int pos) {
        if (null != rvListTopAdapter) {
            // Returns only when pos is larger than the list size.
            if (rvListTopAdapter.getData().size() < pos) {
                return;
            }

            rvListTopAdapter.getData().remove(pos);
            // The replacement is appended at the end of the top list, not put back at pos, and
            // then the whole list is redrawn.
            rvListTopAdapter.addData(dat);
            rvListTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list is treated as empty by the loop condition. A matching contact only refreshes the
     * first top entry when the top list has at least one item; otherwise the bean is dropped and
     * does not reach the main list.
     */
    public void update(List<ConversationBean> list) {
        for (int i = 0; ((null != list) && (i < list.size())); i++) {
            // This contact's conversation is shown as the first entry of the top list
            if (list.get(i).infoData.getContactId().equals(AppConstants.currentHost)) {
                if (null != rvListTopAdapter && rvListTopAdapter.getData().size() > 0) {
                    rvListTopAdapter.getData().get(0).setContent(ConversationUtils.getConversationText(getContext(), list.get(i).infoData));
                    rvListTopAdapter.getData().get(0).setTime(list.get(i).infoData.getTime());
                    rvListTopAdapter.getData().get(0).setUnreadCount(list.get(i).infoData.getUnreadCount());
                    rvListTopAdapter.notifyItemChanged(0);
                }

            } else {
                update(list.get(i));
            }

        }


    }


    /**
     * The row is located with the bean's equals. If found, it is removed and re-inserted at the
     * comparator index; if not, it is inserted as new. The indices sent to notifyItemMoved,
     * notifyItemChanged and notifyItemInserted are data indices without the header offset. The
     * notifyDataSetChanged call after them redraws every row.
     */
    public void update(ConversationBean itemData) {

        ALog.d("ConversationKit-UI", TAG, "update" + itemData.infoData.getContactId());
        // Records the first visible position before reordering so the view can return to it
        // afterwards.
        int first = layoutManager.findFirstVisibleItemPosition();
        int removeIndex = -1;
        int insertIndex = -1;
        for (int i = 0; i < conversationListAdapter.getData().size(); i++) {
            if (itemData.equals(conversationListAdapter.getData().get(i))) {
                removeIndex = i;
                break;
            }
        }
        ALog.d("ConversationKit-UI", TAG, "update, removeIndex:" + removeIndex);
        if (removeIndex > -1) {
            conversationListAdapter.getData().remove(removeIndex);
            // The index is searched after the old copy is removed, so the bean is not compared
            // against itself.
            insertIndex = searchComparatorIndex(itemData);
            ALog.d("ConversationKit-UI", TAG, "update, insertIndex:" + insertIndex + "unread:" + itemData.infoData.getUnreadCount());
            conversationListAdapter.getData().add(insertIndex, itemData);
            conversationListAdapter.notifyItemMoved(removeIndex, insertIndex);
            conversationListAdapter.notifyItemChanged(insertIndex);
            conversationListAdapter.notifyDataSetChanged();
        } else {
            insertIndex = searchComparatorIndex(itemData);
            conversationListAdapter.getData().add(insertIndex, itemData);

            conversationListAdapter.notifyItemInserted(insertIndex);
            conversationListAdapter.notifyDataSetChanged();
        }

        // Restores the earlier first visible position so re-sorting rows does not move the user's
        // view.
        layoutManager.scrollToPosition(first);

    }


    /**
     * Binds the pinned top entries shown inside the header.
     */
    public class RvListTopAdapter extends BaseQuickAdapter<ConversationTopBean, BaseViewHolderEx> {


        public RvListTopAdapter(int layoutResId) {
            super(layoutResId);
        }


        /**
         * Applies only the colour and size fields that differ from INT_DEFAULT_NULL, so unset
         * fields keep the layout's styling.
         */
        private void loadUIConfig(TextView name, TextView message, TextView time) {

            if (ConversationKitClient.getConversationUIConfig() != null) {
                ConversationUIConfig conversationUIConfig = ConversationKitClient.getConversationUIConfig();
                if (conversationUIConfig.itemTitleColor != ConversationUIConfig.INT_DEFAULT_NULL) {
                    name.setTextColor(conversationUIConfig.itemTitleColor);
                }

                if (conversationUIConfig.itemTitleSize != ConversationUIConfig.INT_DEFAULT_NULL) {
                    name.setTextSize(conversationUIConfig.itemTitleSize);
                }

                if (conversationUIConfig.itemContentColor != ConversationUIConfig.INT_DEFAULT_NULL) {
                    message.setTextColor(conversationUIConfig.itemContentColor);
                }

                if (conversationUIConfig.itemContentSize != ConversationUIConfig.INT_DEFAULT_NULL) {
                    message.setTextSize(conversationUIConfig.itemContentSize);
                }

                if (conversationUIConfig.itemDateColor != ConversationUIConfig.INT_DEFAULT_NULL) {
                    time.setTextColor(conversationUIConfig.itemDateColor);
                }

                if (conversationUIConfig.itemDateSize != ConversationUIConfig.INT_DEFAULT_NULL) {
                    time.setTextSize(conversationUIConfig.itemDateSize);
                }
            }
        }

        @Override
        public void convert(@NonNull BaseViewHolderEx baseViewHolder, ConversationTopBean itemData) {
            ContactAvatarView headImage = baseViewHolder.getView(R.id.avatar_view);
            TextView unreadLabel = baseViewHolder.getView(R.id.conversation_unread_tv);
            TextView message = baseViewHolder.getView(R.id.conversation_message_tv);
            TextView name = baseViewHolder.getView(R.id.conversation_name_tv);
            TextView time = baseViewHolder.getView(R.id.conversation_time);


            // The title depends on the adapter position. Positions 0 and 1 get fixed labels, and
            // every later position uses the bean's name.
            switch (baseViewHolder.getAdapterPosition()) {
                case 0:
                    name.setText("系统通知");
                    break;
                case 1:
                    name.setText("官方客服");
                    break;
                default:
                    name.setText(itemData.getName());
                    break;
            }


            headImage.setData(itemData.getCover(), "", -1);
            if (itemData.getUnreadCount() > 0) {
                int unreadCount = itemData.getUnreadCount();
                // Counts of 100 and above show "99+". For example, 150 shows "99+" and 42 shows
                // "42"; a count of 0 or less hides the badge.
                unreadLabel.setText(unreadCount >= 100 ? "99+" : String.valueOf(unreadCount));
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setVisibility(View.GONE);
            }

            message.setText(itemData.getContent());
            time.setText(TimeHelp.format(itemData.getTime()));

            // Runs after the general binding so that position 1 replaces the time with an empty
            // string and the content with fixed service-hours text.
            if (baseViewHolder.getAdapterPosition() == 1) {
                time.setText("");
                message.setText("人工客服时间：" + "10:00~04:00");

            }
            // Called last, so configured colours and sizes apply to the fixed labels as well.
            loadUIConfig(name, message, time);
        }
    }


}
