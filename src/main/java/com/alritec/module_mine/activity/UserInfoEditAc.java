package com.alritec.module_mine.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_mine.R;

import app.user.UserCache;

/**
 * The own profile's edit page, opened from the profile's edit action: nickname and signature, each
 * opening its edit page with the current text.
 */
@Route(path = "/module_mine/UserInfoEdit")
public class UserInfoEditAc extends BaseAc {

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_user_info_edit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo info = UserCache.getInstance().getUserInfo();
        TextView nickname = findViewById(R.id.tvEditNickname);
        TextView sign = findViewById(R.id.tvEditSign);
        nickname.setText(info == null ? "" : info.getNickname());
        sign.setText(info == null ? "" : info.getSignature());
        nickname.setOnClickListener(v -> EditNickNameAc.launch(this, nickname.getText().toString()));
        sign.setOnClickListener(v -> EditSignAc.launch(this, sign.getText().toString()));
    }
}
