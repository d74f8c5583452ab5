package app.chatroom2;

import com.alritec.module_base.base_api.res_data.ReminderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that show the unread message count, and tells each of them when the count
 * changes.
 */
public class ReminderManager {
    public interface UnreadListener {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager INSTANCE = new ReminderManager();

    private final List<UnreadListener> listeners = new ArrayList<>();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void addUnreadListener(UnreadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUnreadListener(UnreadListener listener) {
        listeners.remove(listener);
    }

    /** Tells each listener the count of unread messages. */
    public void updateSessionUnreadNum(int unreadNum) {
        ReminderItem item = new ReminderItem();
        item.setUnread(unreadNum);
        for (UnreadListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadNumChanged(item);
        }
    }
}
