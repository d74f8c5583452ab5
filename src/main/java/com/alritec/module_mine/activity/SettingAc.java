package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_mine.R;

/**
 * Settings centre opened from the mine tab: the title bar and a log-out entry.
 */
public class SettingAc extends BaseAc {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingAc.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tvLogout).setOnClickListener(v -> {
            logout();
            finish();
        });
    }
}
