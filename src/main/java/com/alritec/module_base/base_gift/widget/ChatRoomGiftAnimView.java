/*
 * Adds two things to the main screen's notice layer. The first is a bottom line, shared by gift
 * messages, gift animations and room entries, which hides itself after a fixed time. The second is
 * a badge counting the red packets not yet opened, drawn from the room's own list and from the
 * list announced to every room. Both lists are replaced whole by their setters, and each setter
 * recomputes the badge. The badge counts packets whose id is not in openedRedPackets. A tap opens
 * the first such packet, and that id is recorded only when the dialog reports the packet as
 * opened.
 */
package com.alritec.module_base.base_gift.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alritec.module_base.base_api.res_data.EnterRoomBean;
import com.alritec.module_base.base_api.res_data.GiftAnimBean;
import com.alritec.module_base.base_api.res_data.RoomRedpacketBean;
import com.alritec.module_base.base_api.res_data.gift.GiftMsgBean;
import com.alritec.module_base.base_api.res_data.gift.TopNotifyBean;
import com.alritec.module_base.base_dialog.OpenRedPackDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Effects layer of the room screen in its plainest form: top notices (as on the main screen), one
 * line at the bottom for gifts and entries (3 s each, the latest wins), and a red-packet badge
 * counting the open packets, whose tap opens the first one that this user has not opened yet.
 */
public class ChatRoomGiftAnimView extends MainGiftAnimView {
    /**
     * How long a bottom line stays up, in milliseconds.
     */
    private static final long LINE_MILLIS = 3000L;
    private final TextView lineView;
    private final TextView redPacketView;
    /**
     * One Runnable is kept so that removeCallbacks can cancel exactly the pending hide.
     */
    private final Runnable hideLine;
    private final List<RoomRedpacketBean> redPackets = new ArrayList<>();
    /**
     * The announced packets. They are tried after the room's own packets when the badge is tapped.
     */
    private final List<RoomRedpacketBean> notifyRedPackets = new ArrayList<>();
    /** Packets this user opened from the badge. */
    private final Set<String> openedRedPackets = new HashSet<>();

    public ChatRoomGiftAnimView(Context context) {
        this(context, null);
    }

    public ChatRoomGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, truncated; at a density of 2.0 that is 16.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        lineView = new TextView(context);
        lineView.setPadding(pad, pad, pad, pad);
        lineView.setTextColor(Color.WHITE);
        lineView.setBackgroundColor(0x997C4DFF);
        lineView.setVisibility(GONE);
        addView(lineView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        redPacketView = new TextView(context);
        redPacketView.setPadding(pad, pad, pad, pad);
        redPacketView.setTextColor(Color.WHITE);
        redPacketView.setBackgroundColor(0xFFD32F2F);
        redPacketView.setVisibility(GONE);
        redPacketView.setOnClickListener(v -> openNextRedPacket());
        addView(redPacketView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Created after lineView is assigned, so the Runnable always has a view to hide.
        hideLine = () -> lineView.setVisibility(GONE);
    }

    public void showTopNotify(TopNotifyBean notify) {
        showNotify(notify);
    }

    public void showTopNotifyBanner(TopNotifyBean notify) {
        showSpecialNotify(notify);
    }

    public void showTopNotifyMarquee(TopNotifyBean notify) {
        showSpecialNotify(notify);
    }

    public void addGiftMessage(GiftMsgBean bean) {
        // Example: "A 送给 B Rose x3".
        showLine(bean.getNickname() + " 送给 " + bean.getToUserName() + " " + bean.getGiftname() + " x" + bean.getGiftNum());
    }

    public void playGiftAnim(GiftAnimBean bean) {
        showLine(bean.getNickname() + " 送出 " + bean.getGiftName());
    }

    public void showEnterRoom(EnterRoomBean bean) {
        // Uses a default entry text when the event carries no content of its own.
        showLine(bean.getFromNickName() + " " + (TextUtils.isEmpty(bean.getContent()) ? "进入了房间" : bean.getContent()));
    }

    /** The room's own open packets. */
    public void setRedPacketList(List<RoomRedpacketBean> list) {
        redPackets.clear();
        // A null list simply empties this source.
        if (list != null) redPackets.addAll(list);
        updateBadge();
    }

    /** Open packets announced to every room. */
    public void setNotifyRedPackets(List<RoomRedpacketBean> list) {
        notifyRedPackets.clear();
        if (list != null) notifyRedPackets.addAll(list);
        updateBadge();
    }

    private void updateBadge() {
        int count = 0;
        // Walks both sources with the same rule. A packet counts while its id is not in
        // openedRedPackets, and the badge hides when the count is 0.
        for (List<RoomRedpacketBean> list : Arrays.asList(redPackets, notifyRedPackets)) {
            for (RoomRedpacketBean packet : list) {
                if (!openedRedPackets.contains(packet.getPackageId())) count++;
            }
        }
        redPacketView.setText("红包 " + count);
        redPacketView.setVisibility(count == 0 ? GONE : VISIBLE);
    }

    /** The room's own packets come first. */
    private void openNextRedPacket() {
        // The dialog needs an activity's fragment manager; any other context makes the tap do
        // nothing.
        if (!(getContext() instanceof FragmentActivity)) return;
        RoomRedpacketBean next = null;
        for (RoomRedpacketBean packet : redPackets) {
            // Only the first unopened packet is taken, because next is assigned only while it is
            // still null.
            if (next == null && !openedRedPackets.contains(packet.getPackageId())) next = packet;
        }
        for (RoomRedpacketBean packet : notifyRedPackets) {
            if (next == null && !openedRedPackets.contains(packet.getPackageId())) next = packet;
        }
        // Every packet is already opened, so there is nothing to show.
        if (next == null) return;
        // The id is copied into a local so that the dismiss callback records the packet this
        // dialog showed, even if the lists are replaced in the meantime.
        String packageId = next.getPackageId();
        OpenRedPackDialog dialog = new OpenRedPackDialog();
        dialog.setPackageId(packageId);
        dialog.setDismissListener(isOpen -> {
            // A dialog dismissed without opening leaves the packet counted, so the next tap offers
            // it again.
            if (isOpen) {
                openedRedPackets.add(packageId);
                updateBadge();
            }
        });
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    private void showLine(String text) {
        // Cancels the earlier hide first. Otherwise that hide, timed for an older line, would cut
        // the new line short. Each line gets the full 3 s.
        removeCallbacks(hideLine);
        lineView.setText(text);
        lineView.setVisibility(VISIBLE);
        postDelayed(hideLine, LINE_MILLIS);
    }

    @Override
    public void release() {
        super.release();
        // Also drops a pending hide of the bottom line so that it does not run after release.
        removeCallbacks(hideLine);
    }
}
