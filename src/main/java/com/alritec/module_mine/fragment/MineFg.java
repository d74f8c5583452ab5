/*
 * Shows the signed-in user's profile screen. It has a header filled from the user-info request, a
 * fixed menu whose entries route to other screens, and pull-to-refresh. initViews builds the
 * header, menu and listeners. loadUserInfo runs on every onResume and on each pull; it caches the
 * reply in UserCache and the userInfo field, then writes it into the header views. Header clicks
 * and the real-name entry first fetch the user's status and branch on whether ID-card
 * authentication is done. openFamilyList writes the returned family id and roles into static
 * fields.
 */
package com.alritec.module_mine.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyIdBean;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_base.base_api.res_data.UserStatus;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_mine.activity.AboutUsActivity;
import com.alritec.module_mine.activity.SettingAc;
import com.alritec.module_mine.adapters.MineTabAdapter;
import com.alritec.module_mine.ui.family.FamilyListActivity;
import com.alritec.module_mine.widget.MineHeader;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import dialog.CommonDialog;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;

import app.chatroom2.LiveDataBus;

import app.common.ScreenUtils;
import app.common.RouterNavigator;
import app.common.ImageLoader;

import app.user.UserCache;

import app.common2.AppConstants;

import mineitem.MineItem;

import app.channel.ChannelHelper;
import app.channel.RequestSigner;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.network.ResponseCallback;

import org.jetbrains.annotations.NotNull;

/**
 * @descibe 我的
 */
@Route(path = "/module_mine/Mine")
public class MineFg extends BaseFg {

    @BindView(R2.id.srMain)
    public SmartRefreshLayout srMain;

    /**
     * 是否是公会会长
     */
    public static boolean familyOwner = false;

    /**
     * 是否是公会管理员
     */
    public static boolean familyAdmin = false;

    /**
     * Static like the two flags above, so it keeps the last value written by openFamilyList after
     * this fragment instance is gone; it starts as an empty string.
     */
    public static String familyId = "";

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in initViews; loadUserInfo and loadHeadFrame dereference its binding, so both rely
     * on initViews having run first.
     */
    public MineHeader mineHeader;


    public com.alritec.module_mine.adapters.SamllVisitorRoomAdapter visitorRoomAdapter;

    /**
     * Last user returned by loadUserInfo; null before the first reply arrives and after any reply
     * that carries no data.
     */
    public UserInfo userInfo;


    @Override
    public int getLayoutId() {
        return R.layout.fg_mine;
    }


    @Override
    public void initViews() {
        super.initViews();
        // The header is the one view that loadUserInfo fills in. Its 我的房间 button starts the
        // create-room flow.
        mineHeader = new MineHeader(getContext());
        mineHeader.setOnClickListener(this::onHeaderClick);
        MineTabAdapter mineTabAdapter = new MineTabAdapter();
        recyclerView.setAdapter(mineTabAdapter);
        mineTabAdapter.setHeaderView(mineHeader);
        // A blank full-width view 88dp tall, added as the adapter footer so empty space follows
        // the last menu entry.
        View footerView = new View(getContext());
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(88)));
        mineTabAdapter.setFooterView(footerView);

        // The first argument of each item is the type that onMenuItemClick switches on, so
        // reordering this list changes only the display order, not where an entry leads.
        List<MineItem> mineItems = new ArrayList<>();
        mineItems.add(new MineItem(1, R.drawable.mine_icon_recharge, "立即充值"));
        mineItems.add(new MineItem(2, R.drawable.mine_icon_level, "我的等级"));
        mineItems.add(new MineItem(3, R.drawable.mine_icon_family, "我的公会"));
        mineItems.add(new MineItem(4, R.drawable.mine_icon_clean_net_action, "净网行动"));
        mineItems.add(new MineItem(5, R.drawable.mine_icon_feedback, "举报投诉"));
        mineItems.add(new MineItem(6, R.drawable.iv_setting_center, "设置中心"));
        mineItems.add(new MineItem(7, R.drawable.ic_about_mine, "关于我们"));
        mineTabAdapter.setNewInstance(mineItems);
        mineTabAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(mineTabAdapter, adapter, view, position));

        // Posts false on MAIN_TAB_EXPAND_CHANGED when a drag starts and true once scrolling stops.
        // SETTLING posts nothing, so during a fling the last value, false, stays until the list
        // goes IDLE.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    LiveDataBus.getInstance().with("MAIN_TAB_EXPAND_CHANGED", Boolean.class).postValue(false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LiveDataBus.getInstance().with("MAIN_TAB_EXPAND_CHANGED", Boolean.class).postValue(true);
                }

            }
        });

        visitorRoomAdapter = new com.alritec.module_mine.adapters.SamllVisitorRoomAdapter();

        // Only pull-to-refresh is enabled. The indicator closes 200 ms after the request is sent,
        // not when it returns, because none of loadUserInfo's callbacks touch srMain.
        srMain.setEnableLoadMore(false);
        srMain.setEnableRefresh(true);
        srMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserInfo();
                srMain.finishRefresh(200);
            }
        });


    }

    private void onMenuItemClick(MineTabAdapter adapter, BaseQuickAdapter ad, View view, int position) {
        // Picks the target from the item's type, not its position; for example the entry built as
        // MineItem(3, …, "我的公会") reaches openFamilyList. Types with no case fall to default and do
        // nothing.
        int itemType = adapter.getItem(position).getType();
        switch (itemType) {
            case 1:
                RouterNavigator.openRecharge( "mine");
                break;
            case 2:
                RouterNavigator.openWeb(AppConstants.MY_RANK_URL);

                break;
            case 3:
                openFamilyList();

                break;
            case 4:
                RouterNavigator.openWeb(AppConstants.NET_ACTION_URL);
                break;
            case 5:
                RouterNavigator.openReportWithType(ReportActivity.getShowIdType(), "");
                break;
            case 6:
                SettingAc.start(getContext());
                break;
            case 7:
                AboutUsActivity.Companion.start(getContext());
                break;
            case 8:
                RouterNavigator.openTaskCenter();
                break;
            case 9:
                openRealNameCheck();
                break;
            case 10:
                RouterNavigator.openWeb(AppConstants.USER_LEVEL_URL);
                break;
            case 11:
                RouterNavigator.openWeb(AppConstants.DECORATION_SHOP_URL);
                break;
            case 12:
                RouterNavigator.openWeb(AppConstants.GIFT_DETAIL_URL);
                break;
            default:
                break;
        }
    }

    private void onHeaderClick() {
        openCreateRoom();
    }

    /**
     * Shows a loading dialog, requests the user's status, and hides the dialog in onFinish. An
     * ID-card-authenticated user is passed to ChatRoomManager.checkRoomAndEnter with the view
     * lifecycle owner. Anyone else gets a dialog whose positive button opens identification and
     * whose negative button only closes it.
     */
    public final void openCreateRoom() {
        showLoadingDialog();
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getUserStatus(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserStatus>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResponse<UserStatus> mResponse) {
                if (mResponse.getData().isIdcardAuth()) {
                    ChatRoomManager.getInstance().checkRoomAndEnter(MineFg.this.getViewLifecycleOwner());
                } else {
                    CommonDialog dialog = new CommonDialog(MineFg.this.mContext);
                    dialog.setTitleText("提示");
                    dialog.setContentText("创建房间需要实名认证哦～");
                    dialog.setPositiveButton("去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            RouterNavigator.openIdentification();
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        }));

    }

    /**
     * Requests the user's info and copies it into the header views. On a reply with no data, the
     * header shows the unlogin string instead. It is called from onResume and from each
     * pull-to-refresh, so every field below is rewritten on each return to this screen.
     */
    public final void loadUserInfo() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("targetUserId", "");
        ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onFinish() {
                super.onFinish();


            }

            @Override
            public void onSuccess(ApiResponse<UserInfo> response) {

                // The cache is handed the data before the null check below, so it receives null as
                // well when the reply carries none.
                UserCache.getInstance().setUserInfo(response.getData());

                userInfo = response.getData();

                String label = userInfo != null ? userInfo.getLabel() : null;
                // An empty or null label skips the load, leaving whatever image ivLabel already
                // had.
                if (!TextUtils.isEmpty(label)) {
                    ImageLoader.getInstance().loadSimple(mineHeader.getMBinding().ivLabel, label);
                }
                if (userInfo != null) {

                    // The SVGA head frame is only loaded for a non-empty URL; with an empty one,
                    // svgaHeadFrame is left as it was.
                    if (!TextUtils.isEmpty(response.getData().getHeadFrame())) {
                        loadHeadFrame(response.getData().getHeadFrame());
                    }

                    //更新等级信息
                    mineHeader.getMBinding().wealthLevelView.setWealthLevel(userInfo.getRichLevel());
                    mineHeader.getMBinding().charmLevelView.setCharmLevel(userInfo.getCharmLevel());
                    mineHeader.getMBinding().nobleLevelView.setNobleLevel(userInfo.getNobleLevel());

                    //更新性别
                    if (userInfo.getGender() == 0) {
                        mineHeader.getMBinding().genderAgeView.setGenderAge(true, userInfo.getAge());
                    } else {
                        mineHeader.getMBinding().genderAgeView.setGenderAge(false, userInfo.getAge());
                    }
                    //是否是检查员
                    if ("checker".equals(userInfo.getUserType())) {
                        mineHeader.getMBinding().checkerTag.setVisibility(View.VISIBLE);
                    } else {
                        mineHeader.getMBinding().checkerTag.setVisibility(View.GONE);
                    }


                    mineHeader.getMBinding().tvNickname.setText(userInfo.getNickname());
                    mineHeader.getMBinding().userIdView.setIdText(response.getData().getShowUserId(), response.getData().getSpecialId());
                    //新增访客数
                    if (userInfo.getNewVisitorCnt() > 0) {
                        mineHeader.getMBinding().tvNewVisitorCount.setVisibility(View.VISIBLE);
                        mineHeader.getMBinding().tvNewVisitorCount.setText("+" + userInfo.getNewVisitorCnt());
                    } else {
                        mineHeader.getMBinding().tvNewVisitorCount.setVisibility(View.GONE);
                    }
                    // The counts are numbers turned into text by appending an empty string, so
                    // setText gets a String rather than an int.
                    mineHeader.getMBinding().tvFansCount.setText(userInfo.getFansCnt() + "");
                    mineHeader.getMBinding().tvFocusCount.setText(userInfo.getFocusCnt() + "");
                    mineHeader.getMBinding().tvFriendCount.setText(userInfo.getFriendCnt() + "");
                    mineHeader.getMBinding().tvVisitorCount.setText(userInfo.getVisitorCnt() + "");

                    // The avatar is loaded as a circle sized to 70dp, converted to pixels for the
                    // current screen.
                    ImageLoader.getInstance()
                            .loadCircleSized(mineHeader.getMBinding().ivAvatar, userInfo.getAvatar(), ScreenUtils.dp2px(70));
                } else {
                    //暂未登录
                    mineHeader.getMBinding().tvNickname.setText(R.string.unlogin);
                }


            }
        }));
    }


    @Override
    public boolean useLazyLoad() {
        return false;
    }


    /**
     * 跳转实名认证
     */
    public final void openRealNameCheck() {
        // The loading dialog is closed in onFinish; on failure the server message is also shown as
        // a toast.
        showLoadingDialog();
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getImageApi().getUserStatus(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserStatus>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(getContext(), message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResponse<UserStatus> mResponse) {
                // Users without ID-card authentication go to the identification flow;
                // authenticated users go to the identification status page, opened with 1.
                if (!mResponse.getData().isIdcardAuth()) {
                    RouterNavigator.openIdentification();
                } else {
                    RouterNavigator.openIdentificationStatus(1);
                }
            }
        }));


    }

    /**
     * Given as the list callback of decodeFromURL in loadHeadFrame; it does nothing with the list
     * it receives.
     */
    public static void ignoreList(List list) {

    }


    /**
     * Created by the first loadHeadFrame call and reused by later calls.
     */
    public SVGAParser svgaParser;

    /**
     * Makes svgaHeadFrame visible, then decodes the SVGA file at the URL and plays it once
     * decoding completes. A malformed URL is caught and printed, and nothing is loaded. A decode
     * error or any exception while building the drawable is swallowed, and the view stays visible.
     */
    public final void loadHeadFrame(String url) {
        mineHeader.getMBinding().svgaHeadFrame.setVisibility(View.VISIBLE);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getActivity());
        }
        // All four playback callbacks are empty, so playback events cause no action here.
        mineHeader.getMBinding().svgaHeadFrame.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        try {
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    try {
                        // The drawable is built with an empty SVGADynamicEntity, so the animation
                        // plays with no replaced images or text.
                        SVGADynamicEntity r = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(videoItem, r);
                        mineHeader.getMBinding().svgaHeadFrame.setImageDrawable(drawable);

                        mineHeader.getMBinding().svgaHeadFrame.startAnimation();
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onError() {
                }
            }, list -> ignoreList(list));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a QQ chat whose uin is the given id. An empty id, or a device without the QQ client,
     * only shows a toast.
     */
    public final void openQqChat(String familyId) {

        if (TextUtils.isEmpty(familyId)) {
            ToastUtils2.show(getContext(), "未获取到客服QQ");
            return;
        }

        if (ChannelHelper.isQqInstalled(getContext())) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + familyId + "&version=1";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastUtils2.show(getContext(), "请安装QQ客户端!");
        }
    }

    /**
     * 从其他页返回时刷新资料
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }


    /**
     * Fetches the user's family id and roles, opens FamilyListActivity with 0 on success, and then
     * stores the reply in the static fields. On failure only the server message is shown as a
     * toast.
     */
    public final void openFamilyList() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getRoomApi().getFamilyIdInfo(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FamilyIdBean>>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils2.show(getContext(), message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<FamilyIdBean> response) {

                // The activity is started before the static fields below are written. Code that
                // reads them must not assume they are set by the time the new screen starts.
                FamilyListActivity.start(getContext(), 0);

                // Any exception here is ignored. A null body fails on the first assignment and
                // leaves all three earlier values in place; the id is stored as text, so a numeric
                // 7 becomes "7".
                try {
                    familyId = response.getData().getFamilyId() + "";
                    familyOwner = response.getData().isOwner();
                    familyAdmin = response.getData().isAdmin();
                } catch (Exception ignored) {

                }

            }
        }));
    }


}
