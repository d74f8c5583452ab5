/*
 * Receives dating-room updates: the selectable list, step changes, success with its gift and
 * result lists, failure details, and success items on their own. Implementers define how each
 * update is handled.
 */
package app.chatroom2;

import com.alritec.module_base.base_api.res_data.DatingFailBean;
import com.alritec.module_base.base_api.res_data.DatingRoomStepBean;
import com.alritec.module_base.base_api.res_data.DatingSelectListBean;
import com.alritec.module_base.base_api.res_data.DatingSucItemBean;
import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;

import java.util.List;

public interface DatingCallback {
    void onDatingSelectList(List<DatingSelectListBean> list);

    void onDatingStep(DatingRoomStepBean roomStepBean);

    void onDatingSucceeded(List<GiftItemBean> list, List<DatingSucItemBean> items);

    void onDatingFailed(DatingFailBean datingFailBean);

    void onDatingSucItems(List<DatingSucItemBean> utilList);
}
