/*
 * Lets the user change their nickname. The current value arrives as the content extra and prefills
 * the field, and mTvRight is turned into a save button that is enabled only while the field is
 * non-empty. Tapping it sends the typed text to updateUser, and the screen closes only when the
 * response reports success.
 */
package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_mine.R;
import com.alritec.module_mine.R2;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import toast.ToastUtils2;

import app.service.ServiceLocator;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class EditNickNameAc extends BaseAc {
    @BindView(R2.id.et_name)
    public EditText etName;

    /**
     * Value passed by launch; getStringExtra yields null when the extra is absent.
     */
    public String content = "";

    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, EditNickNameAc.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * 保存昵称
     */
    public final void saveNickName() {
        Map<String, Object> params = new ArrayMap<>();
        // The text is sent exactly as typed, without trimming.
        params.put("nickname", etName.getText().toString());

        ServiceLocator.getImageApi().updateUser(RequestSigner.signJsonBody(params)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Failures only toast the message; the screen stays open so the user can
                        // try again.
                        ToastUtils2.show(EditNickNameAc.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> apiResponse) {

                        // A response that reaches here but isn't marked success shows nothing and
                        // leaves the screen open.
                        if (apiResponse.isSuccess()) {
                            ToastUtils2.show(EditNickNameAc.this, "修改成功");
                            finish();
                        }

                    }

                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_edit_nickname;
    }

    @Override
    public void initViews() {
        super.initViews();
        content = getIntent().getStringExtra("content");
        // This runs before the watcher below is added, so mTvRight's enabled state for the initial
        // text is set once after the watcher is attached.
        etName.setText(content);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNickName();
            }
        });

        mTvRight.setTextColor(getResources().getColor(R.color.color_white));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
        // Padding is 14dp left and right and 6dp top and bottom, converted to pixels for the
        // current screen.
        mTvRight.setPadding(AutoSizeUtils.dp2px(getBaseContext(), 14),
                AutoSizeUtils.dp2px(getBaseContext(), 6),
                AutoSizeUtils.dp2px(getBaseContext(), 14),
                AutoSizeUtils.dp2px(getBaseContext(), 6));
        mTvRight.setBackgroundResource(R.drawable.common_button_style);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps save disabled while the field is empty, for example after the user deletes
                // every character.
                mTvRight.setEnabled(editable.length() > 0);

            }
        });
        mTvRight.setEnabled(etName.length() > 0);
    }
}
