package com.netease.yunxin.kit.conversationkit.uii.page.newlist;

import com.alibaba.android.arouter.launcher.ARouter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.ConfigBean;
import com.alritec.module_base.base_api.res_data.ReminderItem;
import com.alritec.module_base.base_api.res_data.SystemMsgBean;
import com.alritec.module_network.bean.ApiResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.chatkit.model.ConversationInfo;
import com.netease.yunxin.kit.common.ui.action.ActionItem;
import com.netease.yunxin.kit.common.ui.dialog.ListAlertDialog;
import com.netease.yunxin.kit.common.ui.fragments.BaseFragment;
import com.netease.yunxin.kit.common.ui.viewholder.BaseBean;
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult;
import com.netease.yunxin.kit.common.ui.viewmodel.LoadStatus;
import com.netease.yunxin.kit.common.utils.NetworkUtils;
import com.netease.yunxin.kit.conversationkit.uii.ClearNoticeDialog;
import com.netease.yunxin.kit.conversationkit.uii.ConversationKitClient;
import com.netease.yunxin.kit.conversationkit.uii.ConversationUIConfig;
import com.netease.yunxin.kit.conversationkit.uii.R;
import com.netease.yunxin.kit.conversationkit.uii.databinding.ConversationFragmentNBinding;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationTopBean;
import com.netease.yunxin.kit.conversationkit.uii.page.interfaces.IConversationCallback;
import com.netease.yunxin.kit.conversationkit.uii.page.interfaces.ILoadListener;
import com.netease.yunxin.kit.conversationkit.uii.page.viewmodel.ConversationViewModel;
import com.netease.yunxin.kit.conversationkit.uii.view.ConversationListAdapter;
import com.netease.yunxin.kit.corekit.im.model.FriendInfo;
import com.netease.yunxin.kit.corekit.im.model.UserInfo;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.chatroom2.ReminderManager;

import app.common.Logger;
import app.common.RouterNavigator;

import app.common2.AppConstants;

import app.channel.RequestSigner;
import app.channel.LogUtil;

import app.network.ResponseCallback;

public class ConversationListNFragment extends BaseFragment implements ILoadListener, ReminderManager.UnreadListener {
    private final String TAG = "ConversationFragment";

    private ConversationFragmentNBinding viewBinding;

    private ConversationViewModel viewModel;

    private IConversationCallback conversationCallback;

    private boolean isDialog;

    //会话变更观察者
    private  Observer<FetchResult<List<ConversationBean>>> changeObserver;
    private  Observer<FetchResult<ConversationBean>> stickObserver;//会话置顶结果观察者
    private  Observer<FetchResult<List<UserInfo>>> userInfoObserver;//用户信息观察者
    private  Observer<FetchResult<List<FriendInfo>>> friendInfoObserver;//好友信息观察者
    private  Observer<FetchResult<List<Team>>> teamInfoObserver;//群组信息观察者
    private  Observer<FetchResult<MuteListChangedNotify>> muteObserver;//免打扰结果观察者
    private  Observer<FetchResult<String>> addRemoveStickObserver;//添加/移除置顶会话结果观察者

    /**
     * 顶部栏目列表
     */
    private List<ConversationTopBean> conversationTopBeanList = new ArrayList<>();

    /**
     * 系统通知会话
     */
    private ConversationBean conversationBeanSystem;

    private String content = "暂无系统通知";
    private long createTime = 0;

    /**
     * 是否是打招呼消息列表
     */
    private boolean mIsFromHiList = false;

    public static String showClearListUnreadTag = "clearListUnreadCount";

    private ConversationTopBean mHiConversationBean = null;

    private List<ConversationBean> mHiConversationBeanList = new ArrayList<>();

    public static ConversationListNFragment newInstance(boolean isFromHiList) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromHiList", isFromHiList);
        ConversationListNFragment conversationListNFragment = new ConversationListNFragment();
        conversationListNFragment.setArguments(bundle);
        return conversationListNFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = ConversationFragmentNBinding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStateListener);
        unregisterObserver();
        if (conversationTopBeanList != null) {
            conversationTopBeanList.clear();
        }
        if (mHiConversationBeanList != null) {
            mHiConversationBeanList.clear();
        }
        mHiConversationBean = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUIConfig();
        Logger.logVerbose("onResume调用了");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != mHiConversationBeanList) {
            mHiConversationBeanList.clear();
        }
        if (null != bundle) {
            mIsFromHiList = bundle.getBoolean("isFromHiList");
            viewBinding.conversationViewList.setTopHeaderVis(mIsFromHiList);
        }
        viewModel = new ViewModelProvider(this).get(ConversationViewModel.class);
        viewModel.setComparator(conversationComparator);
        viewModel.getQueryLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                if (!TextUtils.isEmpty(AppConstants.currentHost)) {
                    setConversationListData(result.getData(), true);
                    setTop(result.getData());
                } else {
                    Map<String, Object> params = new ArrayMap();
                    ServiceLocator.getUserApi().getConfig(RequestSigner.signJsonBody(params))
                            .observe(requireActivity(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<ConfigBean>>() {
                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtils2.showToast(BaseApplication.getInstance(), msg);
                                    setConversationListData(result.getData(), true);
                                    setTop(result.getData());
                                }

                                @Override
                                public void onSuccess(ApiResponse<ConfigBean> data) {
                                    AppConstants.currentHost = "ml-" + data.getData().getServiceUserId();
                                    setConversationListData(result.getData(), true);
                                    setTop(result.getData());
                                }
                            }));
                }
            } else if (result.getLoadStatus() == LoadStatus.Finish) {
                setConversationListData(result.getData(), false);
                viewBinding.conversationViewList.addData(result.getData());
            }
            doCallback();
        });
        initObserver();
        initView();
        NetworkUtils.registerNetworkStatusChangedListener(networkStateListener);
        registerObserver();
        viewModel.fetchConversation();
    }

    private void registerObserver() {
        //订阅置顶/移除置顶事件
        viewModel.getAddRemoveStickLiveData().observeForever(addRemoveStickObserver);
        //订阅会话查询、删除事件
        viewModel.getChangeLiveData().observeForever(changeObserver);
        //订阅会话置顶事件
        viewModel.getStickLiveData().observeForever(stickObserver);
        //订阅用户信息变更事件
        viewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        //订阅朋友信息变更事件
        viewModel.getFriendInfoLiveData().observeForever(friendInfoObserver);
        //订阅群组信息变更事件
        viewModel.getTeamInfoLiveData().observeForever(teamInfoObserver);
        //订阅免打扰事件
        viewModel.getMuteInfoLiveData().observeForever(muteObserver);

        addUnreadCountChangeListener(true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        ReminderManager.getInstance().addUnreadListener(this);
    }

    private com.netease.nimlib.sdk.Observer<List<RecentContact>> recentObserver = new com.netease.nimlib.sdk.Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            Logger.logVerbose("收到了联系人变化通知");
        }
    };

    private void unregisterObserver() {
        //取消订阅会话查询、删除事件
        viewModel.getChangeLiveData().removeObserver(changeObserver);
        //取消订阅会话置顶事件
        viewModel.getStickLiveData().removeObserver(stickObserver);
        //取消订阅用户信息变更事件
        viewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        //取消订阅朋友信息变更事件
        viewModel.getFriendInfoLiveData().removeObserver(friendInfoObserver);
        //取消订阅群组信息变更事件
        viewModel.getTeamInfoLiveData().removeObserver(teamInfoObserver);
        //取消订阅免打扰事件
        viewModel.getMuteInfoLiveData().removeObserver(muteObserver);
        //取消订阅置顶/移除置顶事件
        viewModel.getAddRemoveStickLiveData().removeObserver(addRemoveStickObserver);

        addUnreadCountChangeListener(false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        ReminderManager.getInstance().removeUnreadListener(this);

    }

    private void initObserver() {
        changeObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                if (!mIsFromHiList) {
                    updateHiMsgList(result.getData());
                    if (getRecentHiConversation(result.getData()) != null) {
                        ConversationTopBean bean = new ConversationTopBean(R.drawable.ic_msg_hi,
                                getHiMsgUnReadCount(mHiConversationBeanList) == 0 ?
                                        getString(R.string.msg_no_hi_msg) :
                                        getRecentHiConversation(result.getData()).infoData.getContent(),
                                "打招呼", getHiMsgUnReadCount(mHiConversationBeanList), getRecentHiConversation(result.getData()).infoData.getTime());
                        viewBinding.conversationViewList.setTopUpdate(bean, 2);
                    }
                    if (mHiConversationBeanList == null || mHiConversationBeanList.size() == 0) {
                        ConversationTopBean bean = new ConversationTopBean(R.drawable.ic_msg_hi,
                                getString(R.string.msg_no_hi_msg),
                                "打招呼", 0, 0);
                        viewBinding.conversationViewList.setTopUpdate(bean, 2);
                    }
                    removeHiListData(result.getData());
                } else {
                    removeOtherConversationList(result.getData());
                }


                viewBinding.conversationViewList.update(result.getData());
            } else if (result.getLoadStatus() == LoadStatus.Finish && result.getType() == FetchResult.FetchType.Remove) {
                ALog.d("ConversationKit-UI", TAG, "DeleteLiveData, Success");
                if (result.getData() != null && result.getData().size() >= 1) {
                    removeMineHiListData(result.getData());
                    viewBinding.conversationViewList.remove(result.getData());
                } else {
                    viewBinding.conversationViewList.removeAll();
                }
            }
            doCallback();
        };
        stickObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                ALog.d("ConversationKit-UI", TAG, "StickLiveData, Success");
                viewBinding.conversationViewList.update(result.getData());
            }
            doCallback();
        };
        userInfoObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                ALog.d("ConversationKit-UI", TAG, "UserInfoLiveData, Success");

            }
        };

        friendInfoObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                ALog.d("ConversationKit-UI", TAG, "FriendInfoLiveData, Success");

            }
        };

        teamInfoObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                ALog.d("ConversationKit-UI", TAG, "TeamInfoLiveData, Success");
            }
        };
        muteObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Success) {
                ALog.d("ConversationKit-UI", TAG, "MuteInfoLiveData, Success");

            }
        };

        addRemoveStickObserver = result -> {
            if (result.getLoadStatus() == LoadStatus.Finish) {
                if (result.getType() == FetchResult.FetchType.Add) {
                    ALog.d("ConversationKit-UI", TAG, "AddStickLiveData, Success");
                    viewBinding.conversationViewList.addStickTop(result.getData());
                } else if (result.getType() == FetchResult.FetchType.Remove) {
                    ALog.d("ConversationKit-UI", TAG, "RemoveStickLiveData, Success");
                    viewBinding.conversationViewList.removeStickTop(result.getData());
                }
            }
        };
    }

    private void initView() {
        setEmptyTextColor(getResources().getColor(isDialog ? R.color.white_7 : R.color.black_7));
        viewBinding.conversationViewList.setComparator(conversationComparator);
        viewBinding.conversationViewList.setLoadMoreListener(this);

        viewBinding.conversationViewList.setItemClickListenerA((adapter, view, position) -> {
            if (!(ConversationKitClient.getConversationUIConfig() != null
                    && ConversationKitClient.getConversationUIConfig().itemClickListener != null
                    && adapter.getData().get(position) instanceof ConversationBean)
                    || !ConversationKitClient.getConversationUIConfig().itemClickListener.
                    onClick(getContext(), (ConversationBean) adapter.getData().get(position), position)) {
                BaseBean bean = (ConversationBean) adapter.getData().get(position);
                XKitRouter.withKey(bean.router)
                        .withParam(bean.paramKey, bean.param)
                        .withContext(getContext())
                        .navigate();
            }

        });
        viewBinding.conversationViewList.setItemClickListenerH(new ConversationListAdapter.OnConversationListHListener() {
            @Override
            public void onHClick(ConversationListAdapter.ListHClickState status, ConversationBean bean) {
                switch (status) {
                    case Delete:
                        viewModel.deleteConversation(bean);
                        doCallback();
                        break;
                    case AddStickTop:
                        viewModel.addStickTop(bean);
                        break;
                    case RemoveStick:
                        viewModel.removeStick(bean);
                        break;
                    default:
                        break;
                }
            }
        });
        viewBinding.conversationViewList.setItemClickListenerL((adapter, view, position) -> {
            if (!(ConversationKitClient.getConversationUIConfig() != null
                    && ConversationKitClient.getConversationUIConfig().itemClickListener != null
                    && adapter.getData().get(position) instanceof ConversationBean)
                    || !ConversationKitClient.getConversationUIConfig().itemClickListener.
                    onLongClick(getContext(), (ConversationBean) adapter.getData().get(position), position)) {
                showStickDialog((ConversationBean) adapter.getData().get(position));
            }
            return true;
        });
        viewBinding.conversationViewList.setTopItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0://系统通知
                    RouterNavigator.openP2pChat(AppConstants.currentHost);
                    break;
                case 1://客服
                    RouterNavigator.openCustomerService();
                    break;
                case 2:
                    //打招呼
                    ARouter.getInstance().build("/module_msg/HiMsg").navigation();
                    break;
                default:
                    break;
            }
        });
        viewBinding.conversationViewList.setDialog(isDialog);
    }

    public void setDialogStyle(boolean isDialog) {
        this.isDialog = isDialog;
    }

    /**
     * 显示会话栏目操作弹窗
     */
    private void showStickDialog(BaseBean bean) {
        if (bean instanceof ConversationBean) {
            ListAlertDialog dialog = new ListAlertDialog();
            dialog.setContent(generateDialogContent(((ConversationBean) bean).infoData.isStickTop()));
            dialog.setTitleVisibility(View.GONE);
            dialog.setDialogWidth(getResources().getDimension(R.dimen.alert_dialog_width));
            dialog.setItemClickListener(item -> {
                if (TextUtils.equals(item, "conversation/action/delete")) {
                    viewModel.deleteConversation((ConversationBean) bean);
                } else if (TextUtils.equals(item, "conversation/action/stick")) {
                    if (((ConversationBean) bean).infoData.isStickTop()) {
                        viewModel.removeStick((ConversationBean) bean);
                    } else {
                        viewModel.addStickTop((ConversationBean) bean);
                    }
                }
                dialog.dismiss();
            });
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * 生成会话栏目的操作菜单数据
     *
     * @return 操作栏目信息列表
     */
    private List<ActionItem> generateDialogContent(boolean isStick) {
        List<ActionItem> actionList = new ArrayList<>();
        ActionItem stickActionItem = new ActionItem("conversation/action/stick", 0, isStick ? R.string.cancel_stick_title : R.string.stick_title);
        ActionItem deleteActionItem = new ActionItem("conversation/action/delete", 0, R.string.delete_title);
        actionList.add(stickActionItem);
        actionList.add(deleteActionItem);
        return actionList;
    }

    private void doCallback() {
        if (conversationCallback != null && viewModel != null) {
            conversationCallback.updateUnreadCount(viewModel.getUnreadCount());
            LogUtil.noOpLog("" + viewModel.getUnreadCount());
        }
    }

    @Override
    public boolean hasMore() {
        return viewModel.hasMore();
    }

    @Override
    public void loadMore(Object bean) {
        if (bean instanceof ConversationBean) {
            viewModel.loadMore((ConversationBean) bean);

        }
    }

    /**
     * 装载会话UI配置
     */
    private void loadUIConfig() {
        if (ConversationKitClient.getConversationUIConfig() != null
                && ConversationKitClient.getConversationUIConfig().conversationComparator != null) {
            viewModel.setComparator(ConversationKitClient.getConversationUIConfig().conversationComparator);
        }
        if (ConversationKitClient.getConversationUIConfig() != null
                && ConversationKitClient.getConversationUIConfig().conversationFactory != null) {
            viewModel.setConversationFactory(ConversationKitClient.getConversationUIConfig().conversationFactory);
        }
        if (ConversationKitClient.getConversationUIConfig() != null) {
            ConversationUIConfig config = ConversationKitClient.getConversationUIConfig();
            config.itemTitleColor = getResources().getColor(isDialog ? R.color.white_9 : R.color.black_9);
            config.itemContentColor = getResources().getColor(isDialog ? R.color.white_7 : R.color.black_7);
            config.itemDateColor = getResources().getColor(isDialog ? R.color.white_7 : R.color.black_7);
        }
    }

    public void setConversationCallback(IConversationCallback conversationCallback) {
        this.conversationCallback = conversationCallback;
        doCallback();
    }

    // 置顶会话在前，其余按时间倒序，null 排在最后
    private final Comparator<ConversationInfo> conversationComparator = (a, b) -> {
        int result = -1;
        if (a == null) {
            result = 1;
        } else if (b == null) {
            result = -1;
        } else if (a.isStickTop() != b.isStickTop()) {
            if (!a.isStickTop()) {
                result = 1;
            }
        } else {
            long value = a.getTime() - b.getTime();
            if (value == 0) {
                result = 0;
            } else if (value > 0) {
                result = -1;
            } else {
                result = 1;
            }
        }
        ALog.d("ConversationKit-UI", TAG, "conversationComparator, result:" + result);
        return result;
    };

    public void setEmptyViewVisible(int visible) {
        viewBinding.conversationEmptyView.setVisibility(visible);
    }

    public void setEmptyTextColor(int color) {
        viewBinding.emptyTv.setTextColor(color);
    }

    private final NetworkUtils.NetworkStateListener networkStateListener = new NetworkUtils.NetworkStateListener() {

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (viewBinding == null) {
                return;
            }
            viewBinding.conversationNetworkErrorTv.setVisibility(View.GONE);
        }

        @Override
        public void onDisconnected() {
            if (viewBinding == null) {
                return;
            }
            viewBinding.conversationNetworkErrorTv.setVisibility(View.VISIBLE);
        }
    };

    public void setTop(List<ConversationBean> contacts) {
        if (mIsFromHiList) {
            return;
        }
        conversationTopBeanList.clear();
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Map<String, Object> params = new ArrayMap();
        params.put("page", 1);
        ServiceLocator.getImageApi().getSystemNotifyList(RequestSigner.signJsonBody(params)).observe(requireActivity(), new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<SystemMsgBean>>>() {
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils2.showToast(BaseApplication.getInstance(), msg);
                conversationTopBeanList.add(new ConversationTopBean(R.drawable.msg_sysytem_iv, content, "", 0, createTime));//系统通知
                conversationTopBeanList.add(new ConversationTopBean(R.drawable.msg_sysytem_custom, "", "", 0, 0));//客服
                addHiMsgToTop(contacts);
                viewBinding.conversationViewList.setDataTop(conversationTopBeanList);
            }

            @Override
            public void onSuccess(ApiResponse<List<SystemMsgBean>> data) {
                if (data.getData().size() > 0) {
                    content = data.getData().get(0).getContent();
                    createTime = data.getData().get(0).getCreateTime();

                }
                if (conversationBeanSystem != null) {
                    conversationTopBeanList.add(new ConversationTopBean(R.drawable.msg_sysytem_iv, content, "",
                            conversationBeanSystem.infoData.getUnreadCount(), conversationBeanSystem.infoData.getTime()));
                } else {
                    conversationTopBeanList.add(new ConversationTopBean(R.drawable.msg_sysytem_iv, content, "", 0, createTime));
                }
                conversationTopBeanList.add(new ConversationTopBean(R.drawable.msg_sysytem_custom, "", "", 0, 0));//客服
                addHiMsgToTop(contacts);
                viewBinding.conversationViewList.setDataTop(conversationTopBeanList);
            }
        }));
    }

    /**
     * 从列表中拆出系统通知和打招呼会话，按需填充会话列表
     */
    private void setConversationListData(List<ConversationBean> contacts, boolean isNeedTopData) {
        if (null == contacts || contacts.size() == 0) {
            return;
        }
        if (null != mHiConversationBeanList) {
            mHiConversationBeanList.clear();
        }
        int unReadCount = 0;
        for (Iterator<ConversationBean> iterator = contacts.iterator(); iterator.hasNext(); ) {
            ConversationBean conversationBean = iterator.next();
            ConversationInfo conversationInfo = conversationBean.infoData;
            if (mIsFromHiList) {
                if (TextUtils.equals(conversationInfo.getContactId(), AppConstants.currentHost) || !isHiMsg(conversationInfo.getRecentMessageId())) {
                    iterator.remove();
                }
            } else {
                if (TextUtils.equals(conversationInfo.getContactId(), AppConstants.currentHost) || isHiMsg(conversationInfo.getRecentMessageId())) {
                    if (TextUtils.equals(conversationInfo.getContactId(), AppConstants.currentHost)) {
                        conversationBeanSystem = conversationBean;
                    }

                    if (isHiMsg(conversationInfo.getRecentMessageId())) {
                        mHiConversationBeanList.add(conversationBean);
                        unReadCount = unReadCount + conversationInfo.getUnreadCount();

                        if (mHiConversationBean == null) {
                            mHiConversationBean = new ConversationTopBean(R.drawable.ic_msg_hi,
                                    conversationInfo.getContent(),
                                    "打招呼", 0, conversationInfo.getTime());
                        }
                    }
                    iterator.remove();
                }
            }

            if (!iterator.hasNext()) {
                if (!mIsFromHiList) {
                    if (mHiConversationBean != null) {
                        mHiConversationBean.setUnreadCount(unReadCount);
                    }
                }
            }
        }

        if (isNeedTopData) {
            viewBinding.conversationViewList.setData(contacts);
        }
    }

    private ConversationBean isHasHiList(List<ConversationBean> contacts) {
        Logger.logVerbose("最近一条会话的|||" + contacts.size());

        if (contacts.size() == 0) {
            return null;
        }
        for (ConversationBean info : contacts) {
            Logger.logVerbose("最近一条会话???" + isHiMsg(info.infoData.getRecentMessageId()));

            if (isHiMsg(info.infoData.getRecentMessageId())) {
                return info;
            }
        }
        return null;
    }

    private boolean isHiMsg(String msgId) {
        List<String> uuid = Arrays.asList(msgId);
        List<IMMessage> historyMsg = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid);
        if (historyMsg != null && historyMsg.size() > 0) {
            Map<String, Object> stringObjectMap = historyMsg.get(0).getRemoteExtension();
            Logger.logVerbose("最近一条会话>>" + historyMsg.get(0).getContent() + historyMsg.get(0).getRemoteExtension());
            if (stringObjectMap != null) {
                if (stringObjectMap.containsKey("isFirstChat")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
    }

    /** The logged-in account's unread count, on each change of its conversations, to the screens that show it. */
    private final com.netease.nimlib.sdk.Observer<List<RecentContact>> unreadCountObserver =
            contacts -> ReminderManager.getInstance().updateSessionUnreadNum(viewModel.getUnreadCount());

    private void addUnreadCountChangeListener(boolean add) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(unreadCountObserver, add);
        if (add) {
            ReminderManager.getInstance().updateSessionUnreadNum(viewModel.getUnreadCount());
        }
    }

    /**
     * 返回会话列表数据
     *
     * @return 会话列表数据
     */
    public List<ConversationBean> getConversationList() {
        return viewBinding.conversationViewList.getData();
    }

    /**
     * 弹出清除未读消息对话框
     */

    public void clearListUnreadCount() {
        ClearNoticeDialog clearNoticeDialog = new ClearNoticeDialog();
        List<ConversationBean> datas = getConversationList();
        if (datas == null || datas.size() == 0) {
            return;
        }
        clearNoticeDialog.setConversationList(datas);
        clearNoticeDialog.show(getChildFragmentManager(), showClearListUnreadTag);
    }

    /**
     * 添加打招呼栏目到顶部
     */

    private void addHiMsgToTop(List<ConversationBean> contacts) {
        if (mHiConversationBean != null) {
            if (getHiMsgUnReadCount(mHiConversationBeanList) == 0) {
                mHiConversationBean.setContent(getString(R.string.msg_no_hi_msg));
            }

            conversationTopBeanList.add(mHiConversationBean);
        } else {
            conversationTopBeanList.add(new ConversationTopBean(R.drawable.ic_msg_hi, getString(R.string.msg_no_hi_msg), "打招呼", 0, 0));//打招呼
        }

    }

    private int getListUnReadCount(List<ConversationBean> contacts) {
        int unReadCount = 0;
        if (contacts == null || contacts.size() == 0) {
            return unReadCount;
        }

        for (ConversationBean bean : contacts) {
            unReadCount = unReadCount + bean.infoData.getUnreadCount();
        }

        return unReadCount;
    }

    private int getHiMsgUnReadCount(List<ConversationBean> contacts) {
        int unReadCount = 0;
        if (contacts == null || contacts.size() == 0) {
            return unReadCount;
        }
        for (ConversationBean bean : contacts) {
            if (isHiMsg(bean.infoData.getRecentMessageId())) {
                unReadCount = unReadCount + bean.infoData.getUnreadCount();
            }
        }

        return unReadCount;
    }

    private List<ConversationBean> removeOtherConversationList(List<ConversationBean> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return contacts;
        }
        for (Iterator<ConversationBean> iterator = contacts.iterator(); iterator.hasNext(); ) {
            ConversationBean conversationBean = iterator.next();
            if (!isHiMsg(conversationBean.infoData.getRecentMessageId())) {
                iterator.remove();
            }
        }
        return contacts;
    }


    private List<ConversationBean> removeHiListData(List<ConversationBean> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return contacts;
        }

        for (Iterator<ConversationBean> iterator = contacts.iterator(); iterator.hasNext(); ) {
            ConversationBean conversationBean = iterator.next();
            if (isHiMsg(conversationBean.infoData.getRecentMessageId())) {
                iterator.remove();
            }
        }

        return contacts;
    }

    private void removeMineHiListData(List<ConversationBean> contacts) {
        if (mHiConversationBeanList == null || mHiConversationBeanList.size() == 0) {
            return;
        }
        for (ConversationBean bean : contacts) {
            if (mHiConversationBeanList.contains(bean)) {
                mHiConversationBeanList.remove(bean);
            }
        }
    }

    private ConversationBean getRecentHiConversation(List<ConversationBean> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return null;
        }

        for (ConversationBean bean : contacts) {
            if (isHiMsg(bean.infoData.getRecentMessageId())) {
                return bean;
            }
        }
        return null;
    }

    private void updateHiMsgList(List<ConversationBean> contacts) {
        if (contacts == null || mHiConversationBeanList == null) {
            return;
        }
        for (ConversationBean bean : contacts) {
            if (!mHiConversationBeanList.contains(bean) && isHiMsg(bean.infoData.getRecentMessageId())) {
                mHiConversationBeanList.add(bean);
            }

            if (mHiConversationBeanList.contains(bean) && !isHiMsg(bean.infoData.getRecentMessageId())) {
                mHiConversationBeanList.remove(bean);
            }

            if (mHiConversationBeanList.contains(bean) && isHiMsg(bean.infoData.getRecentMessageId())) {
                mHiConversationBeanList.set(mHiConversationBeanList.indexOf(bean), bean);
            }
        }
    }


    private int calculateHiConversationUnreadCount(List<ConversationBean> contacts) {
        int listUnReadCount = getListUnReadCount(contacts);

        if (contacts == null || contacts.size() == 0) {
            return listUnReadCount;
        }

        if (mHiConversationBeanList == null || mHiConversationBeanList.size() == 0) {
            return listUnReadCount;
        }
        for (ConversationBean mineBean : mHiConversationBeanList) {
            for (ConversationBean bean : contacts) {
                if (isHiMsg(bean.infoData.getRecentMessageId())) {
                    if (TextUtils.equals(bean.infoData.getContactId(), mineBean.infoData.getContactId())) {
                        listUnReadCount = listUnReadCount - mineBean.infoData.getUnreadCount() + bean.infoData.getUnreadCount();
                    } else {
                        listUnReadCount += bean.infoData.getUnreadCount();
                    }
                }
            }

        }
        return listUnReadCount;
    }

}
