/*
 * Binds three text rows, makes each one open its editor, and fills them from the profile request
 * that onResume sends. The editors return nothing to this screen, so the next onResume fetch is
 * what brings their changes back.
 */
package com.alritec.module_mine.activity;

import android.util.ArrayMap;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/**
 * The own profile's edit page, opened from the profile's edit action: nickname and signature, each
 * opening its edit page with the current text, and the voice intro (its length), opening the
 * recorder; shown afresh on each return.
 */
@Route(path = "/module_mine/UserInfoEdit")
public class UserInfoEditAc extends BaseAc {
    private TextView nickname;
    private TextView sign;
    private TextView voice;

    @Override
    public int getLayoutId() {
        return R.layout.mine_ac_user_info_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        nickname = findViewById(R.id.tvEditNickname);
        sign = findViewById(R.id.tvEditSign);
        // Passes the text as currently displayed, which is the layout's own text if tapped before
        // the first profile load arrives.
        nickname.setOnClickListener(v -> EditNickNameAc.launch(this, nickname.getText().toString()));
        sign.setOnClickListener(v -> EditSignAc.launch(this, sign.getText().toString()));
        voice = findViewById(R.id.tvEditVoice);
        // Routed by ARouter path, with no result read back.
        voice.setOnClickListener(v -> ARouter.getInstance().build("/module_base/SOUND_RECORD").navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a signed empty body; it sits in onResume so it runs on first display and after
        // every return from an editor.
        ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(new ArrayMap<>()))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserInfo> result) {
                        nickname.setText(result.getData().getNickname());
                        sign.setText(result.getData().getSignature());
                        // An empty voiceUrl shows the none string; otherwise the seconds get a
                        // closing quote mark, so voiceSec 15 becomes 15“.
                        voice.setText(result.getData().getVoiceUrl().isEmpty() ? getString(R.string.mine_edit_voice_none) : result.getData().getVoiceSec() + "“");
                    }
                }));
    }
}
