/*
 * Lets the user edit their signature with a live character counter. The current signature comes in
 * as the content extra. The text watcher is attached before that text is set, so setting it
 * already updates the counter and the save button's enabled state. Save sends the text to
 * updateUser and closes the screen on a successful response.
 */
package com.alritec.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import app.common.CustomToast;

import app.channel.RequestSigner;

import app.network.ResponseCallback;

public class EditSignAc extends BaseAc {
    @BindView(R2.id.et_sign)
    public EditText etSign;
    @BindView(R2.id.tv_text_number)
    public TextView tvTextNumber;

    /**
     * Signature passed by launch, written into the field at the end of initViews.
     */
    public String content = "";

    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, EditSignAc.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * 保存签名
     */
    public final void saveSign() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("signature", etSign.getText().toString());

        ServiceLocator.getImageApi().updateUser(RequestSigner.signJsonBody(params)).observe(this,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Failure only toasts the message; the screen stays open with the typed
                        // text intact.
                        ToastUtils2.show(EditSignAc.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(ApiResponse<Boolean> apiResponse) {

                        // Only a response marked successful shows the toast and closes the screen;
                        // otherwise nothing happens.
                        if (apiResponse.isSuccess()) {
                            CustomToast.makeToast(EditSignAc.this, "修改成功").showToast();
                            finish();
                        }

                    }

                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_edit_sign;
    }

    @Override
    public void initViews() {
        super.initViews();
        content = getIntent().getStringExtra("content");
        mTvRight.setTextColor(getResources().getColor(R.color.color_white));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
        // Padding is 14dp left and right and 6dp top and bottom, converted to pixels.
        mTvRight.setPadding(AutoSizeUtils.dp2px(getBaseContext(), 14),
                AutoSizeUtils.dp2px(getBaseContext(), 6),
                AutoSizeUtils.dp2px(getBaseContext(), 14),
                AutoSizeUtils.dp2px(getBaseContext(), 6));
        mTvRight.setBackgroundResource(R.drawable.common_button_style);

        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including the initial setText. For a prefilled "hello" the
                // counter reads 5/100 and save is enabled; for empty text it reads 0/100 and save
                // is disabled.
                mTvRight.setEnabled(editable.length() > 0);
                // The 100 is fixed text here; this method doesn't limit how long the signature can
                // be.
                tvTextNumber.setText(editable.length() + "/100");
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveSign();
            }
        });
        // This must stay after addTextChangedListener so the watcher sets the counter and button
        // for the initial text. If it ran earlier, neither the counter nor the button would
        // reflect the prefilled text until the first edit.
        etSign.setText(content);
    }
}
