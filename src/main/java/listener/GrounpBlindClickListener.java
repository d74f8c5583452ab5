package listener;

import android.view.View;

import com.alritec.module_base.base_api.res_data.SeatListBean;

/**
 * Host actions of the group blind-date mic view: a seat picked in the selection step, round start
 * and end, delay and end of the game.
 */
public interface GrounpBlindClickListener {
    void onSeatClick(SeatListBean bean);

    void onRoundStart();

    void onRoundEnd();

    void onDelayClick();

    void onEndGameClick(View view);
}
