/*
 * Shows a paged list of family statistics records for one family, fetched from the room API and
 * filtered by an optional date range and a search text. newInstance stores the family id and type
 * in the arguments, and initArguments reads them back. loadData then builds a signed request body
 * from them, the current page, the two date strings and the search text kept by
 * FamilyDataStatisticsFg. Dates come from two places: a bottom-sheet wheel dialog that edits the
 * startDate/endDate fields and writes the date strings on Save, or pickDate's time picker, which
 * writes one string and reloads once both are set.
 */
package com.alritec.module_mine.ui.family;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.FamilyDataStatisticsBean;
import com.alritec.module_base.base_fg.BaseListFragment;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.common.TimeUtils;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

/**
 * List fragment whose rows are FamilyDataStatisticsBean items drawn by
 * FamilyDataStatisticsChildAdapter; the page counter and the load callbacks used below come from
 * BaseListFragment.
 */
public class FamilyDataStatisticsChildFg extends BaseListFragment<FamilyDataStatisticsBean, FamilyDataStatisticsChildAdapter> {
    @BindView(R2.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    public TextView tvEndTime;
    /**
     * Date filter strings in year-month-day form; they stay empty until a date is chosen, and
     * loadData sends the range only when both are non-empty.
     */
    public String endDateText = "";
    public String startDateText = "";
    public TimePickerView datePicker;
    public String familyId;
    /**
     * Search text sent as "content" when non-empty.
     */
    public String content = "";
    /**
     * Type read from the arguments, sent only when no full date range is set.
     */
    public int statisticsType;
    /**
     * Mutable year/month/day holder used by the wheel dialog; month is 1-based, matching the wheel
     * and the year-month-day strings.
     */
    public class PickedDate{
        public int year,month,day;

        public PickedDate(){
            // Defaults to today. Calendar.MONTH is 0-based, so March reads as 2 and is stored as
            // 3.
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public PickedDate(int year, int month,int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
    /**
     * Working values of the wheel dialog; they persist between openings and only become request
     * strings when Save is pressed.
     */
    public PickedDate startDate = new PickedDate();
    public PickedDate endDate = new PickedDate();

    public Boolean selectingStart = true; // 标记当前选择的是开始日期还是结束日期


    @Override
    public int getLayoutId() {
        return R.layout.fg_family_data_statistics_child;
    }

    /**
     * The arguments are the only route by which familyId and the type reach initArguments, so the
     * fragment must be created here; otherwise getArguments() there returns null.
     */
    public static FamilyDataStatisticsChildFg newInstance(String familyId, int type){
        FamilyDataStatisticsChildFg fg = new FamilyDataStatisticsChildFg();
        Bundle bundle = new Bundle();
        bundle.putString("FAMILY_ID", familyId);
        bundle.putInt("type", type);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void loadData() {
        // The shared search text replaces content on every load, so a value set through setContent
        // lasts only until the next loadData call.
        content = FamilyDataStatisticsFg.searchContent ;
        Map<String, Object> body = new ArrayMap<>();
        body.put("familyId", familyId);
        // The page is captured before the asynchronous call so that onSuccess can compare it with
        // the page that is current when the response arrives.
        final int requestPage = page;
        body.put("page",requestPage);

        if(!TextUtils.isEmpty(startDateText)&&!TextUtils.isEmpty(endDateText)){
            body.put("startDate" ,startDateText);
            body.put("endDate" ,endDateText);
            // With both dates set, -1 replaces statisticsType as the type for that request.
            body.put("type" ,-1);
        }else {
            body.put("type" ,statisticsType);
        }
        if(!TextUtils.isEmpty(content))
            body.put("content" ,content);
        // The body is signed as a whole, so every field must be put before this call; the result
        // is observed with this fragment as lifecycle owner.
        ServiceLocator.getRoomApi().familyDataStatistics(RequestSigner.signJsonBody(body))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<FamilyDataStatisticsBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the base list's loading state.
                finishLoading();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils2.show(getContext(), error);
                loadFailed(page);
            }

            @Override
            public void onSuccess(ApiResponse<List<FamilyDataStatisticsBean>> familyDataStatisticsBeanListApiResponse) {
                // A response for a later page that a refresh has since replaced is dropped.
                if (requestPage > page) {
                    return;
                }
                onDataLoaded(requestPage, familyDataStatisticsBeanListApiResponse.getData());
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
        // Both labels open the same dialog; the flag only chooses which side the wheel edits
        // first.
        tvStartTime.setOnClickListener(view->{
           showDatePickerDialog(tvStartTime,tvEndTime,true);
        });
        tvEndTime.setOnClickListener(view->{
            showDatePickerDialog(tvStartTime,tvEndTime,false);
        });
    }

    public void refresh(){
        // Resetting the page first makes the request fetch page 1. If a page 3 request is still in
        // flight, its response then fails the check 3 > 1 and is dropped.
        page = 1;
        loadData();
    }

    @Override
    public FamilyDataStatisticsChildAdapter createAdapter() {
        return new FamilyDataStatisticsChildAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void initArguments() {
        // Keys must match the ones written in newInstance.
        familyId = getArguments().getString("FAMILY_ID");
        statisticsType = getArguments().getInt("type");
    }

    public String getContent() {
        return content;
    }

    @SuppressLint("ResourceAsColor")
    public final void showDatePickerDialog(TextView startView, TextView endView, boolean b) {
        {
            selectingStart = b;
            final BottomSheetDialog dia = new BottomSheetDialog(getContext(), R.style.BottomDialog);
            // 设置自定义视图
            dia.setContentView(R.layout.choose_time_view);
            dia.show();
            // 初始化视图和逻辑代码
            View beginTimeView = dia.findViewById(R.id.view_begin);
            View endTimeV = dia.findViewById(R.id.view_end);
            TextView beginTime = dia.findViewById(R.id.tv_begin_time);
            TextView end = dia.findViewById(R.id.tv_end_time);
            TextView save = dia.findViewById(R.id.tv_save);
            TextView dismiss = dia.findViewById(R.id.tv_dismiss);
            DateWheelLayout dwLayout = dia.findViewById(R.id.dwLayout);
            // The third argument is the wheel's initial selection, taken from the stored start
            // date.
            dwLayout.setRange(DateEntity.target(2021, 1, 1),
                    DateEntity.today(),
                    DateEntity.target(startDate.year,startDate.month,startDate.day));
            dwLayout.setDateLabel("年","月","日");
            dwLayout.getDayLabelView().setTextColor(getResources().getColor(R.color.black));
            dwLayout.getMonthLabelView().setTextColor(getResources().getColor(R.color.black));
            dwLayout.getYearLabelView().setTextColor(getResources().getColor(R.color.black));
            // The start date and its label are reset to the wheel's current selection, which came
            // from startDate. The end label shows the earlier endDate choice, which is kept.
            end.setText(endDate.getYear()+"-"+endDate.getMonth()+"-"+endDate.getDay());
            beginTime.setText(dwLayout.getSelectedYear()+"-"+dwLayout.getSelectedMonth()+"-"+dwLayout.getSelectedDay());
            startDate.setDate(dwLayout.getSelectedYear() ,dwLayout.getSelectedMonth() ,dwLayout.getSelectedDay());
            // The range is set again with the active side's date as the selection, so opening from
            // the end label shows endDate on the wheel; the blue label marks the side being
            // edited.
            if(selectingStart){
                dwLayout.setRange(DateEntity.target(2021, 1, 1),
                        DateEntity.today(),
                        DateEntity.target(startDate.year,startDate.month,startDate.day));
                end.setTextColor(getResources().getColor(R.color.black));
                beginTime.setTextColor(getResources().getColor(R.color.time_blue));
            }else {
                dwLayout.setRange(DateEntity.target(2021, 1, 1),
                        DateEntity.today(),
                        DateEntity.target(endDate.year,endDate.month,endDate.day));
                end.setTextColor(getResources().getColor(R.color.time_blue));
                beginTime.setTextColor(getResources().getColor(R.color.black));
            }
            dwLayout.setOnDateSelectedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    // Only the side chosen by selectingStart is updated; the other keeps its
                    // earlier value.
                    if(selectingStart){
                        beginTime.setText(dwLayout.getSelectedYear()+"-"+dwLayout.getSelectedMonth()+"-"+dwLayout.getSelectedDay());
                        startDate.setDate(dwLayout.getSelectedYear() ,dwLayout.getSelectedMonth() ,dwLayout.getSelectedDay());
                    }else {
                        end.setText(dwLayout.getSelectedYear()+"-"+dwLayout.getSelectedMonth()+"-"+dwLayout.getSelectedDay());
                        endDate.setDate(dwLayout.getSelectedYear() ,dwLayout.getSelectedMonth() ,dwLayout.getSelectedDay());
                    }
                }
            });
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month and day are not zero-padded, so year 2023, month 3, day 5 becomes
                    // "2023-3-5".
                    endDateText = endDate.getYear()+"-"+endDate.getMonth()+"-"+endDate.day;
                    startDateText =  startDate.getYear()+"-"+startDate.getMonth()+"-"+startDate.day;
                    endView.setText(endDateText);
                    startView.setText(startDateText);
                    dia.dismiss();
                }
            });
            beginTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching sides only moves the wheel to that side's stored date; neither
                    // date changes until the wheel is scrolled.
                    selectingStart = true;
                    end.setTextColor(getResources().getColor(R.color.black));
                    beginTime.setTextColor(getResources().getColor(R.color.time_blue));
                    dwLayout.setRange(DateEntity.target(2021, 1, 1),
                            DateEntity.today(),
                            DateEntity.target(startDate.year,startDate.month,startDate.day));
                }
            });
            endTimeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectingStart = false;
                    end.setTextColor(getResources().getColor(R.color.time_blue));
                    beginTime.setTextColor(getResources().getColor(R.color.black));
                    dwLayout.setRange(DateEntity.target(2021, 1, 1),
                            DateEntity.today(),
                            DateEntity.target(endDate.year,endDate.month,endDate.day));
                }
            });
            // Closing without Save leaves the date strings as they were, though startDate and
            // endDate keep any wheel changes.
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.dismiss();
                }
            });
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Alternative picker limited to January 1 of the current year through today, showing only the
     * year, month and day columns. Its local Calendars named startDate and endDate shadow the
     * PickedDate fields, which this method never touches.
     */
    public final void pickDate(TextView view, boolean b) {
        final Calendar selectedDate = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        startDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.JANUARY, 1);
        endDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        datePicker = new TimePickerBuilder(getContext(), (date, v) -> {
            // b chooses which string receives the picked date; the reload runs only once both
            // strings are set, starting again from page 1.
            if(b)startDateText = TimeUtils.formatDate(date.getTime());
            else endDateText = TimeUtils.formatDate(date.getTime());
            view.setText(TimeUtils.formatDate(date.getTime()));
            if(!TextUtils.isEmpty(startDateText)&&!TextUtils.isEmpty(endDateText)){
                page = 1;
                loadData();
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setItemVisibleCount(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(false)
                .build();
        // A new picker is built on each call and kept in datePicker, replacing the previous one.
        datePicker.show();
    }
}
