/*
 * Requests the first page of notices once in initData and shows them in a list, each row with its
 * content and its creation time formatted by TimeUtils. The adapter is created with the activity,
 * so it exists whenever the answer arrives. It is attached to the RecyclerView in initViews.
 */
package com.alritec.module_msg;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.SystemMsgBean;
import com.alritec.module_network.bean.ApiResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.common.TimeUtils;
import app.network.ResponseCallback;
import app.service.ServiceLocator;

/** The system notices that the messages tab's 系统通知 entry opens: the backend's notices, newest first. */
@Route(path = "/module_msg/System")
public class SystemMsgAc extends BaseAc {
    /**
     * Each row shows only two values, the content and the formatted time, and nothing else from
     * the bean.
     */
    private final BaseQuickAdapter<SystemMsgBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<SystemMsgBean, BaseViewHolder>(R.layout.msg_item_system_notice) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, SystemMsgBean notice) {
                    holder.setText(R.id.tvContent, notice.getContent());
                    holder.setText(R.id.tvTime, TimeUtils.formatDateTime(notice.getCreateTime()));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.msg_ac_system;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView notices = findViewById(R.id.rvNotices);
        notices.setLayoutManager(new LinearLayoutManager(this));
        notices.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Map<String, Object> params = new ArrayMap<>();
        // Only page 1 is requested. Nothing asks for later pages, so the list shows the first page
        // alone.
        params.put("page", 1);
        ServiceLocator.getImageApi().getSystemNotifyList(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<List<SystemMsgBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<SystemMsgBean>> data) {
                        // setList replaces the whole list with the page that came back.
                        adapter.setList(data.getData());
                    }
                }));
    }
}
