/*
 * A bottom dialog for sending a gift to one user, toUserId. bindView wires the views, starts on
 * type 0, fetches the coin balance, follows balance changes from the USER_COIN bus and, once
 * GiftManager has loaded the gifts, installs a two-page ViewPager whose page 0 maps to type 0 and
 * page 1 to type 3. The chosen type decides which quantity options the number popup offers.
 * sendGift posts the gift selected in GiftManager for that type with the chosen quantity, updates
 * the balance text and, for type 3 only, lowers the count on currentFragment.
 */
package com.alritec.module_base.base_gift.fragment;

import android.annotation.SuppressLint;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_base.base_api.res_data.gift.GiftNumSelectBean;
import com.alritec.module_base.base_api.res_data.gift.SendGiftBean;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_base.base_gift.adapter.GiftViewPagerAdapter;
import com.alritec.module_base.widget.TyGiftTypeIndicator;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.gift.TextResultListener;
import app.gift.GiftManager;

import app.gift.view.GiftNumPopup;

import app.chatroom2.LiveDataBus;

import app.common.RouterNavigator;
import app.common.PermissionDialogs;

import app.channel.RequestSigner;
import app.channel.LogUtil;

import app.network.ResponseCallback;

import app.service.ServiceLocator;

/**
 * Handles clicks on the number, send and pay buttons; subclasses can add request fields through
 * putSendParams.
 */
public class P2PGiftDialog extends BaseBottomDialog implements View.OnClickListener {


    /**
     * Sentinel quantity for the 全部 option; sendGift passes it unchanged as count.
     */
    public static final int NUM_ALL = -1;

    /**
     * Number of ViewPager pages, also used as the adapter's page count and the offscreen limit.
     */
    public static final int PAGE_COUNT = 2;
    public TextView moneyText;
    public TextView payButton;
    public TyGiftTypeIndicator typeIndicator;

    public List<GiftNumSelectBean> numOptions = new ArrayList<>();
    /**
     * Gift type shown now: 0 for page 0 and 3 for page 1, with 1 and 2 also handled by
     * setSelectedType; it is both the category sent and the key for the selected gift.
     */
    public int selectedType;
    public TextView numberText;
    public int selectedNum = 1;
    public TextView sendButton;
    public ViewPager viewPager;
    public LinearLayout contentLayout;
    /**
     * Page whose counts are lowered after a type-3 send; it stays null unless setCurrentFragment
     * is called, and that step is then skipped.
     */
    public BaseGiftChildFragment currentFragment;
    public String toUserId="";

    public void setCurrentFragment(BaseGiftChildFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public P2PGiftDialog(String toUserId) {
        this.toUserId = toUserId;
    }


    /**
     * Types 1, 2 and 3 offer the 全部 option; type 0 does not, so a NUM_ALL quantity left from
     * another page falls back to 1. Needs moneyText and numberText bound, so bindView calls it
     * only after the findViewById calls.
     */
    @SuppressLint("SetTextI18n")
    public final void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        moneyText.setSelected(false);
        if (selectedType == 1) {
            buildNumOptions(true);
        }
        if (selectedType == 2) {
            buildNumOptions(true);
        }
        if (selectedType == 0) {
            buildNumOptions(false);
            if (selectedNum == NUM_ALL) {
                selectedNum = 1;
                numberText.setText("1");
            }
        }
        if (selectedType == 3) {
            buildNumOptions(true);
        }
    }


    public final void loadCoinBalance() {
        // The request carries an empty signed map; on success the coin count is shown and stored
        // in GiftManager as a string.
        Map<String, Object> param = new ArrayMap<>();
        ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(param))
                .observe(P2PGiftDialog.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<AccountInfoBean> data) {
                        moneyText.setText("" + data.getData().getCoin());
                        GiftManager.getInstance().setCoinBalance("" + data.getData().getCoin());

                    }
                }));
    }


    @Override
    public void bindView(View view) {
        viewPager = view.findViewById(R.id.vp_fragment);
        moneyText = view.findViewById(R.id.tvMoney);
        typeIndicator = view.findViewById(R.id.gift_type);
        sendButton = view.findViewById(R.id.tvSend);
        contentLayout = view.findViewById(R.id.ll_content);
        numberText = view.findViewById(R.id.tvNumber);
        payButton = view.findViewById(R.id.tvPay);

        payButton.setOnClickListener(this);
        numberText.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        // With the limit equal to PAGE_COUNT, neither page is destroyed while the other is shown.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        // Two titles, one per page, matching PAGE_COUNT.
        typeIndicator.setupWithViewPager(viewPager, new String[]{"\u666e\u901a", "\u80cc\u5305"});
        // The page listener is only added below, so the first page's type is set here by hand.
        setSelectedType(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setSelectedType(0);
                }
                // Page 1 maps to type 3, not 1, so the type-3 branch of sendGift applies to it.
                if (position == 1) {
                    setSelectedType(3);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sendButton.setOnClickListener(this);

        loadCoinBalance();

        //余额改变了，进行变化
        LiveDataBus.getInstance()
                .with("USER_COIN", Integer.class)
                .observe(P2PGiftDialog.this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        // Balance pushes from elsewhere update both the text and the balance
                        // stored in GiftManager.
                        LogUtil.noOpLog("C.USER_COIN observe " + integer);
                        moneyText.setText("" + integer);
                        GiftManager.getInstance().setCoinBalance("" + integer);
                    }
                });

        loadGiftTabs();

    }

    public final void loadGiftTabs() {
        GiftManager.getInstance().loadAllGifts(this, new GiftManager.LoadCallback() {
            @Override
            public void onSuccess() {
                // The pager is built only after the gift lists load; on failure no pages appear
                // and only a toast is shown.
                viewPager.setAdapter(new GiftViewPagerAdapter(getChildFragmentManager(), PAGE_COUNT));
            }

            @Override
            public void onFail(String fail) {
                ToastUtils2.showToast(getContext(), fail);
            }
        }, 1);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.gift_dialog_p2p;
    }

    public final void sendGift() {
        // Category, count and gift are captured now so the response handler works on what was sent
        // even if the user changes the selection meanwhile.
        int category = selectedType;
        int count = selectedNum;
        GiftItemBean gift = GiftManager.getInstance().getSelectedGift(selectedType);

        Map<String, Object> param = new ArrayMap<>();
        param.put("category", category);
        param.put("count", count);
        param.put("scene", "1");
        param.put("giftId", gift.getId());
        param.put("toUserId", toUserId);
        // Extra fields have to be put in the map before signJsonBody is called on it.
        putSendParams(param);
        ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(param))
                .observe(getViewLifecycleOwner(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<SendGiftBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onErrorCode(int code, String msg) {
                        super.onErrorCode(code, msg);
                        // If the shared dialog handles this error code, no toast is shown;
                        // otherwise the server message is.
                        if (!PermissionDialogs.showInsufficientBeansChatGiftDialog(getContext(), code)) {
                            ToastUtils2.showToast(getContext(), msg);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<SendGiftBean> data) {
                        LogUtil.noOpLog("sendGift  onSuccess");
                        // Only the text is updated here; the balance stored in GiftManager is left
                        // as it was.
                        moneyText.setText(String.valueOf(data.getData().getRemainderCoin()));
                        if (category == 3 && currentFragment != null) {//只有包包的数量是减少的
                            // Example: sending 3 of a type-3 gift with restCount 5 leaves 2 on the
                            // page.
                            currentFragment.updateGiftCount(gift.getId(), count, gift.getPrice());
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }
                }));


    }


    /** The room panel's scene and room; a one-to-one gift has none. */
    public void putSendParams(Map<String, Object> param) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvNumber) {
            GiftNumPopup popup = new GiftNumPopup(getContext(), numOptions, new TextResultListener() {
                @Override
                public void onResult(String text) {
                    numberText.setText(text);
                    // The 全部 option maps to NUM_ALL; any other text is parsed as a number, so
                    // popup entries must be numeric or exactly that label.
                    if (text.equals("全部")) {
                        selectedNum = NUM_ALL;
                    } else {
                        selectedNum = Integer.parseInt(text);
                    }
                }
            });
            popup.showAboveView(numberText);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    numberText.setSelected(false);
                }
            });
            // Highlighted while the popup is open; the dismiss listener above clears it.
            numberText.setSelected(true);


        }
        if (id == R.id.tvSend) {
            sendGift();

        }
        if (id == R.id.tvPay) {
            // Opens the payment page with the source tag chat_gift.
            RouterNavigator.openPay("chat_gift");
        }
    }

    public final void buildNumOptions(boolean needAll) {
        numOptions.clear();
        // Numbers and labels are paired by index, so both lists must stay the same length.
        List<String> numOptions2 = Arrays.asList("1314", "520", "188", "99", "66", "10", "1");
        List<String> strings = Arrays.asList("一生一世", "我爱你", "要抱抱", "长长久久", "一切顺利", "十全十美", "一心一意");
        // With needAll the list holds 8 options with 全部 first; without it, 7, from 1314 down to 1.
        if (needAll) {
            GiftNumSelectBean option = new GiftNumSelectBean();
            option.setNum("全部");
            option.setDes("");
            numOptions.add(option);
        }
        for (int i = 0; i < numOptions2.size(); i++) {
            GiftNumSelectBean beOption = new GiftNumSelectBean();
            beOption.setNum(numOptions2.get(i));
            beOption.setDes(strings.get(i));
            numOptions.add(beOption);
        }
    }
}
