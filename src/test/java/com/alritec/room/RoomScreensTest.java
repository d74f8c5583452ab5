/*
 * Covers screens reached from a running room, each test against a local backend started afresh.
 * setUp resets the process, points the API at the backend and logs Ann in by phone number. A test
 * that needs a second user logs Bob in, makes its requests as him, then logs Ann in again, because
 * requests are made as whoever logged in last. Rooms are opened through open, which joins via
 * ChatRoomManager, builds RoomAc from the intent the join started and waits until its room
 * fragment is ready. Steps are driven through tap by the text a view shows, and results are
 * checked on screen and by reading the room back with signed requests.
 */
package com.alritec.room;

import static com.garsarex.chat.app.TestSession.await;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static com.alritec.room.RoomLiveTest.click;
import static com.alritec.room.RoomLiveTest.data;
import static com.alritec.room.RoomLiveTest.dialog;
import static com.alritec.room.RoomLiveTest.signed;
import static com.alritec.room.RoomLiveTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_dialog.OpenRedPackDialog;
import com.alritec.room.activity.CharmValueListDialog;
import com.alritec.room.activity.RedPackRevRecordAc;
import com.alritec.room.roomtype.PKRoomFragment;
import com.alritec.room.roomtype.PartyRoomFragment;
import com.alritec.room.ui.dialog.BaseRoomBtmDialog;
import com.alritec.room.ui.dialog.RoomMenuDialogFragment;
import com.alritec.room.ui.dialog.RoomRankFg;
import com.alritec.room.ui.dialog.RoomUserDialogFragment;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.Gallery;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.garsarex.chat.app.activity.MainActivity;
import com.imuxuan.floatingview.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** A room's other screens: the floating view of a minimised room, the settings page, the online and rank pages, a seat's charm detail, the owner's menu and a red packet taken from the room's badge. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensTest {
    /**
     * Phone numbers used as login keys; the names U0021 and U0023 that the screens show end in the
     * same four digits.
     */
    private static final String ANN = "13900000021";
    private static final String BOB = "13900000023";
    private Backend backend;
    /**
     * Ann is the app's user unless a test logs in someone else, and she owns the rooms she
     * creates.
     */
    private Account ann;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
        ann = TestSession.login(backend, ANN);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void minimisedRoomFloatsOverTheMainScreenWhoseTapReturnsAndWhoseCloseLeaves() throws Exception {
        // The main screen is built first so the minimised room's floating view has a content view
        // to attach to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoomAc room = open(main, "2001");
        room.findViewById(R.id.ivRoomMore).performClick();
        LoggedIn.idle();
        // The minimise entry sits in the more sheet; choosing it finishes the room screen while
        // Ann stays in the room.
        tap(room.getSupportFragmentManager().findFragmentByTag("RoomMoreDialogFragment").getView(), "收起房间");
        assertTrue(until(room::isFinishing));
        // The floating view is attached to the main screen's content view.
        assertEquals(main.findViewById(android.R.id.content), FloatingView.get().getView().getParent());
        // Tapping the floating view removes it and starts the room screen again, which is then
        // built from the next started intent.
        FloatingView.get().getView().performClick();
        assertNull(FloatingView.get().getView());
        RoomAc again = Robolectric.buildActivity(RoomAc.class, next()).setup().get();
        // Back on the room screen minimises again instead of leaving, so there is a floating view
        // to close.
        again.onBackPressed();
        // Closing from the floating view leaves the room: the view goes away and the backend's
        // user count for 2001 drops to 0.
        FloatingView.get().getView().findViewById(R.id.ivClose).performClick();
        assertNull(FloatingView.get().getView());
        assertTrue(until(() -> users("2001") == 0));
    }

    @Test
    public void userSentOutOfTheRoomLeavesItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoomAc room = open(main, "2001");
        // The backend removes Ann from its own side, with no tap in the app.
        backend.kickFromRoom("2001", ann);
        assertTrue(until(room::isFinishing));
        assertTrue(until(() -> users("2001") == 0));
        // Leaving clears the manager's current room id to an empty string.
        assertEquals("", ChatRoomManager.getInstance().getCurrentRoomId());
    }

    @Test
    public void ownersCloseFromTheMenuShowsTheTimeOnAirAndTheTurnoverOfTheGiftsSent() throws Exception {
        // A fresh room makes Ann its owner, and this test sends the only gifts recorded for it.
        String roomId = await(ServiceLocator.getGiftRecordApi().createRoom(signed("title", "Ann's room"))).getData().getRoomId();
        RoomAc room = open(host(), roomId);
        // Bob joins as himself, then Ann logs back in so that she is the one who sends the gift.
        Account bob = TestSession.login(backend, BOB);
        await(ServiceLocator.getGiftRecordApi().joinRoom(signed("roomId", roomId)));
        TestSession.login(backend, ANN);
        // Three of gift 2 go to Bob; the closed-room page later shows 30, so each gift counts as
        // 10: 3 × 10 = 30.
        await(ServiceLocator.getWalletApi().sendGift(signed("category", 0, "count", 3, "giftId", 2, "toUserId", bob.userId, "roomId", roomId)));
        Thread.sleep(1100);  // the stand-in counts the time on air in the machine's seconds
        RoomMenuDialogFragment menu = menu(room);
        tap(menu.getView(), "关播");
        // Closing asks for confirmation in a bottom dialog opened from the menu.
        tap(dialog(menu, BaseRoomBtmDialog.class).getView(), "关闭");
        OffRoomAc off = Robolectric.buildActivity(OffRoomAc.class, next()).setup().get();
        // Time on air is shown as hh:mm:ss; after the sleep above it must read from 1 to 9
        // seconds.
        assertTrue(off.getBinding().nameText.getText().toString().matches("00:00:0[1-9]"));
        // 30 is the turnover of the three gifts sent above.
        assertEquals("30", off.getBinding().countText.getText().toString());
        assertTrue(until(room::isFinishing));
    }

    @Test
    public void ownersCloseConfirmedAsTheMenuIsDismissedStillShowsTheClosedRoomPage() throws Exception {
        String roomId = await(ServiceLocator.getGiftRecordApi().createRoom(signed("title", "Ann's room"))).getData().getRoomId();
        RoomAc room = open(host(), roomId);
        RoomMenuDialogFragment menu = menu(room);
        tap(menu.getView(), "关播");
        // Clicked without idling, so the menu is dismissed before the work the confirmation queued
        // has run.
        click(dialog(menu, BaseRoomBtmDialog.class).getView(), "关闭");
        menu.dismiss();
        // Runs the dismissal at once, so it is complete before the test looks for the closed-room
        // page.
        menu.getParentFragmentManager().executePendingTransactions();
        // The closed-room page must still start although the menu that began the close is gone.
        assertEquals(OffRoomAc.class.getName(), next().getComponent().getClassName());
        assertTrue(until(room::isFinishing));
    }

    @Test
    public void settingsPageFromTheOwnersMenuSavesTitleNoticeCoverAndPassword() throws Exception {
        String roomId = await(ServiceLocator.getGiftRecordApi().createRoom(signed("title", "Ann's room"))).getData().getRoomId();
        RoomAc room = open(host(), roomId);
        // The room info entry of the owner's menu opens CreatSettingAc.
        tap(menu(room).getView(), "房间信息");
        CreatSettingAc page = Robolectric.buildActivity(CreatSettingAc.class, next()).setup().get();
        // Waits for the page to load the room's current title, so the edits below come after that
        // load.
        assertTrue(until(() -> "Ann's room".contentEquals(page.etTitle.getText())));
        // Sets up the image that Gallery.pick(0) chooses once the cover tap opens the picker.
        Gallery.of("cover.jpg");
        page.avaterIv.performClick();
        Gallery.pick(0);
        // The cover may be set only after the picked image has been handled, so the test waits for
        // it.
        assertTrue(until(() -> !TextUtils.isEmpty(page.cover)));
        page.etTitle.setText("Ann's new room");
        page.etAnnouncement.setText("Be kind");
        // With the switch on and 1234 typed, saving makes the room ask for a password.
        page.switchItem.setChecked(true);
        page.etPwd.setText("1234");
        page.tv_submit.performClick();
        assertTrue(until(page::isFinishing));
        // The open room screen's title changes to the saved one.
        assertTrue(LoggedIn.awaitTexts(room.titleView, "Ann's new room").contains("Ann's new room"));
        RoomInfo info = data(ServiceLocator.getGiftRecordApi().getRoomDetail(signed("roomId", roomId)));
        assertEquals(page.cover, info.getCover());
        assertEquals("Be kind", info.getAnnouncement());
        // Bob joining with no password is refused with the password error, which shows the
        // password was saved.
        TestSession.login(backend, BOB);
        assertEquals("密码不正确", await(ServiceLocator.getGiftRecordApi().joinRoom(signed("roomId", roomId))).getErrorMsg());
    }

    @Test
    public void onlineListShowsTheRoomsUsersAndATapOpensTheUsersCard() throws Exception {
        // Bob joins and takes a seat before Ann opens the room, so the online list holds two
        // users.
        seatBob();
        RoomAc room = open(host(), "2001");
        // Page 0 of the pager is the online list.
        room.viewPager.setCurrentItem(0);
        View online = room.fragments.get(0).getView();
        // "(2)" is the online count of Ann and Bob.
        assertTrue(LoggedIn.awaitTexts(online, "(2)", "U0021", "U0023").contains("(2)"));
        // Tapping a user in the list opens that user's card in the room fragment.
        tap(online, "U0023");
        RoomUserDialogFragment card = (RoomUserDialogFragment) room.roomFragment.getChildFragmentManager().findFragmentByTag("RoomUserDialogFragment");
        assertTrue(LoggedIn.awaitTexts(card.getView(), "U0023").contains("U0023"));
    }

    @Test
    public void giverShowsInTheRoomsRankAndInTheSeatsCharmDetail() throws Exception {
        Account bob = seatBob();
        // Ann gives Bob one of gift 1 before she opens the room.
        await(ServiceLocator.getWalletApi().sendGift(signed("category", 0, "count", 1, "giftId", 1, "toUserId", bob.userId, "roomId", "2001")));
        RoomAc room = open(host(), "2001");
        // Page 2 is the rank page; Ann, as U0021, shows in its contribution list as the giver.
        room.viewPager.setCurrentItem(2);
        assertTrue(LoggedIn.awaitTexts(((RoomRankFg) room.fragments.get(2)).contributionFragment.getView(), "U0021").contains("U0021"));
        // Page 1 holds the room itself, whose seats are tapped below.
        room.viewPager.setCurrentItem(1);
        PartyRoomFragment party = (PartyRoomFragment) room.roomFragment;
        // Seats fill in asynchronously; Bob's seat index then selects his mic item.
        assertTrue(until(() -> ChatRoomManager.getInstance().findSeatByUserId(bob.userId) != null));
        // Tapping the seat's nickname opens the charm list for that seat's user.
        party.tyMicView.micItems.get(ChatRoomManager.getInstance().findSeatByUserId(bob.userId).getSeatIndex()).nicknameText.performClick();
        LoggedIn.idle();
        Fragment charm = room.getSupportFragmentManager().findFragmentByTag(CharmValueListDialog.class.getName());
        // The charm detail lists Ann as the giver.
        assertTrue(LoggedIn.awaitTexts(charm.getView(), "U0021").contains("U0021"));
    }

    @Test
    public void ownersMenuClearsAndClosesThePublicScreenSetsThePkTimeAndStartsPk() throws Exception {
        // Maps mobile 13900000025 to a seeded room-owner account, so logging in with that number
        // gives owner rights over room 2008.
        backend.state.byLoginKey.put("mobile:13900000025", backend.state.account("seed:room-owner-七七", ""));
        TestSession.login(backend, "13900000025");
        RoomAc room = open(host(), "2008");
        // Waits until the chat holds a line, so clearing has something to remove.
        assertTrue(until(() -> room.roomFragment.wordListAdapter.getItemCount() > 0));
        tap(menu(room).getView(), "清公屏");
        // Clearing asks for confirmation in a plain dialog, the latest one shown.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After clearing, the chat holds only the notice that it was cleared.
        assertTrue(until(() -> onlyLine(room, "公屏消息已清除")));
        tap(menu(room).getView(), "关闭公屏");
        // Closing the public screen likewise leaves only its own notice line.
        assertTrue(until(() -> onlyLine(room, "公屏已关闭")));
        tap(menu(room).getView(), "PK设置");
        // The PK time dialog is a nested class of RoomMenuDialogFragment, added to the room
        // fragment under its class name.
        Fragment pkTime = room.roomFragment.getChildFragmentManager().findFragmentByTag(RoomMenuDialogFragment.RoomPkSetDialog.class.getName());
        ((RadioButton) pkTime.getView().findViewById(R.id.rb10)).setChecked(true);
        pkTime.getView().findViewById(R.id.btn_save).performClick();
        // Saving with rb10 makes the backend report a PK time of 10 for the room.
        assertTrue(until(() -> data(ServiceLocator.getGiftRecordApi().getRoomDetail(signed("roomId", "2008"))).getPkTime() == 10));
        tap(menu(room).getView(), "开启PK");
        // Starting PK swaps the room fragment for a PKRoomFragment; the test also waits for its
        // micUp, as open does.
        assertTrue(until(() -> room.roomFragment instanceof PKRoomFragment && room.roomFragment.micUp != null));
    }

    @Test
    public void blackListFromTheOwnersMenuShowsTheBlockedUserWhomARemovalLetsJoinAgain() throws Exception {
        // Ann creates the room; Bob logs in only to obtain his account and id, then Ann logs in
        // again so that the block is hers.
        String roomId = await(ServiceLocator.getGiftRecordApi().createRoom(signed("title", "Ann's room"))).getData().getRoomId();
        Account bob = TestSession.login(backend, BOB);
        TestSession.login(backend, ANN);
        // opType 1 puts Bob on the room's block list.
        await(ServiceLocator.getGiftRecordApi().blockOp(signed("roomId", roomId, "opType", 1, "userId", bob.userId)));
        RoomAc room = open(host(), roomId);
        tap(menu(room).getView(), "黑名单");
        View blackList = room.roomFragment.getChildFragmentManager().findFragmentByTag("RoomBlackListDialog").getView();
        // A row reads as the label and Bob's id, then two spaces and the remove text; tapping that
        // text removes him.
        String row = "ID " + bob.userId + "  移出";
        assertTrue(LoggedIn.awaitTexts(blackList, row).contains(row));
        tap(blackList, row);
        // The empty-list text appears once Bob is removed.
        assertTrue(LoggedIn.awaitTexts(blackList, "暂无黑名单用户").contains("暂无黑名单用户"));
        TestSession.login(backend, BOB);
        // Bob can join again: the join returns this room's id.
        assertEquals(roomId, String.valueOf(data(ServiceLocator.getGiftRecordApi().joinRoom(signed("roomId", roomId))).getRoomId()));
    }

    @Test
    public void redPacketSentInTheRoomIsTakenFromItsBadgeAndItsDetailsListTheTaker() throws Exception {
        // Ann starts at 0 coins, so her balance afterwards equals the share she takes.
        ann.profile.addProperty("coin", 0);
        RoomAc room = open(host(), "2001");
        Account bob = TestSession.login(backend, BOB);
        bob.profile.addProperty("coin", 100);
        // Bob, holding 100 coins, sends 2 shares of 10 into room 2001, 20 coins in all.
        await(ServiceLocator.getGiftRecordApi().sendRoomPackage(signed("roomId", "2001", "count", 2, "coinPerCount", 10, "type", 0, "notifyAll", false)));
        TestSession.login(backend, ANN);
        // The room's badge shows the waiting packet.
        assertTrue(LoggedIn.awaitTexts(room.giftAnimView, "红包 1").contains("红包 1"));
        tap(room.giftAnimView, "红包 1");
        // Tapping the badge shows OpenRedPackDialog in the activity's fragment manager.
        OpenRedPackDialog packet = (OpenRedPackDialog) room.getSupportFragmentManager().findFragmentByTag(OpenRedPackDialog.class.getName());
        packet.openButton.performClick();
        assertTrue(until(() -> packet.opened));
        // One share of 10 went to Ann: 0 + 10 = 10.
        assertEquals(10, ann.profile.get("coin").getAsLong());
        // The details link starts the receive record page, which is built from the started intent.
        packet.detailText.performClick();
        RedPackRevRecordAc details = Robolectric.buildActivity(RedPackRevRecordAc.class, next()).setup().get();
        // The record lists Ann with the 10 coins she took.
        assertTrue(LoggedIn.awaitTexts(details.recyclerView, "U0021", "10酷豆").contains("10酷豆"));
    }

    private FragmentActivity host() {
        // A bare activity for joinRoom to start from.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static RoomAc open(FragmentActivity host, String roomId) throws Exception {
        ChatRoomManager.getInstance().joinRoom(host, roomId);
        RoomAc room = Robolectric.buildActivity(RoomAc.class, next()).setup().get();
        // Waits until the room fragment exists and its micUp is set before any test touches the
        // room.
        assertTrue(until(() -> room.roomFragment != null && room.roomFragment.micUp != null));
        return room;
    }

    /** Bob joins room 2001 and takes a seat; then the app's user is logged in again. */
    private Account seatBob() throws Exception {
        Account bob = TestSession.login(backend, BOB);
        await(ServiceLocator.getGiftRecordApi().joinRoom(signed("roomId", "2001")));
        await(ServiceLocator.getGiftRecordApi().upSeat(signed("roomId", "2001")));
        TestSession.login(backend, ANN);
        return bob;
    }

    /** The room's chat shows this line alone. */
    private static boolean onlyLine(RoomAc room, String text) {
        // True only when there is exactly one item and that item carries this text.
        return room.roomFragment.wordListAdapter.getItemCount() == 1 && text.equals(room.roomFragment.wordListAdapter.getItem(0).getContent());
    }

    private static RoomMenuDialogFragment menu(RoomAc room) throws Exception {
        // Shows the menu, then runs queued work so the fragment can be found under its tag.
        room.roomFragment.showRoomMenu();
        LoggedIn.idle();
        return (RoomMenuDialogFragment) room.roomFragment.getChildFragmentManager().findFragmentByTag("RoomMenuDialogFragment");
    }

    /** Taps the view showing the text, or its nearest parent that takes taps. */
    private static void tap(View root, String text) {
        // click finds and taps the view; idle then runs the work the tap queued.
        click(root, text);
        LoggedIn.idle();
    }
}
