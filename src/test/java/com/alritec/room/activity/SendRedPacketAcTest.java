/*
 * Runs the room red packet page against a local backend, with coins seeded straight onto the
 * user's backend profile. setUp logs one user in with 1000 coins, opens the page through
 * RouterNavigator and builds it from the started intent, then joins room 2001 from that page and
 * waits until the manager holds the room info. Tests type a per-share price and a count, read the
 * total the page computes, and check the balance the backend holds. tearDown leaves the room
 * before the backend stops.
 */
package com.alritec.room.activity;

import static com.garsarex.chat.app.TestSession.await;
import static com.garsarex.chat.app.LoggedIn.idle;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import com.alritec.module_base.base_dialog.OpenRedPackDialog;
import com.alritec.module_base.base_gift.widget.ChatRoomGiftAnimView;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.common.RouterNavigator;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** Room red packets: sent from the room's packet page, paid from the sender's coins, a share opened by another user in the room. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketAcTest {
    private static final String ROOM = "2001";
    private Backend backend;
    private Account me;
    private SendRedPacketAc page;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        me = login(backend, "13900000001");
        // Set on the backend's profile, so the page's balance line reads 1000.
        me.profile.addProperty("coin", 1000);
        // Opening goes through the app's router; the page is then built from the intent it
        // started.
        RouterNavigator.openRoomSendRedPack();
        page = Robolectric.buildActivity(SendRedPacketAc.class, next()).setup().get();
        ChatRoomManager.getInstance().joinRoom(page, ROOM);
        // Waits for the room info so the page has a room to send into before any test runs.
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo() != null));
    }

    @After
    public void tearDown() throws Exception {
        ChatRoomManager.getInstance().exitRoom();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void sentPacketTakesTheCoinsAndAnotherUserOpensAShare() throws Exception {
        // The balance loads after the page opens, so the test waits for it before typing.
        assertTrue(until(() -> "酷豆余额：1000".contentEquals(page.tvCoin.getText())));
        page.etPrice.setText("10");
        page.etCount.setText("3");
        // The total updates as the fields change: 10 per share × 3 shares = 30.
        assertEquals("30", page.tvSendCount.getText().toString());
        page.ivSendRedPack.performClick();
        assertTrue(until(page::isFinishing));
        // 1000 − 30 = 970 left after sending.
        assertEquals(970, me.profile.get("coin").getAsLong());

        // A second user logs in and starts at 0 coins, so the share taken shows as is.
        Account other = login(backend, "13900000002");
        other.profile.addProperty("coin", 0);
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", ROOM);
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The badge view is built directly in a bare activity and fed the room's open packets,
        // with no room screen involved.
        ChatRoomGiftAnimView effects = new ChatRoomGiftAnimView(room);
        effects.setRedPacketList(await(ServiceLocator.getGiftRecordApi().getExistRedPackage(RequestSigner.signJsonBody(body))).getData().getRoomRedPackageList());
        // Clicking a packet's badge opens OpenRedPackDialog once queued work has run.
        effects.getChildAt(effects.getChildCount() - 1).performClick();
        idle();
        OpenRedPackDialog dialog = (OpenRedPackDialog) room.getSupportFragmentManager().findFragmentByTag(OpenRedPackDialog.class.getName());
        dialog.openButton.performClick();
        assertTrue(until(() -> dialog.opened));
        // The share shown and credited is 10, one of the three sent.
        assertEquals("10", dialog.coinNumberText.getText().toString());
        assertEquals(10, other.profile.get("coin").getAsLong());
    }

    @Test
    public void totalBeyondTheIntRangeIsShownInFull() throws Exception {
        // 3000000000 × 2 = 6000000000, which is beyond the int maximum of 2147483647, so the full
        // total shows only if the page multiplies in a wider type.
        page.etPrice.setText("3000000000");
        page.etCount.setText("2");
        assertEquals("6000000000", page.tvSendCount.getText().toString());
    }

    @Test
    public void packetBeyondTheBalanceIsRefused() throws Exception {
        // Lowering the balance to 20 after setUp puts it below the 30 asked: 10 × 3.
        me.profile.addProperty("coin", 20);
        page.etPrice.setText("10");
        page.etCount.setText("3");
        page.ivSendRedPack.performClick();
        // Refused with the insufficient balance toast; the page stays open and no coins are taken.
        assertTrue(until(() -> "酷豆余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        assertEquals(20, me.profile.get("coin").getAsLong());
    }
}
