/*
 * Callbacks for a newly selected gift item and for a plain refresh request.
 */
package app.gift;

import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;

public interface GiftRefreshListener {
    void onGiftSelected(GiftItemBean giftItemBean);
    void onRefresh();
}
