/*
 * Builds the home screen's tab pager from a tab list sent by the server. Each known tab type
 * becomes a child fragment and every other type is dropped; the indicator is then bound to the
 * pager and the second page is opened. The header background changes as pages are selected. The
 * rank icon opens a web page and the search icon opens the search screen.
 */
package com.alritec.module_home.fragment;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.RoomTabBean;
import com.alritec.module_base.base_api.res_data.RoomTabNBean;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_base.widget.TyHomeIndicator;
import com.alritec.module_home.R;
import com.alritec.module_home.R2;
import com.alritec.module_home.activity.SearchAc;
import com.alritec.module_network.bean.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.RouterNavigator;

import app.common2.AppConstants;

import app.channel.RequestSigner;
import app.channel.LogUtil;

import app.network.ResponseCallback;

public class NewHomeFg extends BaseFg {
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;

    @BindView(R2.id.tabLayout)
    public TyHomeIndicator tabLayout;

    @BindView(R2.id.ivSearch)
    public ImageView ivSearch;

    @BindView(R2.id.ivRank)
    public ImageView ivRank;
    @BindView(R2.id.iv_home_bg)
    public ImageView iv_home_bg;

    @Override
    public int getLayoutId() {
        return R.layout.fg_home_new;
    }


    @Override
    public void initViews() {
        super.initViews();
        // onRankClick uses no fragment state, so it is passed as a static method reference;
        // onSearchClick needs getContext, so it is bound to this instance.
        ivRank.setOnClickListener(NewHomeFg::onRankClick);
        ivSearch.setOnClickListener(this::onSearchClick);
        // The pager has no adapter until this response arrives, so no tabs appear before the
        // request succeeds.
        loadRoomTabs();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 have a background; selecting any later page keeps
                // whichever background was set last.
                switch (position) {
                    case 0:
                        iv_home_bg.setBackgroundResource(R.drawable.collect_iv_bg);
                        break;
                    case 1:
                        iv_home_bg.setBackgroundResource(R.drawable.bg_top_main);
                        break;
                    case 2:
                        iv_home_bg.setBackgroundResource(R.drawable.individual_iv_bg);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void onRankClick(View view) {
        RouterNavigator.openWeb(AppConstants.HOME_RANKING_URL);
    }

    /**
     * @see SearchAc
     */
    private void onSearchClick(View view) {
        SearchAc.start(getContext());
    }

    /**
     * Requests the tab list with a signed empty map; on failure the returned message is shown as a
     * toast.
     */
    public final void loadRoomTabs() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        ServiceLocator.getGiftRecordApi().getRoomTabList2(RequestSigner.signJsonBody(map))
                .observe(NewHomeFg.this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<RoomTabNBean>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(getContext(), msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<RoomTabNBean>> response) {
                        LogUtil.noOpLog(response.toString());
                        ArrayList<Fragment> fragments = new ArrayList<>();
                        List<RoomTabBean> tabBeans = new ArrayList<>();
                        // Each known type adds one fragment and one tab name. Unknown types reach
                        // continue before tabBeans.add, so the two lists stay the same length and
                        // match by index. Example: types [-101, 7, -103] produce RoomListFg(-2)
                        // and PlayFragment, labelled with the first and third names.
                        for (int i = 0; i < response.getData().size(); i++) {
                            RoomTabBean tabBean = new RoomTabBean();
                            tabBean.setName(response.getData().get(i).getName());
                            switch (response.getData().get(i).getType()) {
                                case -103:
                                    fragments.add(PlayFragment.newInstance((ArrayList) response.getData().get(i).getSubList()));
                                    break;
                                case -102:
                                    fragments.add(PartyFragment.newInstance((ArrayList) response.getData().get(i).getSubList()));
                                    break;
                                case -101:
                                    fragments.add(RoomListFg.newInstance(-2));
                                    break;
                                default:
                                    continue;
                            }
                            tabBeans.add(tabBean);
                        }
                        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), fragments));
                        // Setting the offscreen limit to the page count keeps every tab's fragment
                        // alive, instead of destroying and recreating distant pages as the user
                        // swipes.
                        viewPager.setOffscreenPageLimit(fragments.size());
                        tabLayout.setupWithViewPager(viewPager, tabBeans, "#3D1F2333", "#F01F2233");
                        // Opens index 1 of the built fragments. Because skipped types shift
                        // positions, this is not necessarily the second tab in the response.
                        viewPager.setCurrentItem(1);
                    }
                }));
    }
}
