package com.alritec.room;

import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;

/**
 * What a room page hands up to the room screen: banners and entry effects it shows over all
 * pages, the gift panel, red packets and closing.
 */
public interface RoomCallback {
    void onTopNotify(TopNotifyBean notify);

    void onCloseRoom();

    void onRedpacket(RoomRedpacketBean redpacket);

    void onComboGift(GiftAnimBean gift);

    void onEnterRoom(EnterRoomBean enterRoomBean);

    void onRechargeClick();

    void onFinish();
}
