/*
 * Report screen that can be opened by its ARouter path or by start. It accepts a userId through
 * ARouter injection, and its only wired action is the submit button, which closes the screen.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_mine.R;

@Route(path = "/module_mine/report")
public class ReportAc extends BaseAc {
    @Autowired
    public String userId = "";

    public ReportAc() {
    }

    /**
     * Puts no extras on the intent, so this path supplies no userId.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReportAc.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_report;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Submit only finishes the activity; userId is not read anywhere in this class.
        findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            finish();
        });
    }

}
