/*
 * Wires four rows to their destinations in initViews; three rows just open another screen, and the
 * log-out row calls the inherited logout and then finishes this screen.
 */
package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_mine.R;

/**
 * Settings centre opened from the mine tab: account management, the block list, privacy settings
 * and log-out.
 */
public class SettingAc extends BaseAc {

    /**
     * A plain launcher with no extras, since the screen needs no input.
     */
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
        findViewById(R.id.tvAccountManager).setOnClickListener(v -> AccountManagerAc.start(this));
        findViewById(R.id.tvBlackList).setOnClickListener(v -> BlackListAc.launch(this));
        findViewById(R.id.tvLockSetting).setOnClickListener(v -> LockSettingAc.start(this));
        findViewById(R.id.tvLogout).setOnClickListener(v -> {
            // finish follows logout directly, so the settings screen closes whatever logout itself
            // does.
            logout();
            finish();
        });
    }
}
