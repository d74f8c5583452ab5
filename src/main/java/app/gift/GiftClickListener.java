/*
 * Callback pair that reports a chosen gift item or that the choice was cancelled.
 */
package app.gift;

import com.alritec.module_base.base_api.res_data.gift.GiftItemBean;

public interface GiftClickListener {
    void onGiftClick(GiftItemBean giftItemBean);
    void onCancel();
}
