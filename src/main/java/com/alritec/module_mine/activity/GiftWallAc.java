/*
 * Shows a user's gift wall: a header with their nickname and avatar, two pages of gifts (received
 * and sent) and a count line for the selected page. The user id comes from the userId extra and is
 * read in initViews before any request or fragment uses it. Each page is a GiftCaFg created with
 * type 0 or 1, and the page position doubles as the type passed to loadGiftNum, which formats and
 * styles the count. Two toggle views switch which of them is selected and post a boolean on a
 * LiveDataBus channel.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.GiftWallDescBean;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_mine.fragment.GiftCaFg;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import indicator.TitleIndicatorAdapter;

import app.service.ServiceLocator;

import app.chatroom2.LiveDataBus;

import app.common.ScreenUtils;
import app.common.ImageLoader;

import app.channel.RequestSigner;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.network.ResponseCallback;

/**
 * Also registered under this ARouter path; initViews reads userId from the intent however the
 * screen is started.
 */
@Route(path = "/module_mine/GiftWall")
public class GiftWallAc extends BaseAc {

    @BindView(R2.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R2.id.tv_name)
    public TextView tvName;
    @BindView(R2.id.tab_layout)
    public MagicIndicator tabLayout;
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;
    @BindView(R2.id.tv_un_heilight)
    public TextView tvUnHeilight;
    @BindView(R2.id.tv_heilight)
    public TextView tvHeilight;
    @BindView(R2.id.mTvGiftNum)
    public TextView mTvGiftNum;

    /**
     * Target user for every request and for both fragments; replaced in initViews by the intent
     * extra.
     */
    public String userId = "";

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, GiftWallAc.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Requests the target user's profile, then fills the name and loads the avatar as a circle
     * sized 96dp.
     */
    public final void loadUserInfo() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("targetUserId", userId);

        ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onFinish() {
                super.onFinish();


            }

            @Override
            public void onSuccess(ApiResponse<UserInfo> stringApiResponse) {

                tvName.setText(stringApiResponse.getData().getNickname());
                ImageLoader.getInstance().loadCircleSized(ivAvatar, stringApiResponse.getData().getAvatar(), ScreenUtils.dp2px(96));

            }

        }));
    }
    /**
     * The type is the page index, 0 or 1, matching the type each GiftCaFg was created with.
     */
    public final void loadGiftNum(int type) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("type", type);

        ServiceLocator.getImageApi().getGiftWallDesc(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<GiftWallDescBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();


            }

            @Override
            public void onSuccess(ApiResponse<GiftWallDescBean> stringApiResponse) {
                // Both counts are turned into strings and placed into the gift_wall_num_format
                // resource.
                String sourceStr = getString(R.string.gift_wall_num_format, stringApiResponse.getData().getHighLightCnt() + "", stringApiResponse.getData().getTotalCnt() + "");

                SpannableStringBuilder style = new SpannableStringBuilder(sourceStr);

                ForegroundColorSpan fontColor = new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), R.color.c_FFBD9E));
                AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(16,true);
                // The colour covers everything before the last '/', so the formatted text must
                // contain one. The 16dp size covers the first place the highlight count's digits
                // appear. For a text such as 3/12, both spans cover index 0 to 1, the single '3'.
                style.setSpan(fontColor, 0, sourceStr.lastIndexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(fontSize, sourceStr.indexOf(String.valueOf(stringApiResponse.getData().getHighLightCnt())), sourceStr.indexOf(String.valueOf(stringApiResponse.getData().getHighLightCnt())) + String.valueOf(stringApiResponse.getData().getHighLightCnt()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                mTvGiftNum.setText(style);
            }

        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_gift_wall;
    }

    @Override
    public void initViews() {
        super.initViews();

        userId = getIntent().getStringExtra("userId");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(GiftCaFg.newInstance(0, userId));
        fragments.add(GiftCaFg.newInstance(1, userId));

        BaseFragmentAdapter girlFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(girlFragmentAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Tab titles are received and sent, in the same order as the fragments, so tapping a title
        // selects the matching page.
        TitleIndicatorAdapter titleIndicatorAdapter = new TitleIndicatorAdapter(getBaseContext(), new String[]{"收到", "送出"}) {
            @Override
            public void onItemSelected(int position) {
                viewPager.setCurrentItem(position);

            }
        };
        titleIndicatorAdapter.setTextColors(R.color.white_10, R.color.c_F7D18D);
        titleIndicatorAdapter.setIndicatorColors(ContextCompat.getColor(getBaseContext(), R.color.c_F7D18D));
        titleIndicatorAdapter.setLineSize(12, 3, 2);
        titleIndicatorAdapter.setTextSizes(16, 16);
        commonNavigator.setAdapter(titleIndicatorAdapter);
        tabLayout.setNavigator(commonNavigator);
        // Keeps the indicator in step when pages are swiped instead of tapped.
        ViewPagerHelper.bind(tabLayout, viewPager);
        // With a limit equal to the page count, 2, both fragments stay created while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Reloads the count for the newly shown tab. This listener doesn't fire for the
                // starting page, which is why initViews calls loadGiftNum(0) itself.
                loadGiftNum(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts with the highlighted view selected; each click handler keeps exactly one of the
        // two selected.
        tvUnHeilight.setSelected(false);
        tvHeilight.setSelected(true);

        tvUnHeilight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvUnHeilight.setSelected(true);
                tvHeilight.setSelected(false);

                // Posts false under this channel name; an observer must use the same name to
                // receive it.
                LiveDataBus.getInstance().with("LiveDataBus_REFRESH_GiftWall").postValue(false);

            }
        });
        tvHeilight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvUnHeilight.setSelected(false);
                tvHeilight.setSelected(true);

                // Posts true under the same channel name.
                LiveDataBus.getInstance().with("LiveDataBus_REFRESH_GiftWall").postValue(true);

            }
        });

        // Both requests start together, and the first count loaded is for page 0, matching the
        // pager's starting item.
        loadUserInfo();
        loadGiftNum(0);

    }
}
