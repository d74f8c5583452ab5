/*
 * Shows a room's two ranking lists as swipeable pages under a tab indicator, along with a period
 * selector and a rules dialog. initViews reads the current room id, creates two RankListFragment
 * pages that share that id and the starting sortMode, and binds them to the ViewPager and the
 * indicator. Tapping the option label builds a new dropdown each time. Picking a period closes the
 * dropdown, updates the label and sets the same mode on both pages. The dropdown highlights the
 * mode the contribution page reports, so both pages must be kept on the same mode.
 */
package com.alritec.room.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.alritec.module_base.base_fg.BaseFg;
import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_base.widget.TyRoomRankIndicator;
import com.alritec.module_home.rank.RankListFragment;
import com.alritec.room.R;

import java.util.ArrayList;
import java.util.List;

import dialog.CommonDialog;

import app.chatroom2.ChatRoomManager;

import app.common.ScreenUtils;

public class RoomRankFg extends BaseFg {
    /**
     * Period codes are passed to both lists through setSortMode and matched in the dropdown's
     * switch. A code outside 0 to 4 highlights no row.
     */
    public static final int TODAY = 0;
    public static final int THIS_WEEK = 1;
    public static final int THIS_MONTH = 2;
    public static final int YESTERDAY = 3;
    public static final int LAST_WEEK = 4;
    public TyRoomRankIndicator tabIndicator;
    public TextView rankOptionText;
    public ViewPager viewPager;
    public BaseFragmentAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();

    public RankListFragment contributionFragment;
    public RankListFragment charmFragment;
    public String roomId;
    /**
     * Only the initial mode given to both pages in initViews. Later selections change the pages'
     * own mode, which the popup reads back instead of this field.
     */
    public int sortMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_rank_fg;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The room id is read once here, so both pages stay bound to the room that was current
        // when the views were built.
        this.roomId = ChatRoomManager.getInstance().getCurrentRoomId();
        this.tabIndicator = rootView.findViewById(R.id.tabLayout);
        this.rankOptionText = rootView.findViewById(R.id.option);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        // The two pages are created with the same arguments except the first one. Their order in
        // fragments matches the order of the two tab titles bound below.
        this.contributionFragment = RankListFragment.newInstance(0, sortMode, null, "", 1, roomId);
        this.charmFragment = RankListFragment.newInstance(1, sortMode, null, "", 1, roomId);
        fragments.add(contributionFragment);
        fragments.add(charmFragment);
        this.tabIndicator.bindViewPager(this.viewPager, new String[]{"贡献榜", "魅力榜"}, "#8FFFFFFF",
                "#FFFFFF", 18.0F, true);

        // A limit equal to the page count keeps both pages alive while swiping between them,
        // instead of letting the pager recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        this.pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setCurrentItem(0);

        // Each tap builds and shows a new popup below the label, so its highlight always reflects
        // the current mode.
        rankOptionText.setOnClickListener(v -> showSelectPopup(v));

        // The question icon opens the fixed rules text in a dialog.
        rootView.findViewById(R.id.ivQes).setOnClickListener((v -> showRuleDialog(v)));
    }

    private void showSelectPopup(View view) {
        PopupWindow popupWindow = createSelectPopup();
        popupWindow.showAsDropDown(view);
    }


    /**
     * Builds a new 48 by 120 dp dropdown on each call, with one click handler per period row. Each
     * handler receives this popup so it can dismiss it.
     */
    public PopupWindow createSelectPopup() {
        final PopupWindow popupWindow = new PopupWindow(mContext);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setWidth(ScreenUtils.dp2px(48.0F));
        popupWindow.setHeight(ScreenUtils.dp2px(120.0F));

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_rank_select,
                null, false);


        contentView.findViewById(R.id.tvDay).setOnClickListener((v -> selectToday(popupWindow, v)));
        contentView.findViewById(R.id.tvWeek).setOnClickListener((v -> selectThisWeek(
                popupWindow, v)));
        contentView.findViewById(R.id.tvMonth).setOnClickListener(v -> selectThisMonth(
                popupWindow, v));
        contentView.findViewById(R.id.tvYesterday).setOnClickListener(v -> selectYesterday(
                popupWindow, v));
        contentView.findViewById(R.id.tvLastWeek).setOnClickListener(v -> selectLastWeek(
                popupWindow, v));

        // Highlight the period currently shown by the lists
        switch (contributionFragment.getSortMode()) {
            case TODAY:
                ((TextView) contentView.findViewById(R.id.tvDay)).setTextColor(ColorUtils.getColor(R.color.yellow_3));
                contentView.findViewById(R.id.ivDaySe).setVisibility(View.VISIBLE);
                break;
            // Example: after the week row is picked, getSortMode returns THIS_WEEK (1), so the
            // week text turns yellow_3 and its marker image becomes visible. The other rows keep
            // the layout's defaults.
            case THIS_WEEK:
                ((TextView) contentView.findViewById(R.id.tvWeek)).setTextColor(ColorUtils.getColor(R.color.yellow_3));
                contentView.findViewById(R.id.ivWeekSe).setVisibility(View.VISIBLE);
                break;
            case THIS_MONTH:
                ((TextView) contentView.findViewById(R.id.tvMonth)).setTextColor(ColorUtils.getColor(R.color.yellow_3));
                contentView.findViewById(R.id.ivMonthSe).setVisibility(View.VISIBLE);
                break;
            case YESTERDAY:
                ((TextView) contentView.findViewById(R.id.tvYesterday)).setTextColor(ColorUtils.getColor(R.color.yellow_3));
                contentView.findViewById(R.id.ivYesterdaySe).setVisibility(View.VISIBLE);
                break;
            case LAST_WEEK:
                ((TextView) contentView.findViewById(R.id.tvLastWeek)).setTextColor(ColorUtils.getColor(R.color.yellow_3));
                contentView.findViewById(R.id.ivLastWeekSe).setVisibility(View.VISIBLE);
                break;

        }

        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        return popupWindow;
    }

    /**
     * Every selection handler follows the same order: dismiss the popup, set the label text, then
     * set the same mode on both pages. This keeps the charm page in line with the contribution
     * page, which the next popup reads for its highlight.
     */
    private void selectToday(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        rankOptionText.setText("今日");
        contributionFragment.setSortMode(TODAY);
        charmFragment.setSortMode(TODAY);
    }

    private void selectThisWeek(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        rankOptionText.setText("本周");
        contributionFragment.setSortMode(THIS_WEEK);
        charmFragment.setSortMode(THIS_WEEK);
    }

    private void selectThisMonth(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        rankOptionText.setText("本月");
        contributionFragment.setSortMode(THIS_MONTH);
        charmFragment.setSortMode(THIS_MONTH);
    }

    private void selectYesterday(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        rankOptionText.setText("昨日");
        contributionFragment.setSortMode(YESTERDAY);
        charmFragment.setSortMode(YESTERDAY);
    }

    private void selectLastWeek(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        rankOptionText.setText("上周");
        contributionFragment.setSortMode(LAST_WEEK);
        charmFragment.setSortMode(LAST_WEEK);
    }

    /**
     * Shows the fixed rules text with the cancel button hidden, so the single confirm button is
     * the only button that closes it.
     */
    private void showRuleDialog(View view) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitleText("榜单规则说明");
        commonDialog.setContentText("房间内排榜规则：\n" +
                "贡献榜：按照用户在房间内送出礼物的酷豆高低进行排名。\n" +
                "魅力榜：按照主播在房间内收到礼物的酷豆高低进行排名。\n\n" +
                "数据更新时间：\n" +
                "日榜数据每日00:00:00更新；周榜数据每周一00:00:00更新；" +
                "月榜数据每月1号00:00:00更新；" +
                "更新后，之前榜单数据清零，开始新一轮统计。");
        commonDialog.setCancelVisible(false);
        commonDialog.setConfirmButton("我知道了", v -> dismissRuleDialog(commonDialog, v));
        commonDialog.show();

    }

    /**
     * Static helper, so the confirm lambda only closes the dialog it was created with.
     */
    private static void dismissRuleDialog(CommonDialog commonDialog, View v) {
        commonDialog.dismiss();
    }
}
