/*
 * Single-method listener that receives a parsed top-notification bean.
 */
package app.chatroom2;

import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;

public interface TopNotifyCallback {
    void onTopNotifyReceived(TopNotifyBean topNotifyBean);
}
