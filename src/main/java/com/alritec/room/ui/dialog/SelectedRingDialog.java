/*
 * Offers the rings from a blind-date match and sends the chosen one as a gift. Both setData and
 * bindView call fill, which draws rows only once the container exists, so whichever runs last
 * shows the data. A tap sends one gift of that ring to the pair's target user, adding the room id
 * when a room is current. Success closes the sheet, and failure shows the message and keeps the
 * list.
 */
package com.alritec.room.ui.dialog;

import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.DatingSucItemBean;
import com.alritec.module_base.base_api.res_data.gift.SendGiftBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;
import com.alritec.module_base.base_dialog.BaseCenterDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * After a blind-date match: the rings on offer, one of which the user sends to the partner as a
 * gift (gift/send); closes once sent.
 */
public class SelectedRingDialog extends BaseCenterDialog {
    /**
     * This is a private copy that setData clears and refills, so later changes to the caller's
     * list do not reach the rows.
     */
    private final List<GiftItemBean> rings = new ArrayList<>();
    private DatingSucItemBean pair;
    private LinearLayout list;

    /** May be called right after show, before the view exists. */
    public void setData(List<GiftItemBean> rings, DatingSucItemBean pair) {
        this.rings.clear();
        // A null list leaves no rings, and the sheet shows only cancel.
        if (rings != null) this.rings.addAll(rings);
        this.pair = pair;
        fill();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_dialog_selected_ring;
    }

    @Override
    public void bindView(View v) {
        list = v.findViewById(R.id.llRings);
        v.findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
        // This draws any data that setData stored before the view existed.
        fill();
    }

    private void fill() {
        // Before bindView the container is null, so the call returns and bindView fills the rows
        // later.
        if (list == null) return;
        list.removeAllViews();
        for (GiftItemBean ring : rings) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.room_item_ring, list, false);
            // Each row shows only the price; a price of 520 gives 戒指 520币.
            tv.setText("戒指 " + ring.getPrice() + "币");
            tv.setOnClickListener(view -> send(ring));
            list.addView(tv);
        }
    }

    private void send(GiftItemBean ring) {
        // Without a pair there is no target user, so a tap sends nothing.
        if (pair == null) return;
        Map<String, Object> param = new ArrayMap<>();
        // Each tap sends one gift of category 1.
        param.put("category", 1);
        param.put("count", 1);
        param.put("giftId", ring.getId());
        param.put("toUserId", pair.getToUserId());
        // roomId is left out of the body when no room is current.
        if (ChatRoomManager.getInstance().getRoomInfo() != null) {
            param.put("roomId", ChatRoomManager.getInstance().getRoomInfo().getRoomId());
        }
        ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(param))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<SendGiftBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<SendGiftBean> data) {
                        dismiss();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils2.showToast(getContext(), msg);
                    }
                }));
    }
}
