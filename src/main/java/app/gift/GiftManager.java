/*
 * Holds the gift-panel state for the whole process: gift lists per tab type, tab names and types,
 * coin balance, room details, the selected seat and the filtered mic-seat users. loadAllGifts
 * fetches every category for a scene. On success it rebuilds the tab lists, refills each category
 * holder through saveGiftList and then stores the balance. The paging and selection methods later
 * read those holders through getGiftList. All state lives on the one instance from getInstance,
 * and the getters return the stored lists themselves.
 */
package app.gift;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.GiftTypeItemBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.gift.AllGiftBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_base.base_api.res_data.gift.GiftListInfo;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import app.user.UserCache;

/**
 * 礼物数据管理
 */
public class GiftManager {

    public static final int MIC_SEAT_LIMIT = 7;
    /**
     * Items per page, used by getPageCount and getGiftPage.
     */
    public static final int PAGE_SIZE = 8;

    /**
     * Tab type codes that getGiftList maps to a holder; any other code falls through to
     * otherGifts.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VIP = 1;
    public static final int TYPE_NOBLE = 2;
    public static final int TYPE_BACKPACK = 3;

    /**
     * One holder per known type; otherGifts is shared by every unrecognised type code.
     */
    private GiftListInfo typeZeroGifts = new GiftListInfo();
    private GiftListInfo backpackGifts = new GiftListInfo();
    private GiftListInfo nobleGifts = new GiftListInfo();
    private GiftListInfo vipGifts = new GiftListInfo();
    private GiftListInfo otherGifts = new GiftListInfo();

    /**
     * Balance as text, set from the coin value of the last successful loadAllGifts; empty until
     * then.
     */
    private String coinBalance = "";
    private int totalPrice = 0;

    private List<String> tabNames = new ArrayList<>();
    private List<Integer> tabTypes = new ArrayList<>();
    private int roomType = 0;
    private String roomId;
    public SeatListBean selectedSeat;
    private List<SeatListBean> micUsers = new ArrayList<>();
    private static GiftManager instance;

    /**
     * Lazily creates the shared instance on first call; the second null check runs under the class
     * lock.
     */
    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null)
                    instance = new GiftManager();
            }
        }
        return instance;
    }

    /**
     * Sums price times remaining count over the backpack list and caches the sum in totalPrice.
     * For example, items priced 10 with 3 left and 5 with 2 left give 40. An empty backpack resets
     * the cache and returns 0.
     */
    public int calculateTotalPrice() {
        totalPrice = 0;
        if (backpackGifts.getList().size() == 0) {
            return 0;
        }
        for (GiftItemBean itemBean : backpackGifts.getList()) {
            totalPrice += itemBean.getPrice() * itemBean.getRestCount();
        }
        return totalPrice;
    }

    public void refreshTabs() {
        if (isCacheValid()) {
            refreshCached();
        } else {
            refreshRemote();
        }
    }

    public boolean isCacheValid() {
        return false;
    }

    public final void refreshCached() {

    }

    public final void refreshRemote() {

    }

    public String getCoinBalance() {
        return coinBalance;
    }

    /**
     * Maps a tab type to its holder; unrecognised codes such as 4 or 9 all return the same
     * otherGifts instance.
     */
    public GiftListInfo getGiftList(int mTabType2) {
        if (mTabType2 == TYPE_BACKPACK) {
            return backpackGifts;
        } else if (mTabType2 == TYPE_NOBLE) {
            return nobleGifts;
        } else if (mTabType2 == TYPE_NORMAL) {
            return typeZeroGifts;
        } else if (mTabType2 == TYPE_VIP) {
            return vipGifts;
        } else {
            return otherGifts;
        }
    }

    /**
     * callback may be null. Failure text reaches callers only through onFail, and only when a
     * callback is given.
     */
    public void loadAllGifts(LifecycleOwner lifecycleOwner, LoadCallback callback, int mScene) {

        // The request body carries only the scene and is signed by RequestSigner before sending.
        Map<String, Object> data = new ArrayMap<>();
        data.put("scene", mScene);
        ServiceLocator.getWalletApi().getAllGiftList(RequestSigner.signJsonBody(data))
                .observe(lifecycleOwner, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AllGiftBean>>() {

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<AllGiftBean> giftListByRoomTypeBeanBaseResponse) {
                        // Both tab lists are cleared and rebuilt in response order, so
                        // tabNames.get(i) and tabTypes.get(i) stay paired. Each category's items
                        // go to the holder that getGiftList picks for its type.
                        tabNames.clear();
                        tabTypes.clear();
                        for (GiftTypeItemBean giftItemBeanList : giftListByRoomTypeBeanBaseResponse.getData().getList()) {
                            saveGiftList(giftItemBeanList.getType(), giftItemBeanList.getList());
                            tabNames.add(giftItemBeanList.getTypeName());
                            tabTypes.add(giftItemBeanList.getType());
                        }

                        // The balance is stored only after every category is saved, and the
                        // callback fires last, so onSuccess sees complete data.
                        setCoinBalance(String.valueOf(giftListByRoomTypeBeanBaseResponse.getData().getCoin()));

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }));
    }

    /**
     * Every page but the last holds exactly PAGE_SIZE items, and the last runs to the end of the
     * list. With 17 items, page 2 is subList(16, 17). An empty list gives 0 pages, and page 0 then
     * gives subList(0, 0), an empty list. A p past the last page makes subList throw
     * IndexOutOfBoundsException. The result is a view backed by the holder's list.
     */
    public List<GiftItemBean> getGiftPage(int mTabType2, int p) {
        List<GiftItemBean> giftItemBeans = getGiftList(mTabType2).getList();
        if (p < getPageCount(mTabType2) - 1) {
            return giftItemBeans.subList(p * PAGE_SIZE, p * PAGE_SIZE + PAGE_SIZE);
        } else {
            return giftItemBeans.subList(p * PAGE_SIZE, giftItemBeans.size());
        }
    }

    public List<SeatListBean> getMicUsers() {
        return micUsers;
    }

    /**
     * Rounds up: 16 items give 2 pages, 17 give 3.
     */
    public int getPageCount(int mTabType2) {
        List<GiftItemBean> giftItemBeans = getGiftList(mTabType2).getList();
        if (giftItemBeans.size() % PAGE_SIZE == 0) {
            return giftItemBeans.size() / PAGE_SIZE;
        } else {
            return giftItemBeans.size() / PAGE_SIZE + 1;
        }
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomId() {
        return roomId;
    }

    public SeatListBean getSelectedSeat() {
        return selectedSeat;
    }

    public GiftItemBean getSelectedGift(int mTabType2) {
        return getGiftList(mTabType2).getSelectedGift();
    }


    public List<Integer> getTabTypeList() {
        return tabTypes;
    }

    public List<String> getTabNameList() {
        return tabNames;
    }

    public List<SeatListBean> getMicUserList() {
        return micUsers;
    }

    /**
     * Rebuilds micUsers in seat order. It drops null, locked and empty seats and the seat held by
     * the current account, so the result lists only other occupants.
     */
    public void filterMicUsers(List<SeatListBean> list) {
        micUsers.clear();
        for (SeatListBean seatListBean : list) {
            // 过滤掉空麦位 锁麦
            if (seatListBean == null || seatListBean.isLocked() ||
                    TextUtils.isEmpty(seatListBean.getUserId())
            ) {
                continue;
            }
            // 过滤掉自己
            if (!UserCache.getInstance().getAccount().equals(seatListBean.getUserId())) {
                micUsers.add(seatListBean);
            }
        }
    }

    public void clearGiftList(int mTabType2) {
        getGiftList(mTabType2).resetGiftList();
    }

    public void saveGiftList(int mTabType2, List<GiftItemBean> list) {
        getGiftList(mTabType2).saveGiftList(list);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCoinBalance(String coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setRoomType(int mRoomType) {
        this.roomType = mRoomType;
    }

    public void setSelectedGift(int mTabType2, GiftItemBean selectedGift2) {
        getGiftList(mTabType2).setSelectedGift(selectedGift2);
    }

    /**
     * Choosing the current account's own seat clears the selection, as does passing null.
     */
    public void setSelectedSeat(SeatListBean seatListBean) {
        if (seatListBean == null) {
            selectedSeat = null;
        } else {
            if (!UserCache.getInstance().getAccount().equals(seatListBean.getUserId()))
                selectedSeat = seatListBean;
            else
                selectedSeat = null;
        }
    }


    /**
     * Keeps the given list itself, so a later successful loadAllGifts clears and refills the
     * caller's list.
     */
    public void setTabNames(List<String> tabNames) {
        this.tabNames = tabNames;
    }

    public void setTabTypes(List<Integer> tabTypes) {
        this.tabTypes = tabTypes;
    }

    /**
     * Replaces the list that getMicUsers and getMicUserList both return; a later filterMicUsers
     * clears and refills this list.
     */
    public void setMicUsers(List<SeatListBean> mMicUserlist) {
        micUsers = mMicUserlist;
    }

    /**
     * Completion signal for loadAllGifts: onSuccess after the data is stored, onFail with the
     * failure text.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFail(String msg);
    }

}
