/*
 * Fragment that only supplies its gift history layout to BaseFg.
 */
package com.alritec.room;

import com.alritec.module_base.base_fg.BaseFg;

public class RoomGiftHistoryFragment extends BaseFg {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_gift_history;
    }
}
