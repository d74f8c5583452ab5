/*
 * Shows a paged list of wallet records for one wallet type, given through newInstance and read
 * back in initArguments. loadData sends that type and the current page from BaseListFragment. It
 * hands each reply to onDataLoaded and keeps a copy of all loaded rows in wallets. A GIVE_SUCCESS
 * event resets the page to 1 and reloads. WalletAdapter shows each record's time, a signed amount
 * in green or red, and its text with any mark text highlighted.
 */
package com.alritec.module_mine.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.Wallet;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.service.ServiceLocator;

import app.chatroom2.LiveDataBus;

import app.common.TimeUtils;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class RCDetailsChildFragment extends BaseListFragment<Wallet, RCDetailsChildFragment.WalletAdapter> {

    /**
     * Sent as the "type" request parameter; set only in initArguments from the argument bundle.
     */
    public String walletId;

    /**
     * Holds every row loaded since the last page-1 reply, in arrival order.
     */
    public List<Wallet> wallets = new ArrayList<>();

    /**
     * The walletId goes into the argument bundle so initArguments can read it back after the
     * fragment is recreated.
     */
    public static RCDetailsChildFragment newInstance(String walletId) {
        RCDetailsChildFragment r = new RCDetailsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("walletId",walletId);
        r.setArguments(bundle);
        return r;
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type",walletId);
        // The page is copied at send time so the reply is matched to the page it asked for, even
        // if a reset changes page before the reply arrives.
        final int requestPage = page;
        params.put("page",requestPage);
        ServiceLocator.getImageApi().getWalletList(RequestSigner.signJsonBody(params))
                .observe(this,new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<Wallet>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Wallet>> response) {
                        // A response for a later page that a reset has since replaced is dropped.
                        if (requestPage > page) {
                            return;
                        }
                        // A page-1 reply replaces the local copy instead of appending to it, so a
                        // reset reload does not repeat old rows.
                        if(requestPage==1){
                            wallets.clear();
                        }
                        wallets.addAll(response.getData());
                        onDataLoaded(requestPage,response.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        loadFailed(page);
                    }
                }));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void initViews() {
        super.initViews();
        // Observed with this fragment as lifecycle owner; the String carried by the event is
        // passed along but not used by resetAndReload.
        LiveDataBus.getInstance().with("GIVE_SUCCESS", String.class).observe(this,s->{resetAndReload(s);});
    }
    private void resetAndReload(String s){
        page = 1;
        loadData();
    }

    @Override
    public void initArguments() {
        // Expects the bundle set by newInstance; a fragment created without arguments has none to
        // read here.
        walletId = getArguments().getString("walletId");
    }

    @Override
    public WalletAdapter createAdapter() {
        return new WalletAdapter(R.layout.rc_details_list_item_layout);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


    /**
     * Declaring LoadMoreModule gives this BaseQuickAdapter its load-more support for paging.
     */
    public class WalletAdapter extends BaseQuickAdapter<Wallet,BaseViewHolderEx> implements LoadMoreModule {

        public WalletAdapter(int layoutId){
            super(layoutId);
        }

        @Override
        public void convert(@NonNull BaseViewHolderEx baseViewHolderEx, Wallet wallet) {
            try{
                TextView tvDate = (TextView) baseViewHolderEx.getView(R.id.tv_time);
                tvDate.setText(TimeUtils.formatSmartTimeShort(wallet.getCreateTime()));
                TextView amountView = (TextView) baseViewHolderEx.getView(R.id.tv_amount);
                TextView contentView = (TextView) baseViewHolderEx.getView(R.id.tv_content);
                // Positive amounts get a plus sign and green, for example 50 shows "+50". Zero and
                // negatives are red with no added sign, so -20 shows "-20" and 0 shows "0".
                if(wallet.getAmount()>0){
                    amountView.setText("+"+wallet.getAmount());
                    amountView.setTextColor(ColorUtils.getColor(R.color.green_6));
                }else {
                    amountView.setTextColor(ColorUtils.getColor(R.color.red_6));
                    amountView.setText(""+wallet.getAmount());
                }

                // Only the uppercase placeholder "%S" is replaced. For text "送出%S" with mark text
                // "玫瑰", the result is "送出玫瑰" with pink applied from index 2 to 4. indexOf finds
                // the first match, so if the mark text also appears earlier, the earlier copy is
                // colored. Any exception stops filling the row silently.
                if(wallet.getText().contains("%S")){
                    String text = wallet.getText().replace("%S",""+wallet.getMarkText());
                    contentView.setText(text);
                    SpannableString spannableString = new SpannableString(text);
                    int startIndex = text.indexOf(""+wallet.getMarkText());
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.pink_6));
                    spannableString.setSpan(redSpan,startIndex,startIndex+wallet.getMarkText().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    contentView.setText(spannableString);
                }else {
                    contentView.setText(wallet.getText());
                }
            }catch (Exception ignored){

            }
        }
    }
}
