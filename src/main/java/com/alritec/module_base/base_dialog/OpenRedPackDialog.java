package com.alritec.module_base.base_dialog;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.AccountInfoBean;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Opens a room red packet (room/open-package): open shows the coins won, close dismisses. Its
 * dismiss listener type is the one the person-to-person red packet reports through.
 */
public class OpenRedPackDialog extends BaseCenterDialog {
    private String packageId = "";

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.base_dialog_open_red_pack;
    }

    @Override
    public void bindView(View v) {
        TextView coin = v.findViewById(R.id.tvCoinNumber);
        View open = v.findViewById(R.id.ivOpen);
        v.findViewById(R.id.ivCloseZ).setOnClickListener(view -> dismiss());
        open.setOnClickListener(view -> {
            if (TextUtils.isEmpty(packageId)) return;
            Map<String, Object> contentMap = new ArrayMap<>();
            contentMap.put("packageId", packageId);
            ServiceLocator.getGiftRecordApi().openRoomPackage(RequestSigner.signJsonBody(contentMap))
                    .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<AccountInfoBean>>() {
                        @Override
                        public void onSuccess(ApiResponse<AccountInfoBean> response) {
                            open.setVisibility(View.GONE);
                            coin.setText(response.getData().getCoin() + "");
                            coin.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail(String desc) {
                            super.onFail(desc);
                            ToastUtils2.show(getContext(), desc);
                        }
                    }));
        });
    }

    public interface OnRedPackDismissListener {
        void onDismissed(boolean isOpen);
    }
}
