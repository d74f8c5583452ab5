package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_mine.R;

import app.common.RouterNavigator;

/**
 * Teen-mode screen: shows whether the mode is on; turning it on or off goes through the teen-mode
 * password page.
 */
public class TeenAgersAc extends BaseAc {

    /** open: whether teen mode is on now (both callers pass true for the first flag, which the screen does not read). */
    public static void start(Context context, boolean fromApp, boolean open) {
        Intent intent = new Intent(context, TeenAgersAc.class);
        intent.putExtra("open", open);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_teenagers;
    }

    @Override
    public void initViews() {
        boolean open = getIntent().getBooleanExtra("open", false);
        ((TextView) findViewById(R.id.tvTeenStatus)).setText(open ? R.string.teen_on : R.string.teen_off);
        Button button = findViewById(R.id.tvTeenSwitch);
        button.setText(open ? R.string.teen_close : R.string.teen_open);
        button.setOnClickListener(v -> RouterNavigator.openTeenagePwdInput());
    }
}
