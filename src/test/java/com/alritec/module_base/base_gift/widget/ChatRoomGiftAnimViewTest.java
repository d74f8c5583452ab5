/*
 * Checks that the room's red-packet badge opens the waiting packets one after another. One user
 * logs in and sends two one-share packets to the room, worth 5 and then 7 coins. A second user
 * then logs in with zero coins, loads the room's open packets and hands them to
 * ChatRoomGiftAnimView, whose last child is the badge with the count. openFromBadge opens one
 * packet per tap, so the badge goes from 2 to 1, and the second user ends with 12 coins.
 */
package com.alritec.module_base.base_gift.widget;

import static com.garsarex.chat.app.LoggedIn.idle;
import static com.garsarex.chat.app.TestSession.await;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alritec.module_base.base_dialog.OpenRedPackDialog;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.channel.RequestSigner;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** The room's red-packet badge opens the packets one after another. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftAnimViewTest {
    private static final String ROOM = "2001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void badgeOpensTheNextPacketAfterTheFirstIsOpened() throws Exception {
        // This login makes the first phone number's account the sender of both packets.
        login(backend, "13900000001");
        Map<String, Object> packet = new ArrayMap<>();
        packet.put("roomId", ROOM);
        packet.put("count", 1);
        packet.put("coinPerCount", 5);
        packet.put("type", 0);
        assertTrue(await(ServiceLocator.getGiftRecordApi().sendRoomPackage(RequestSigner.signJsonBody(packet))).getData());
        // The same map is reused, so the second packet differs only in its coins per share.
        packet.put("coinPerCount", 7);
        assertTrue(await(ServiceLocator.getGiftRecordApi().sendRoomPackage(RequestSigner.signJsonBody(packet))).getData());

        // The second login replaces the session, so the packets are opened as the other user.
        Account other = login(backend, "13900000002");
        // Starting from 0 means the final balance is just 5 + 7 = 12.
        other.profile.addProperty("coin", 0);
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", ROOM);
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomGiftAnimView effects = new ChatRoomGiftAnimView(room);
        effects.setRedPacketList(await(ServiceLocator.getGiftRecordApi().getExistRedPackage(RequestSigner.signJsonBody(body))).getData().getRoomRedPackageList());
        // The badge is the view's last child.
        TextView badge = (TextView) effects.getChildAt(effects.getChildCount() - 1);
        assertEquals("红包 2", badge.getText().toString());

        // Packets open in the order they were sent: the 5-coin one comes first.
        assertEquals("5", openFromBadge(room, badge));
        assertEquals("红包 1", badge.getText().toString());
        assertEquals("7", openFromBadge(room, badge));
        assertEquals(12, other.profile.get("coin").getAsLong());
    }

    /** Taps the badge, opens the packet shown and closes it again; the coins it gave. */
    private static String openFromBadge(FragmentActivity room, TextView badge) throws Exception {
        badge.performClick();
        // Runs the posted work, so the dialog is attached before it is looked up by its class-name
        // tag.
        idle();
        OpenRedPackDialog dialog = (OpenRedPackDialog) room.getSupportFragmentManager().findFragmentByTag(OpenRedPackDialog.class.getName());
        dialog.openButton.performClick();
        // Opening goes through the backend, so the test polls until the dialog reports it is
        // opened.
        assertTrue(until(() -> dialog.opened));
        String coins = dialog.coinNumberText.getText().toString();
        dialog.closeButton.performClick();
        // Lets the close finish, so the next tap shows a fresh dialog.
        idle();
        return coins;
    }
}
