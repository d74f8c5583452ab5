/*
 * Receives chat-room events, one method per kind: room reset, refresh and entry, seat and mic
 * lists, invites, PK results and scores, mute changes, red packets, gifts and combos, top notices,
 * and text, TyMsgBean and custom messages. Most methods carry parsed beans, while onTextEvent and
 * onCustomEvent carry raw strings.
 */
package app.chatroom2;

import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.InviteBean;
import com.alritec.module_base.base_api.res_data.MsgFullTxtBean;
import com.alritec.module_base.base_api.res_data.MsgPkReslutBean;
import com.alritec.module_base.base_api.res_data.MsgPkValueListBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.TyMsgBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;

import java.util.List;

public interface RoomEventListener {

    void onRoomStateReset();

    void onSeatList(List<SeatListBean> list);

    void onFullTextMessage(MsgFullTxtBean msgFullTxtBean);

    void onInviteReceived(InviteBean data);

    void onMicIndexes(List<Integer> integers);

    void onEnterRoom(EnterRoomBean enterRoomBean);

    void onRoomRefresh();

    void onPkResult(MsgPkReslutBean msgReslutBean);

    void onPkValueList(MsgPkValueListBean msgPkValueListBean);

    void onMuteChanged(boolean isMute);

    void onRedpacket(RoomRedpacketBean roomRedpacketBean);

    void onTextEvent(String accountId, String text);

    void onComboGift(GiftAnimBean giftAnimBean);

    void onGiftAnim(GiftAnimBean giftAnimBean);

    void onTopNotify(TopNotifyBean topNotifyBean);

    void onTyMessage(TyMsgBean tyMsgBean);

    /**
     * Delivers the event type and its payload as unparsed JSON, so the implementer does the
     * decoding.
     */
    void onCustomEvent(String eventType, String jsonData);
}
