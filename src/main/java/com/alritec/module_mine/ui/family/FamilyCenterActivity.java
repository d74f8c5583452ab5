/*
 * Shows one family's page, for the family id passed in the intent, and lets the user join it, ask
 * to leave it or cancel an application. Each time the screen resumes it sends four signed
 * requests, each observed with the activity lifecycle: family details, the user's own family
 * status, the first page of rooms and the first page of members. The details go to centerInfo and
 * fill the header through bindCenterInfo. The status result goes to familyIdBean and applyId,
 * which decide which of the apply and revoke buttons show and what tapping them does. Exit
 * requests, and cancels the server confirms, close the screen.
 */
package com.alritec.module_mine.ui.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyCenterInfoBean;
import com.alritec.module_base.base_api.res_data.FamilyIdBean;
import com.alritec.module_base.base_api.res_data.FamilyMemberBean;
import com.alritec.module_base.base_api.res_data.FamilyRoomBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.MineFg;
import com.alritec.module_mine.widget.ApplyExitFamilyDialog;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.Map;

import toast.ToastUtils2;

import dialog.AnnouncementDialog;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;

import app.common.HighlightUtils;
import app.common.ImageLoader;

import app.channel.RequestSigner;

import app.common.ScreenUtils;

import app.network.ResponseCallback;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 公会的首页
 */
public class FamilyCenterActivity extends BaseAc implements View.OnClickListener {

    /**
     * Intent key that start() writes and initViews() reads back into familyId.
     */
    public static final String EXTRA_FAMILY_ID = "FAMILY_ID";

    /**
     * The id is kept as a string and later compared with string equality against the status
     * response and MineFg.familyId, to pick the buttons and the title.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyCenterActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    /**
     * Vertical list of the family's rooms; tapping a row joins that room through ChatRoomManager.
     */
    public RecyclerView roomList;
    //房间列表
    public FamilyRoomAdapter roomAdapter;
    //申请加入
    public TextView applyButton;
    //成员的列表的标题
    public TextView memberLabel;
    //成员的列表
    public RecyclerView memberList;
    /**
     * Fills the horizontal member strip with the first page that loadMembers returns.
     */
    public FamilyCenterMemberAdapter memberAdapter;
    //公会id
    public String familyId = "";

    public ImageView rightArrow;
    public TextView familyNameView;

    /**
     * The rank views show "not ranked" text when the rank is 0; tapping either opens
     * FamilyListActivity, with 0 for the total rank and 1 for the monthly rank.
     */
    public TextView totalRankView;
    public TextView monthRankView;
    //公会的显示id
    public TextView familyIdView;
    //热度
    public TextView hotValueView;
    //家园的房间数量
    public TextView familyHomeView;
    /**
     * The current user's family status from loadApplyStatus. It is null until that request
     * succeeds, and the apply and revoke handlers do nothing while it is null.
     */
    public FamilyIdBean familyIdBean;
    /**
     * Set by loadFamilyInfo just before bindCenterInfo. The join dialog checks it for null and
     * leaves out the name and cover if details have not arrived yet.
     */
    public FamilyCenterInfoBean centerInfo;

    //申请退出或撤销申请
    public TextView revokeButton;
    /**
     * Id of the user's pending application, copied from the status response and sent by
     * cancelApply; it stays "" until the status has loaded.
     */
    public String applyId = "";

    public ImageView cover;
    //公告
    public TextView noticeView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_center;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Must run before the click handlers and loaders, since all of them read familyId.
        familyId = getIntent().getStringExtra(EXTRA_FAMILY_ID);
        roomAdapter = new FamilyRoomAdapter();

        roomList = findViewById(R.id.rv_family_room);

        memberList = findViewById(R.id.rv_member);
        memberLabel = findViewById(R.id.tv_member);
        rightArrow = findViewById(R.id.iv_rig);

        familyNameView = findViewById(R.id.tv_family_name);

        revokeButton = findViewById(R.id.tv_revoke);

        cover = findViewById(R.id.iv_icon);
        noticeView = findViewById(R.id.tv_notice);

        totalRankView = findViewById(R.id.tv_total_rank);
        monthRankView = findViewById(R.id.tv_month_rank);

        applyButton = findViewById(R.id.tv_apply);

        familyIdView = findViewById(R.id.tv_family_id);
        hotValueView = findViewById(R.id.tv_family_hot);

        familyHomeView = findViewById(R.id.tv_family_home);

        // Rooms use the default vertical layout, while members below get a horizontal one.
        roomList.setLayoutManager(new LinearLayoutManager(this));

        roomList.setAdapter(roomAdapter);

        familyHomeView.setOnClickListener(this);

        monthRankView.setOnClickListener(this);
        totalRankView.setOnClickListener(this);

        memberLabel.setOnClickListener(this);

        applyButton.setOnClickListener(this);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(ll);
        memberAdapter = new FamilyCenterMemberAdapter();
        memberList.setAdapter(memberAdapter);

        // position indexes the adapter's current data; the room id becomes a string by
        // concatenation before it is passed to ChatRoomManager.
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChatRoomManager.getInstance().joinRoom(FamilyCenterActivity.this, "" + roomAdapter.getData().get(position).getRoomId());
            }
        });

        revokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(familyIdBean == null){
                    return;
                }

                // Both checks are needed because status 1 may refer to another family; only for
                // this family does the tap confirm and then send an exit request.
                if(familyIdBean.getStatus() == 1 && familyId.equals(familyIdBean.getFamilyId())){
                    //已经加入这个公会了.
                    ApplyExitFamilyDialog dialog = ApplyExitFamilyDialog.newInstance();
                    dialog.show(getSupportFragmentManager(), "ExitFamilyDialog");
                    dialog.setOnSureClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestExit();
                        }
                    });
                }else if(familyIdBean.getStatus() == 3){
                    //显示申请退出公会的dialog
                    ApplyExitFamilyDialog dialog = ApplyExitFamilyDialog.newInstance();
                    // Status 3 also asks for confirmation first, but then cancels the pending
                    // application with applyId instead of requesting exit.
                    dialog.show(getSupportFragmentManager(), "ApplyExitFamilyDialog");
                    dialog.setOnSureClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelApply();
                        }
                    });
                }else{
                    // Any other status, including 1 for a different family, cancels at once with
                    // no dialog, sending whatever applyId the last status response gave.
                    cancelApply();
                }
            }
        });

        // The title compares this id with the static MineFg.familyId; any exception is discarded,
        // so initViews finishes either way.
        try {
            tvTitle.setText(familyId.equals(MineFg.familyId) ? "我的公会" : "公会详情");
        } catch (Exception e) {
        }
    }

    /**
     * 加载房间
     */
    public final void loadRooms() {
        // Only page 1 is requested and no paging is done here, so the list holds the first page
        // only.
        Map<String, Object> data = new ArrayMap<>();
        data.put("familyId", familyId);
        data.put("page", 1);
        ServiceLocator.getRoomApi().getFamilyRooms(RequestSigner.signJsonBody(data)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FamilyRoomBean>>>() {
                    // Failures are only passed to the base callback; unlike the action requests,
                    // no toast is shown.
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<FamilyRoomBean>> response) {
                        // setNewInstance swaps the adapter data, so each resume replaces the list
                        // rather than appending to it.
                        roomAdapter.setNewInstance(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * 加载成员
     */
    public final void loadMembers() {
        // Same first-page-only request as loadRooms, but to the members endpoint.
        Map<String, Object> data = new ArrayMap<>();
        data.put("familyId", familyId);
        data.put("page", 1);
        ServiceLocator.getRoomApi().getFamilyMembers(RequestSigner.signJsonBody(data)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FamilyMemberBean>>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<FamilyMemberBean>> response) {
                        // Replaces the member strip on each resume, as loadRooms does for rooms.
                        memberAdapter.setNewInstance(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Sends only applyId; hideLoadingDialog in onFinish runs after both success and failure,
     * although this method shows no loading dialog itself.
     */
    public final void cancelApply() {
        Map<String, Object> data = new ArrayMap<>();
        data.put("applyId", applyId);

        ServiceLocator.getRoomApi().cancelFamilyApply(RequestSigner.signJsonBody(data)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(FamilyCenterActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // The screen closes only when the response reports success; a delivered
                        // response without that flag leaves the screen open with no toast.
                        if (response.isSuccess()) {
                            ToastUtils2.show(FamilyCenterActivity.this, "撤销成功");
                            finish();
                        }
                    }
                }));
    }


    /**
     * 获取公会详情
     */
    public final void loadFamilyInfo() {
        // Requests the header data for familyId; on success it stores it and binds it straight
        // away.
        Map<String, Object> data = new ArrayMap<>();
        data.put("familyId", familyId);
        ServiceLocator.getRoomApi().getFamilyInfo(RequestSigner.signJsonBody(data)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FamilyCenterInfoBean>>() {

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(FamilyCenterActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<FamilyCenterInfoBean> response) {
                        // Stored in the field because the notice click handler and the join dialog
                        // read it later, after this callback has returned.
                        centerInfo = response.getData();
                        bindCenterInfo();
                    }
                }));
    }

    /**
     * Needs centerInfo to be non-null. Fills the id, hot value, counts, name, ranks, cover and
     * notice from it.
     */
    @SuppressLint("SetTextI18n")
    public final void bindCenterInfo() {
        // Prefers the display id and falls back to the internal id only when the display id is
        // empty; for example, an empty display id with id 123 shows "ID 123".
        familyIdView.setText("ID " + (TextUtils.isEmpty(centerInfo.getShowFamilyId()) ? centerInfo.getId() : centerInfo.getShowFamilyId()));
        hotValueView.setText(centerInfo.getHotValue());

        //括号部分使用小号灰色字体
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.black_6));
        AbsoluteSizeSpan sizeSpan =
                new AbsoluteSizeSpan(ScreenUtils.sp2px(12f));

        String roomCntStr = getString(R.string.family_room_format, String.valueOf(centerInfo.getRoomCnt()));
        SpannableStringBuilder builder = new SpannableStringBuilder(roomCntStr);
        builder.setSpan(colorSpan, roomCntStr.indexOf("("), roomCntStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, roomCntStr.indexOf("("), roomCntStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color and size span objects are reused for both counts, while a new StyleSpan is
        // created for each span call.
        builder.setSpan(new StyleSpan(Typeface.NORMAL), roomCntStr.indexOf("("), roomCntStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        familyHomeView.setText(builder);


        // Same styling as the room count, applied to the member count on the member-list title,
        // which is also the title that opens the member screen.
        String memberCntStr = getString(R.string.family_num_format, String.valueOf(centerInfo.getMemberCnt()));
        builder = new SpannableStringBuilder(memberCntStr);
        builder.setSpan(colorSpan, memberCntStr.indexOf("("), memberCntStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, memberCntStr.indexOf("("), memberCntStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.NORMAL), memberCntStr.indexOf("("), memberCntStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        memberLabel.setText(builder);

        familyNameView.setText(centerInfo.getTitle());


        // A rank of 0 means unranked. Otherwise HighlightUtils marks the number inside the
        // sentence; for example, monthRank 5 gives "月榜第 5 名" with "5" highlighted.
        if(centerInfo.getMonthRank() == 0){
            monthRankView.setText("月榜未上榜");
        }else{
            HighlightUtils.highlightText(String.valueOf(centerInfo.getMonthRank()),
                    "月榜第 " + centerInfo.getMonthRank() + " 名", monthRankView);
        }


        if(centerInfo.getTotalRank() == 0){
            totalRankView.setText("总榜未上榜");
        }else{
            HighlightUtils.highlightText(String.valueOf(centerInfo.getTotalRank()),
                    "总榜第 " + centerInfo.getTotalRank() + " 名", totalRankView);
        }

        // Loads the cover as a circle sized to 70dp, converted to pixels.
        ImageLoader.getInstance().loadCircleSized(cover, centerInfo.getCover(), SizeUtils.dp2px(70.0F));

        // An empty announcement still shows the "公告: " prefix so the line keeps its label.
        if(TextUtils.isEmpty(centerInfo.getAnnouncement())){
            noticeView.setText("公告: ");
        }else {
            noticeView.setText("公告: " + centerInfo.getAnnouncement());
        }

        // Set again on every bind. It reads centerInfo when tapped, so the dialog shows the latest
        // announcement; the content and heading are set after show().
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnouncementDialog dialog = new AnnouncementDialog(FamilyCenterActivity.this);
                dialog.show();

                dialog.setContent(centerInfo.getAnnouncement());
                dialog.setHeading("公告");
            }
        });

    }


    /**
     * Sends an empty body, so the response does not take this screen's familyId. For that reason
     * each branch below compares the returned family id with familyId.
     */
    public final void loadApplyStatus() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        ServiceLocator.getRoomApi().getFamilyIdInfo(RequestSigner.signJsonBody(map)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FamilyIdBean>>() {

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(FamilyCenterActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<FamilyIdBean> response) {
                        // Stored before the branching so the revoke and apply handlers can read
                        // the same status later.
                        familyIdBean = response.getData();
                        applyId = response.getData().getApplyId();

                        int status = response.getData().getStatus();
                        // Status 1 changes the buttons only when it is this family; for another
                        // family both buttons stay as they were.
                        if(status == 1){
                            if(familyId.equals(familyIdBean.getFamilyId())){
                                //查看的是自己的公会的首页.
                                revokeButton.setVisibility(View.VISIBLE);
                                applyButton.setVisibility(View.GONE);
                                revokeButton.setTextColor(getResources().getColor(R.color.red_6));
                                revokeButton.setBackgroundResource(R.drawable.shape_c100_red1);
                                revokeButton.setText("申请退出");
                            }
                        }else{
                            // For every status other than 1, the apply button is first made
                            // visible, then adjusted by the exact status.
                            applyButton.setVisibility(View.VISIBLE);
                            if(status == 0){
                                applyButton.setText("申请加入");
                                revokeButton.setVisibility(View.GONE);
                            }else if(status == 2){
                                applyButton.setText("等待审核中");
                                revokeButton.setVisibility(View.VISIBLE);
                                //如果申请的不是这个公会
                                if(!familyId.equals(response.getData().getFamilyId())){
                                    revokeButton.setVisibility(View.GONE);
                                    applyButton.setVisibility(View.GONE);
                                }
                            }else if(status == 3){
                                applyButton.setText("等待审核中");
                                revokeButton.setVisibility(View.VISIBLE);
                                //如果申请的不是这个公会
                                if(!familyId.equals(response.getData().getFamilyId())){
                                    revokeButton.setVisibility(View.GONE);
                                    applyButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * Join request with applyType 0 on the same endpoint that requestExit uses. The loading dialog
     * shown here is hidden in onFinish.
     */
    public final void requestJoin() {
        showLoadingDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        int applyType = 0;
        map.put("applyType", applyType);

        ServiceLocator.getRoomApi().applyFamily(RequestSigner.signJsonBody(map)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(FamilyCenterActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        // Nothing in this class sets the button clickable again, so it stays
                        // disabled for the rest of this activity instance; a later status reload
                        // changes only its text and visibility.
                        applyButton.setText("等待审核中");
                        applyButton.setClickable(false);
                        ToastUtils2.show(FamilyCenterActivity.this, "申请已提交，请等待审核");
                    }
                }));
    }

    /**
     * Exit request with applyType 1 on the join endpoint; unlike a join, it closes the screen on
     * success.
     */
    public final void requestExit() {
        showLoadingDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("familyId", familyId);
        int applyType = 1;
        map.put("applyType", applyType);

        ServiceLocator.getRoomApi().applyFamily(RequestSigner.signJsonBody(map)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.show(FamilyCenterActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        applyButton.setText("等待审核中");
                        applyButton.setClickable(false);
                        ToastUtils2.show(FamilyCenterActivity.this, "申请已提交，请等待审核");

                        finish();
                    }
                }));
    }


    /**
     * Separate if-blocks, but a view has a single id, so at most one block runs per tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_family_home) {
            FamilyRoomActivity.start(this, familyId);
        }

        if (id == R.id.tv_member) {
            //成员的列表的展示.
            if(MineFg.familyId.equals("" + familyId)){
                //我的公会才显示成员
                FamilyMemberActivity.start(this, familyId);
            }
        }

        if (id == R.id.tv_apply) {
            // Nothing happens until the status has loaded, because the dialog depends on it.
            if(familyIdBean == null){
                return;
            }
            // Only status 0 opens the join confirmation; other statuses make the apply button do
            // nothing here.
            if (familyIdBean.getStatus() == 0) {
                //申请加入
                FamilyConfirmDialog dialog = new FamilyConfirmDialog(this);
                dialog.setContent("是否确认加入公会？");
                if(centerInfo != null){
                    dialog.setFamilyName(centerInfo.getTitle());
                    dialog.setFamilyCover(centerInfo.getCover());
                }
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Dismisses first, then sends the join request, which shows its own loading
                // dialog.
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        requestJoin();
                    }
                });
                dialog.show();
            }
        }

        if (id == R.id.tv_month_rank) {
            FamilyListActivity.start(this, 1);
        }
        if (id == R.id.tv_total_rank) {
            FamilyListActivity.start(this, 0);
        }
    }

    /**
     * All four loads run again on every resume, so changes made on other screens appear when the
     * user comes back. The requests are independent and can finish in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFamilyInfo();
        loadApplyStatus();
        loadRooms();
        loadMembers();
    }
}
