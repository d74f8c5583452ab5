/*
 * Drives a live room screen under Robolectric against a local backend, and checks both what the
 * views show and what the backend recorded after each panel action. setUp builds the shared state
 * in a fixed order: a fresh process, the backend and its URL, the SDKs, then Bob logged in and
 * seated in room 2001, then Ann logged in. Ann logs in last, so the room is joined and every later
 * request is made as her while Bob keeps his seat. Each test reaches into the room fragment's
 * views and fragment managers, waiting with await for asynchronous loads before it clicks.
 * tearDown stops the backend and resets the process, so tests share no state.
 */
package com.alritec.room;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_gift.fragment.ChatRoomGiftDialog;
import com.alritec.room.activity.SendRedPacketAc;
import com.alritec.room.ui.dialog.EmojiDialog;
import com.alritec.room.ui.dialog.GameSelectedDialog;
import com.alritec.room.ui.dialog.RoomMoreDialogFragment;
import com.alritec.room.ui.dialog.RoomUserDialogFragment;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;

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
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** The room's panels: an emoji picked shows in the chat; a gift chosen goes to the user on a seat, or to the user off the seats whose card it was sent from; the more sheet's red packet entry; a game chosen starts in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomPanelsTest {
    /**
     * Seeded room id, used both to seat Bob and to join as Ann.
     */
    private static final String ROOM = "2001";
    private Backend backend;
    private Application app;
    /**
     * Kept so the gift test can read the receiver's cash straight from the backend's profile.
     */
    private Account bob;
    /**
     * The RoomAc started by the join in setUp; every test begins from it.
     */
    private RoomAc screen;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        // Set before SDK init and before any request, so every API call made afterwards goes to
        // this test's backend.
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
        // Bob logs in first so that the signed upSeat request seats him; that seat gives the gift
        // panel a receiver.
        bob = LoggedIn.login(backend, "Bob");
        Map<String, Object> seat = new ArrayMap<>();
        seat.put("roomId", ROOM);
        TestSession.await(ServiceLocator.getGiftRecordApi().upSeat(RequestSigner.signJsonBody(seat)));
        // Ann logs in after Bob's seat is taken, so the join, the screen and the gifts all belong
        // to her.
        LoggedIn.login(backend, "Ann");
        // joinRoom takes a FragmentActivity; this bare host serves only to start the join.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomManager.getInstance().joinRoom(host, ROOM);
        // Joining starts RoomAc through an intent; Robolectric only records started activities, so
        // the test waits for that intent and builds the activity from it.
        screen = Robolectric.buildActivity(RoomAc.class, await(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        // Runs queued work, such as the room's first loads, before any test touches its views.
        LoggedIn.idle();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // Reset again after stopping, so singletons such as ChatRoomManager do not carry this room
        // into the next test.
        FreshProcess.reset();
    }

    @Test
    public void pickedEmojiShowsInTheChat() throws Exception {
        // Count taken before the click; the new chat line must land at this index.
        int before = screen.roomFragment.wordListAdapter.getItemCount();
        screen.roomFragment.getView().findViewById(R.id.emojiIv).performClick();
        // The emoji panel is a child fragment of the room fragment, tagged with its class name.
        EmojiDialog panel = (EmojiDialog) await(() -> screen.roomFragment.getChildFragmentManager().findFragmentByTag(EmojiDialog.class.getName()));
        // The list counts as ready only once its first cell is an ImageView with a loaded
        // drawable.
        RecyclerView emojis = await(() -> {
            RecyclerView list = panel.getView().findViewById(R.id.rvEmoji);
            return list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)).getDrawable() != null ? list : null;
        });
        assertNotNull("no emojis shown", emojis);
        emojis.getChildAt(0).performClick();
        LoggedIn.idle();
        // One click adds exactly one line.
        assertEquals(before + 1, screen.roomFragment.wordListAdapter.getItemCount());
        // 7 is the item type the adapter gives this emoji line; with, for example, 3 lines before
        // the click, the new line sits at index 3.
        assertEquals(7, screen.roomFragment.wordListAdapter.getData().get(before).getItemType());
    }

    @Test
    public void giftPanelSendsTheChosenGiftToTheSeatedUser() throws Exception {
        screen.roomFragment.getView().findViewById(R.id.send_gift_btn).performClick();
        // Unlike the emoji panel, the gift panel lives in the activity's fragment manager.
        ChatRoomGiftDialog panel = (ChatRoomGiftDialog) await(() -> screen.getSupportFragmentManager().findFragmentByTag(ChatRoomGiftDialog.class.getName()));
        // Waits for the current gift page to show at least two gifts, because the second one is
        // clicked below.
        RecyclerView gifts = await(() -> panel.currentFragment == null || panel.currentFragment.recyclerView.getChildCount() < 2 ? null : panel.currentFragment.recyclerView);
        // The receiver row starts with Bob, the user seated in setUp.
        assertEquals("Bob", ((TextView) panel.receiverLayout.getChildAt(0)).getText().toString());
        panel.receiverLayout.getChildAt(0).performClick();
        gifts.getChildAt(1).performClick();
        panel.sendButton.performClick();
        // The sender's balance falling to 990 and Bob's cash reaching 10 both match a gift worth
        // 10.
        assertNotNull(await(() -> "990".contentEquals(panel.moneyText.getText())));
        assertEquals(10, bob.profile.get("cash").getAsInt());
    }

    @Test
    public void giftFromTheCardOfAUserOffTheSeatsGoesToThem() throws Exception {
        // Cat is created but never seated, so her card is the only way to reach her.
        Account cat = LoggedIn.user(backend, "qq-Cat", "Cat");
        screen.roomFragment.showUserDialog(cat.userId);
        LoggedIn.idle();
        // The card is a child fragment of the room fragment, under a fixed tag.
        RoomUserDialogFragment card = (RoomUserDialogFragment) screen.roomFragment.getChildFragmentManager().findFragmentByTag("RoomUserDialogFragment");
        // Waits for the card's info layout to turn visible before using the card.
        assertNotNull(await(() -> card.getBinding().infoLayout.getVisibility() == View.VISIBLE));
        // signText is the card control that opens the gift panel for this user.
        card.getBinding().signText.performClick();
        ChatRoomGiftDialog panel = (ChatRoomGiftDialog) await(() -> screen.getSupportFragmentManager().findFragmentByTag(ChatRoomGiftDialog.class.getName()));
        RecyclerView gifts = await(() -> panel.currentFragment == null || panel.currentFragment.recyclerView.getChildCount() < 2 ? null : panel.currentFragment.recyclerView);
        // Cat heads the receiver row although she holds no seat; no receiver click is made, yet
        // the gift still reaches her.
        assertEquals("Cat", ((TextView) panel.receiverLayout.getChildAt(0)).getText().toString());
        gifts.getChildAt(1).performClick();
        panel.sendButton.performClick();
        assertNotNull(await(() -> "990".contentEquals(panel.moneyText.getText())));
        assertEquals(10, cat.profile.get("cash").getAsInt());
    }

    @Test
    public void moreSheetOpensTheRoomRedPacketPage() throws Exception {
        // The more button belongs to the activity, not to the room fragment.
        screen.findViewById(R.id.ivRoomMore).performClick();
        RoomMoreDialogFragment sheet = (RoomMoreDialogFragment) await(() -> screen.getSupportFragmentManager().findFragmentByTag("RoomMoreDialogFragment"));
        // Exactly four entries are expected; the red packet entry is the fourth, at index 3.
        RecyclerView entries = await(() -> sheet.getBinding().moreList.getChildCount() == 4 ? sheet.getBinding().moreList : null);
        assertEquals("发红包", ((TextView) entries.getChildAt(3).findViewById(R.id.labelText)).getText().toString());
        entries.getChildAt(3).performClick();
        // The entry starts SendRedPacketAc; the test checks the started intent rather than
        // building the page.
        assertEquals(SendRedPacketAc.class.getName(), await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void gameChosenInTheGameDialogStartsInTheRoom() throws Exception {
        // Shown directly rather than through a room control, but still in the room activity's
        // fragment manager.
        GameSelectedDialog dialog = new GameSelectedDialog();
        dialog.show(screen.getSupportFragmentManager());
        LinearLayout games = await(() -> {
            LinearLayout list = dialog.getView().findViewById(R.id.llGames);
            // Two games are listed; index 1 is the one checked and clicked below.
            return list.getChildCount() == 2 ? list : null;
        });
        assertEquals("你画我猜", ((TextView) games.getChildAt(1)).getText().toString());
        games.getChildAt(1).performClick();
        // The success toast shows the backend accepted the choice.
        assertNotNull(await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> room = new ArrayMap<>();
        room.put("roomId", ROOM);
        // Reads the room back from the backend with a body signed the same way the app signs its
        // own.
        RoomInfo info = TestSession.await(ServiceLocator.getGiftRecordApi().getRoomDetail(RequestSigner.signJsonBody(room))).getData();
        // Choosing the game sets the room to category 5 with game id 2.
        assertEquals(5, info.getCategory());
        assertEquals(2, info.getGameId());
    }
}
