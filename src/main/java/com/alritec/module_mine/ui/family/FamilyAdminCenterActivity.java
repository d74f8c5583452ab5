/*
 * Shows a family's center page for the family id passed in the launching intent. That id drives a
 * family-info request whose result fills the header, the ranks and the announcement. A separate
 * request, sent on every resume, fetches the caller's role and application state and switches the
 * owner-only entries, the leave/dissolve label and the revoke button. Both responses are kept in
 * fields (familyCenterInfo, familyIdInfo, owner, applyId) that later click handlers read, so those
 * handlers check for null before using them. Clicks are routed through onClick by view id to open
 * sub-pages or confirmation dialogs, and the exit, dissolve and cancel actions each post a signed
 * request whose failure is shown as a toast.
 */
package com.alritec.module_mine.ui.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyCenterInfoBean;
import com.alritec.module_base.base_api.res_data.FamilyIdBean;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import app.network.ResponseCallback;

import toast.ToastUtils2;

import dialog.AnnouncementDialog;

import app.service.ServiceLocator;

import app.common.ImageLoader;

import app.user.UserCache;

import app.channel.RequestSigner;

public class FamilyAdminCenterActivity extends BaseAc implements View.OnClickListener {
    /**
     * Intent extra key under which start stores the family id and initViews reads it back.
     */
    public static final String FAMILY_ID_EXTRA = "FAMILY_ID";
    /**
     * Unlike the other views it is not looked up in initViews, so it relies on the base class
     * binding it before initViews attaches its click listener.
     */
    @BindView(R2.id.llDataStatistics)
    public LinearLayout tvDataStatistics;
    /**
     * Holds the empty default until initViews copies the intent extra. It is sent as the familyId
     * parameter of the info, dissolve and exit requests and passed to every sub-page.
     */
    public String familyId = "";
    /**
     * Stays at its default until the role response arrives; cancelApply sends whatever it holds at
     * that moment.
     */
    public String applyId = "";
    public TextView familyNameView;
    public ImageView iconView;
    public ImageView coverImageView;
    public TextView applyCountView;
    public TextView noticeView;
    public TextView revokeView;
    public TextView totalRankView;
    public TextView monthRankView;
    public ConstraintLayout applyListLayout;
    /**
     * Role and application state from loadFamilyIdInfo. It is null until the first successful
     * response, and the leave/dissolve click is ignored while it is null.
     */
    public FamilyIdBean familyIdInfo;
    public TextView familyIdView;
    public TextView hotValueView;
    public TextView memberCountView;
    public TextView roomCountView;
    public LinearLayout editLayout;
    public LinearLayout generalLayout;
    public LinearLayout monthlyLayout;
    public LinearLayout memberLayout;
    public LinearLayout roomLayout;
    public LinearLayout adminLayout;
    public TextView outFamilyView;
    /**
     * Boxed copy of isOwner from the same response, null until that response arrives; it is passed
     * only to the edit page.
     */
    public Boolean owner;
    /**
     * Latest family details from loadFamilyCenterInfo, read by bindFamilyInfo, the announcement
     * click and the edit, leave and dissolve handlers.
     */
    public FamilyCenterInfoBean familyCenterInfo;

    @SuppressLint("SetTextI18n")
    public final void bindFamilyInfo() {
        if (familyCenterInfo == null) {
            return;
        }
        // Prefers the display id and falls back to the internal id when the display id is null or
        // empty; for example, an empty display id with id 42 shows "ID 42".
        familyIdView.setText("ID " + (TextUtils.isEmpty(familyCenterInfo.getShowFamilyId()) ?
                familyCenterInfo.getId() : familyCenterInfo.getShowFamilyId()));
        hotValueView.setText(familyCenterInfo.getHotValue());
        // String.valueOf turns each count into text before it reaches setText.
        roomCountView.setText(String.valueOf(familyCenterInfo.getRoomCnt()));
        memberCountView.setText(String.valueOf(familyCenterInfo.getMemberCnt()));
        familyNameView.setText(familyCenterInfo.getTitle());
        // A rank of 0 shows as "0" and any other rank as its decimal value; for example, a month
        // rank of 5 shows "5". The total rank below follows the same rule.
        if (familyCenterInfo.getMonthRank() == 0) {
            monthRankView.setText("0");
        } else {
            monthRankView.setText("" + familyCenterInfo.getMonthRank());
        }
        if (familyCenterInfo.getTotalRank() == 0) {
            totalRankView.setText("0");
        } else {
            totalRankView.setText("" + familyCenterInfo.getTotalRank());
        }

        // Loads the cover as a circle sized to 70dp converted to pixels for the current screen
        // density.
        ImageLoader.getInstance().loadCircleSized(iconView, familyCenterInfo.getCover(), SizeUtils.dp2px(70.0F));
        // The announcement label prefix is always shown, and the announcement text is appended
        // only when it is non-empty.
        if (TextUtils.isEmpty(familyCenterInfo.getAnnouncement())) {
            noticeView.setText("公告: ");
        } else {
            noticeView.setText("公告: " + familyCenterInfo.getAnnouncement());
        }
        // The listener reads familyCenterInfo when clicked, not when bound, so the dialog shows
        // the announcement from the most recent response.
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnouncementDialog dialog = new AnnouncementDialog(FamilyAdminCenterActivity.this);
                dialog.show();
                dialog.setContent(familyCenterInfo.getAnnouncement());
                dialog.setHeading("公告");
            }
        });

    }

    /**
     * Fetches the caller's role and application state. It sends an empty parameter map, so the
     * request does not include familyId. It runs from onResume, so the views refresh each time the
     * page returns to the foreground.
     */
    public final void loadFamilyIdInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ServiceLocator.getRoomApi().getFamilyIdInfo(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FamilyIdBean>>() {
            @Override
            public void onSuccess(ApiResponse<FamilyIdBean> familyIdBeanApiResponse) {
                familyIdInfo = familyIdBeanApiResponse.getData();
                applyId = familyIdBeanApiResponse.getData().getApplyId();
                // Owners see the admin entry and the statistics entry, and the action label reads
                // as dissolve; everyone else has both entries hidden and gets a leave label.
                if (familyIdInfo.isOwner()) {
                    adminLayout.setVisibility(View.VISIBLE);
                    tvDataStatistics.setVisibility(View.VISIBLE);
                    outFamilyView.setText("解散公会");
                } else {
                    adminLayout.setVisibility(View.GONE);
                    tvDataStatistics.setVisibility(View.GONE);
                    outFamilyView.setText("退出公会");
                }

                // The pending-application badge is hidden when the count is 0 and shows the count
                // otherwise; for example, 3 shows "3".
                if (familyIdInfo.getApplyCnt() == 0) {
                    applyCountView.setVisibility(View.GONE);
                } else {
                    applyCountView.setVisibility(View.VISIBLE);
                    applyCountView.setText("" + familyIdInfo.getApplyCnt());
                }
                owner = familyIdBeanApiResponse.getData().isOwner();
                // This runs after the owner branch, so for status 3 its leaving-in-progress text
                // replaces the label set above and the revoke button appears. Any other status
                // hides the button.
                if (familyIdBeanApiResponse.getData().getStatus() == 3) {
                    outFamilyView.setText("申请离开公会中");
                    revokeView.setVisibility(View.VISIBLE);
                } else {
                    revokeView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils2.show(FamilyAdminCenterActivity.this, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Shows the loading dialog before sending the request, and onFinish hides it again.
     */
    public final void loadFamilyCenterInfo() {
        showLoadingDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("familyId", familyId);
        ServiceLocator.getRoomApi().getFamilyInfo(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<FamilyCenterInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<FamilyCenterInfoBean> familyCenterInfoBeanApiResponse) {
                // Stores the response before binding, because bindFamilyInfo and the click
                // handlers read the field rather than a parameter.
                familyCenterInfo = familyCenterInfoBeanApiResponse.getData();
                bindFamilyInfo();
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils2.show(FamilyAdminCenterActivity.this, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingDialog();
            }
        }));
    }

    /**
     * Sends the dissolve request for familyId and is started from the owner's confirmation dialog.
     * On success it only shows a toast, and the page stays open.
     */
    public final void dissolveFamily() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("familyId", familyId);
        ServiceLocator.getRoomApi().dissolveFamily(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {

            @Override
            public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                ToastUtils2.show(FamilyAdminCenterActivity.this, "解散公会");
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils2.show(FamilyAdminCenterActivity.this, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingDialog();
            }
        }));
    }

    /**
     * Withdraws the pending application identified by applyId, which loadFamilyIdInfo filled. The
     * page closes only when the response reports success.
     */
    public final void cancelApply() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("applyId", applyId);
        ServiceLocator.getRoomApi().cancelFamilyApply(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {

            @Override
            public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                if (booleanApiResponse.isSuccess()) {
                    ToastUtils2.show(FamilyAdminCenterActivity.this, "撤销成功");
                    finish();
                }
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils2.show(FamilyAdminCenterActivity.this, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingDialog();
            }

        }));
    }

    /**
     * Launches this page with the family id stored under FAMILY_ID_EXTRA, which initViews reads.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyAdminCenterActivity.class);
        intent.putExtra(FAMILY_ID_EXTRA, familyId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_admin_family_center;
    }

    @Override
    public void initViews() {
        super.initViews();
        // getStringExtra returns null when the extra is absent, and that null then replaces the
        // empty default.
        familyId = (String) getIntent().getStringExtra(FAMILY_ID_EXTRA);
        familyNameView = findViewById(R.id.tv_family_name);
        iconView = findViewById(R.id.iv_icon);

        applyCountView = findViewById(R.id.tv_apply_num);
        noticeView = findViewById(R.id.tv_notice);
        revokeView = findViewById(R.id.tv_revoke);
        totalRankView = findViewById(R.id.tv_total_rank);
        monthRankView = findViewById(R.id.tv_month_rank);
        applyListLayout = findViewById(R.id.ll_apply_list);
        familyIdView = findViewById(R.id.tv_family_id);
        hotValueView = findViewById(R.id.tv_family_hot);
        memberCountView = findViewById(R.id.tv_member_num);
        roomCountView = findViewById(R.id.tv_room_num);
        editLayout = findViewById(R.id.llEdit);
        generalLayout = findViewById(R.id.ll_general);
        monthlyLayout = findViewById(R.id.ll_monthly);
        memberLayout = findViewById(R.id.ll_member);
        roomLayout = findViewById(R.id.ll_room);
        adminLayout = findViewById(R.id.llAdmin);
        outFamilyView = findViewById(R.id.tv_outfamily);
        adminLayout.setOnClickListener(this);
        applyListLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        generalLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        outFamilyView.setOnClickListener(this);
        tvDataStatistics.setOnClickListener(this);
        // Called only after familyId has been assigned above, because the request sends it.
        loadFamilyCenterInfo();
        // The revoke button gets its own listener instead of going through onClick.
        revokeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApply();
            }
        });
    }

    @Override
    public void onResume() {
        // Re-fetches role and application state on every resume, so the result of a sub-page
        // action shows up when the user returns.
        super.onResume();
        loadFamilyIdInfo();
    }

    /**
     * Submits a request to leave the family with applyType 1. On success it shows a toast saying
     * the application awaits review and closes the page.
     */
    public final void submitExitApply() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("familyId", familyId);
        params.put("applyType", 1);
        ServiceLocator.getRoomApi().applyFamilyExit(RequestSigner.signJsonBody(params)).observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> booleanApiResponse) {
                ToastUtils2.show(FamilyAdminCenterActivity.this, "申请已提交，请等待审核");
                finish();
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils2.show(FamilyAdminCenterActivity.this, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingDialog();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llDataStatistics) {
            FamilyDataStatisticsAc.start(this, familyId);
        }
        if (v.getId() == R.id.ll_apply_list) {
            FamilyApplyListActivity.start(this, familyId);
        }

        // Editing needs the loaded details, so the click is ignored until familyCenterInfo is set.
        // At that point owner may still be null if the role request has not returned.
        if (v.getId() == R.id.llEdit && familyCenterInfo != null) {
            EditFamilyActivity.startEdit(this, String.valueOf(familyCenterInfo.getId()), familyCenterInfo.getTitle(), familyCenterInfo.getCover(), familyCenterInfo.getAnnouncement(), UserCache.getInstance().getUserInfo().getNickname(), owner);
        }

        if (v.getId() == R.id.ll_general) {
            // The general list is opened with type 0 and the monthly list with type 1.
            FamilyListActivity.start(this, 0);
        }

        if (v.getId() == R.id.ll_monthly) {
            FamilyListActivity.start(this, 1);
        }
        if (v.getId() == R.id.ll_member) {
            FamilyMemberActivity.start(this, familyId);
        }

        if (v.getId() == R.id.ll_room) {
            FamilyRoomActivity.start(this, familyId);
        }
        if (v.getId() == R.id.llAdmin) {
            FamilyRemoreAdminActivity.start(this, familyId);
        }
        // Leaving or dissolving needs the role, so nothing happens until familyIdInfo is loaded.
        // Admins get a leave confirmation that calls submitExitApply, and owners get a dissolve
        // confirmation that calls dissolveFamily. In both cases the family name and cover are
        // added only if the details have loaded.
        if (v.getId() == R.id.tv_outfamily && familyIdInfo != null) {
            if (familyIdInfo.isAdmin()) {
                FamilyConfirmDialog dialog = new FamilyConfirmDialog(this);
                dialog.setType("1");
                if (familyCenterInfo != null) {
                    dialog.setFamilyName(familyCenterInfo.getTitle());
                    dialog.setFamilyCover(familyCenterInfo.getCover());
                }
                dialog.setContent("您确定要退出公会么？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitExitApply();
                    }
                });
                dialog.show();
            }

            if (familyIdInfo.isOwner()) {
                FamilyConfirmDialog dialog = new FamilyConfirmDialog(this);
                dialog.setType("3");
                dialog.setTip("您的申请将会由后台审核，通过后方可解散");
                dialog.setContent("是否确认解散公会?");
                if (familyCenterInfo != null) {
                    dialog.setFamilyName(familyCenterInfo.getTitle());
                    dialog.setFamilyCover(familyCenterInfo.getCover());
                }
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dissolveFamily();
                    }
                });
                dialog.show();
            }


        }
    }

}
