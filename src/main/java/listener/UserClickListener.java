package listener;

import com.alritec.module_base.base_api.res_data.RoomUserListBean;

/**
 * Taps on a row of a room's user list: the row itself, or the user's avatar.
 */
public interface UserClickListener {
    void onItemClick(RoomUserListBean userBean);

    void onAvatarClick(RoomUserListBean userBean);
}
