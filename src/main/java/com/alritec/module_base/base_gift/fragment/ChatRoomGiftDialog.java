package com.alritec.module_base.base_gift.fragment;

import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_base.base_api.res_data.gift.SendGiftBean;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_network.bean.ApiResponse;

import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.gift.GiftClickListener;
import app.gift.GiftManager;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * The room's gift panel in its plainest form: the room's gifts (gift/all-list, scene 2) as rows; a
 * tap sends one to the selected seat, or to the first seated user when none is selected. Recharge
 * goes to the listener's onCancel.
 */
public class ChatRoomGiftDialog extends BaseBottomDialog {
    private static final int SCENE_ROOM = 2;
    private GiftClickListener giftClickListener;
    private TextView balance;

    public void setGiftClickListener(GiftClickListener listener) {
        this.giftClickListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.base_dialog_room_gift;
    }

    @Override
    public void bindView(View v) {
        balance = v.findViewById(R.id.tvBalance);
        LinearLayout list = v.findViewById(R.id.llGifts);
        v.findViewById(R.id.tvRecharge).setOnClickListener(view -> {
            dismiss();
            if (giftClickListener != null) giftClickListener.onCancel();
        });
        GiftManager.getInstance().loadAllGifts(this, new GiftManager.LoadCallback() {
            @Override
            public void onSuccess3() {
                balance.setText(GiftManager.getInstance().getCoinBalance());
                list.removeAllViews();
                for (int type : GiftManager.getInstance().getTabTypeList()) {
                    for (GiftItemBean gift : GiftManager.getInstance().getGiftList(type).getList()) {
                        TextView row = (TextView) getLayoutInflater().inflate(R.layout.base_item_room_gift, list, false);
                        row.setText("礼物 " + gift.getId() + " · " + gift.getPrice() + "币");
                        row.setOnClickListener(view -> send(type, gift));
                        list.addView(row);
                    }
                }
            }

            @Override
            public void onFail3(String msg) {
                ToastUtils2.showToast(getContext(), msg);
            }
        }, SCENE_ROOM);
    }

    private void send(int category, GiftItemBean gift) {
        SeatListBean to = GiftManager.getInstance().getSelectedSeat();
        if (to == null && ChatRoomManager.getInstance().getRoomInfo() != null) {
            for (SeatListBean seat : ChatRoomManager.getInstance().getRoomInfo().getSeatList()) {
                if (seat != null && seat.getUserId() != null && !seat.getUserId().isEmpty()) {
                    to = seat;
                    break;
                }
            }
        }
        if (to == null) {
            ToastUtils2.showToast(getContext(), "麦上没有人");
            return;
        }
        Map<String, Object> param = new ArrayMap<>();
        param.put("category", category);
        param.put("count", 1);
        param.put("scene", String.valueOf(SCENE_ROOM));
        param.put("giftId", gift.getId());
        param.put("toUserId", to.getUserId());
        if (ChatRoomManager.getInstance().getRoomInfo() != null) {
            param.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        }
        ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(param))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<SendGiftBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<SendGiftBean> data) {
                        balance.setText(String.valueOf(data.getData().getRemainderCoin()));
                        if (giftClickListener != null) giftClickListener.onGiftClick(gift);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showToast(getContext(), msg);
                    }
                }));
    }
}
