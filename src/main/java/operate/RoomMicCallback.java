package operate;

import android.view.View;

import com.alritec.module_base.base_api.res_data.SeatListBean;

/**
 * Seat tap from a room's mic views; seat is null for a seat the list does not hold yet.
 */
public interface RoomMicCallback {
    void onSeatClick(View view, SeatListBean seat, int index);
}
