/*
 * Drives voice-room screens against a backend started for each test, switching between accounts by
 * phone number. open() joins a room from a bare FragmentActivity and builds RoomAc from the Intent
 * that the join started, recording both controllers in screens so that tearDown can destroy them.
 * Tests act through the UI and push events with backend.roomMessage or with other accounts' API
 * calls run inside as(). They then check the local ChatRoomManager state and the backend's data
 * read through detail(), users(), seatOf() and roleOf(). The field me holds the app's own account:
 * as() logs back in as me, and tests that set me to BOB act as a member in a room that ann
 * created.
 */
package com.alritec.room;

import static com.garsarex.chat.app.TestSession.await;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.PkRankInfo;
import com.alritec.module_base.base_api.res_data.RoomInfo;
import com.alritec.module_base.base_api.res_data.RoomUserListBean;
import com.alritec.module_base.base_api.res_data.SeatListBean;
import com.alritec.module_base.base_api.res_data.TyMsgBean;
import com.alritec.module_base.base_api.res_data.UserInfoExt;
import com.alritec.module_base.base_util.BaseViewHolderEx;
import com.alritec.room.roomtype.BaseRoomFragment;
import com.alritec.room.roomtype.GrounpBlindRoomFragment;
import com.alritec.room.roomtype.PKRoomFragment;
import com.alritec.room.roomtype.PartyRoomFragment;
import com.alritec.room.ui.dialog.BaseRoomBtmDialog;
import com.alritec.room.ui.dialog.RoomMenuDialogFragment;
import com.alritec.room.ui.dialog.RoomMoreDialogFragment;
import com.alritec.room.ui.dialog.MicCoutDownDialog;
import com.alritec.room.ui.dialog.OpatateMicDialog;
import com.alritec.room.ui.dialog.RoomOpatateDialog;
import com.alritec.room.ui.dialog.RoomUserDialogFragment;
import com.alritec.room.ui.dialog.SelectedRingDialog;
import com.alritec.room.ui.dialog.SendTtTxtDialog;
import com.alritec.room.widget.TyMicView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.chatroom2.MessageType;
import app.chatroom2.UserSession;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** In a voice room: seats and mic, leaving and joining another room, live room messages from others, the chat and its headline, favourites, gifts, the owner's menu and a user's card, PK, closing the room and a blind-date round. */
@RunWith(RobolectricTestRunner.class)
public class RoomLiveTest {
    /**
     * Login numbers of the accounts used. ANN is logged in by setUp and owns the rooms that
     * createRoom makes while ann is the current user.
     */
    private static final String ANN = "13900000021";
    private static final String BOB = "13900000023";
    private static final String CAT = "13900000027";
    /** The number of the app's user. */
    private String me = ANN;
    /**
     * Every controller that open() builds, in order: the host activity, then its RoomAc. The
     * recreate test and tearDown read it.
     */
    private final List<ActivityController<?>> screens = new java.util.ArrayList<>();
    private Backend backend;
    private Application app;
    /**
     * The Account of ANN from setUp; its userId and profile nickname are compared with seats and
     * chat lines.
     */
    private Account ann;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
        ann = TestSession.login(backend, ANN);
    }

    @After
    public void tearDown() throws Exception {
        // a device's process ends with the test: its rooms' screens go with it
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void seatIsTakenAndLeft() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        // The current state of micUp's drawable before taking a seat; once seated it must be a
        // different drawable.
        Drawable offSeat = room.micUp.getDrawable().getCurrent();
        room.micUp.performClick();
        // Checked on the backend's room detail, not only in the client.
        assertTrue(until(() -> seatOf(detail("2001"), ann) != null));
        assertTrue(ChatRoomManager.getInstance().isOnSeat());
        assertNotSame(offSeat, room.micUp.getDrawable().getCurrent());
        // Once seated, the first seat's name row must lie below its avatar.
        assertTrue(nameLiesUnderAvatar(room.getView()));
        // A second tap on micUp leaves the seat.
        room.micUp.performClick();
        assertTrue(until(() -> seatOf(detail("2001"), ann) == null));
    }

    @Test
    public void joiningAnotherRoomLeavesTheFirstAndItsSeat() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        room.micUp.performClick();
        assertTrue(until(() -> seatOf(detail("2001"), ann) != null));
        // Opening 2002 while seated in 2001 must leave 2001 entirely: no user is counted there and
        // ann has no seat.
        open("2002");
        assertEquals("2002", ChatRoomManager.getInstance().getCurrentRoomId());
        assertEquals(0, users("2001"));
        assertEquals(null, seatOf(detail("2001"), ann));
    }

    @Test
    public void roomFavouritedFromItsTitleIsOnTheFavouritesList() throws Exception {
        RoomAc screen = open("2001");
        // Tapping the label in the title bar marks the room; the label then changes, and the room
        // heads the backend's list.
        click(screen.titleView, "收藏");
        assertTrue(LoggedIn.awaitTexts(screen.titleView, "已收藏").contains("已收藏"));
        // The list query is signed with type -2 and page 1, and the marked room must be its first
        // item.
        assertEquals("2001", String.valueOf(data(ServiceLocator.getGiftRecordApi().getRoomList(signed("type", -2, "page", 1))).get(0).getRoomId()));
    }

    @Test
    public void micIsClosedThenOpened() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        room.micUp.performClick();
        assertTrue(until(() -> ChatRoomManager.getInstance().isOnSeat()));
        // The mic switch is visible once the user is seated.
        assertEquals(View.VISIBLE, room.ivMicStatus.getVisibility());
        room.ivMicStatus.performClick();
        // Each tap flips the mute flag of the seat on the backend.
        assertTrue(until(() -> seatOf(detail("2001"), ann).isMute()));
        room.ivMicStatus.performClick();
        assertTrue(until(() -> !seatOf(detail("2001"), ann).isMute()));
    }

    @Test
    public void exitLeavesTheRoomAndClosesTheScreen() throws Exception {
        RoomAc screen = open("2001");
        // Only ann is in the room after open().
        assertEquals(1, users("2001"));
        screen.findViewById(R.id.ivRoomMore).performClick();
        LoggedIn.idle();
        // The exit entry is in the more sheet, which is a fragment of the activity itself, so the
        // activity overload of dialog() finds it.
        click(dialog(screen, RoomMoreDialogFragment.class).getView(), "退出房间");
        assertTrue(until(screen::isFinishing));
        // Exiting finishes RoomAc and removes ann from the backend's user count.
        assertTrue(until(() -> users("2001") == 0));
    }

    @Test
    public void othersSeatAndChatArriveLiveAndOwnChatShowsOnceWithItsSender() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        // bob takes a seat through the API; until waits for that seat change to reach this client
        // live.
        Account bob = as(BOB, () -> upSeat("2001"));
        assertTrue(until(() -> ChatRoomManager.getInstance().findSeatByUserId(bob.userId) != null));
        // Pushes a text message into room 2001 as sent by bob.
        backend.roomMessage("2001", MessageType.Txt, "hi from Bob", bob);
        // Marks the app's user as a checker so that its own line carries the ivChecker badge; the
        // last line of the test puts back an empty UserInfoExt in the shared UserSession.
        UserSession.getInstance().setUserInfoExt(new Gson().fromJson("{\"userType\":\"checker\"}", UserInfoExt.class));
        room.showInputDialog("");
        LoggedIn.idle();
        // The input dialog is a child of the room fragment, so it is found with the Fragment
        // overload of dialog().
        DialogFragment input = dialog(room, com.alritec.room.ui.dialog.InputTxtDialog.class);
        ((TextView) input.getView().findViewById(R.id.etContent)).setText("hello");
        input.getView().findViewById(R.id.tvSend).performClick();
        // Both lines must show once. After idle the own line is counted again, so a later echo of
        // the same message fails the test.
        assertTrue(until(() -> said(room, "hello").size() == 1 && said(room, "hi from Bob").size() == 1));
        LoggedIn.idle();
        assertEquals(1, said(room, "hello").size());
        // Each line carries the profile nickname of its sender.
        assertEquals(ann.profile.get("nickname").getAsString(), said(room, "hello").get(0).getNickName());
        assertEquals(bob.profile.get("nickname").getAsString(), said(room, "hi from Bob").get(0).getNickName());
        int at = room.wordListAdapter.getData().indexOf(said(room, "hello").get(0));
        // The row is created and bound by hand at the line's own view type, so it exists without
        // the list being laid out.
        BaseViewHolderEx line = room.wordListAdapter.createViewHolder(room.wordList, room.wordListAdapter.getItemViewType(at));
        room.wordListAdapter.onBindViewHolder(line, at);
        assertNotNull(((ImageView) line.itemView.findViewById(R.id.ivChecker)).getDrawable());
        UserSession.getInstance().setUserInfoExt(new UserInfoExt());
    }

    @Test
    public void headlineSentFromTheBarShowsOnTheNextRoomsBar() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        // The action view of the headline bar opens SendTtTxtDialog.
        room.fullTxtTopView.actionView.performClick();
        LoggedIn.idle();
        DialogFragment send = dialog(room, SendTtTxtDialog.class);
        ((TextView) send.getView().findViewById(R.id.etContent)).setText("Hello all");
        send.getView().findViewById(R.id.tvSend).performClick();
        // The dialog leaving its fragment manager marks the send as done before another room is
        // opened.
        assertTrue(until(() -> !send.isAdded()));
        BaseRoomFragment next = open("2002").roomFragment;
        // The headline shows on the bar of room 2002, which is opened after the headline was sent.
        assertTrue(LoggedIn.awaitTexts(next.fullTxtTopView, "Hello all").contains("Hello all"));
    }

    @Test
    public void historyTabShowsThePublicChatSentBeforeJoining() throws Exception {
        // bob sends public chat through the chat API before ann joins, so the line can reach ann
        // only as history.
        as(BOB, () -> await(ServiceLocator.getChatApi().sendTextMessage(signed("text", "earlier words"))));
        BaseRoomFragment room = open("2001").roomFragment;
        // Tapping the history label in wordSelectedView loads those lines into wordListAdapter.
        click(room.wordSelectedView, "历史");
        assertTrue(until(() -> said(room, "earlier words").size() == 1));
        assertEquals(14, said(room, "earlier words").get(0).getItemType());
    }

    @Test
    public void longPressOnAChatLinesAvatarStartsAnAtReplyToItsSender() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        // bob and cat join without seats; they send the two lines below.
        Account bob = as(BOB, () -> join("2001"));
        Account cat = as(CAT, () -> join("2001"));
        // bob's profile avatar is set to an inline image before his message, so his line carries
        // an avatar, while cat's profile is left without one.
        bob.profile.addProperty("avatar", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        backend.roomMessage("2001", MessageType.Txt, "hi from Bob", bob);
        assertTrue(until(() -> said(room, "hi from Bob").size() == 1));
        // A view holder of type 0 is bound by hand to bob's line; the same holder is bound again
        // to cat's line further down.
        BaseViewHolderEx row = room.wordListAdapter.createViewHolder(room.wordList, 0);
        room.wordListAdapter.onBindViewHolder(row, room.wordListAdapter.getData().indexOf(said(room, "hi from Bob").get(0)));
        row.itemView.findViewById(R.id.ivAvtar).performLongClick();
        LoggedIn.idle();
        // Long-pressing the avatar fills the input with an at-mention: an at sign, the nickname
        // and one space.
        String at = "@" + bob.profile.get("nickname").getAsString() + " ";
        assertEquals(at, ((TextView) dialog(room, com.alritec.room.ui.dialog.InputTxtDialog.class).getView().findViewById(R.id.etContent)).getText().toString());
        // the row reused for a line of a user without an avatar shows the default one, not Bob's
        ImageView avatar = row.itemView.findViewById(R.id.ivAvtar);
        // Waits until bob's image has replaced the default one in the row, so the rebinding below
        // starts from bob's avatar.
        assertTrue(until(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.icon_ty_default_cirle));
        backend.roomMessage("2001", MessageType.Txt, "hi from Cat", cat);
        assertTrue(until(() -> said(room, "hi from Cat").size() == 1));
        room.wordListAdapter.onBindViewHolder(row, room.wordListAdapter.getData().indexOf(said(room, "hi from Cat").get(0)));
        // Rebound to cat's line, which has no avatar, the same row shows icon_ty_default_cirle.
        assertEquals(R.drawable.icon_ty_default_cirle, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anothersEntryLineIsWelcomedWithALine() throws Exception {
        BaseRoomFragment room = open("2001").roomFragment;
        Account bob = as(BOB, () -> join("2001"));
        backend.roomMessage("2001", MessageType.EnterRoom, "", bob);
        // Another user's entry line has item type 5 with isSelf false.
        assertTrue(until(() -> room.wordListAdapter.getData().stream().anyMatch(line -> line.getItemType() == 5 && !line.isSelf())));
        // Takes the last line as the entry line, since the one pushed above is the newest.
        int entry = room.wordListAdapter.getData().size() - 1;
        BaseViewHolderEx row = room.wordListAdapter.createViewHolder(room.wordList, 5);
        room.wordListAdapter.onBindViewHolder(row, entry);
        // tvWelcome sends a welcome line that names the newcomer, and that line must appear
        // exactly once.
        row.itemView.findViewById(R.id.tvWelcome).performClick();
        assertEquals(1, said(room, "欢迎 " + bob.profile.get("nickname").getAsString()).size());
    }

    @Test
    public void giftToASeatedUserShowsItsLine() throws Exception {
        RoomAc screen = open("2001");
        Account bob = as(BOB, () -> upSeat("2001"));
        // ann, the app's user, sends one gift of id 1 to bob.
        sendGift("2001", bob);
        // The expected line names the receiver, the gift and the count of 1 that sendGift uses.
        String line = "送给 " + bob.profile.get("nickname").getAsString() + " 玫瑰x1";
        assertTrue(until(() -> said(screen.roomFragment, line).size() == 1));
        // The line's nickname is the sender's, which is ann's.
        assertEquals(ann.profile.get("nickname").getAsString(), said(screen.roomFragment, line).get(0).getNickName());
    }

    @Test
    public void ownerMenuOffersManagerEntriesAndAddsAManager() throws Exception {
        // createRoom runs as ann, so ann owns the room and gets the owner's menu.
        String roomId = createRoom();
        // bob joins before ann opens the room, so he is among the users in the manager list.
        Account bob = as(BOB, () -> join(roomId));
        RoomAc screen = open(roomId);
        screen.roomFragment.showRoomMenu();
        LoggedIn.idle();
        View menu = dialog(screen.roomFragment, RoomMenuDialogFragment.class).getView();
        // The menu must show all six owner entries before the manager entry is tapped.
        assertTrue(LoggedIn.awaitTexts(menu, "房间信息", "管理员", "黑名单", "清魅力值", "关播", "关闭公屏").contains("管理员"));
        click(menu, "管理员");
        LoggedIn.idle();
        // The manager list is a child of the room fragment, and its confirmation is a child of the
        // list.
        RoomManagerListDialog managers = (RoomManagerListDialog) dialog(screen.roomFragment, RoomManagerListDialog.class);
        assertTrue(LoggedIn.awaitTexts(managers.getView(), bob.profile.get("nickname").getAsString(), "设为管理员").contains("设为管理员"));
        click(managers.getView(), "设为管理员");
        LoggedIn.idle();
        click(dialog(managers, BaseRoomBtmDialog.class).getView(), "确认");
        // Polls the backend's admin listing until bob's role becomes 1.
        assertTrue(until(() -> roleOf(roomId, bob) == 1));
    }

    @Test
    public void ownerMakesASeatedUserAManagerFromTheirCard() throws Exception {
        String roomId = createRoom();
        Account bob = as(BOB, () -> upSeat(roomId));
        BaseRoomFragment room = open(roomId).roomFragment;
        RoomUserDialogFragment card = card(room, bob);
        // The card shows bob's showUserId in a colour that differs from the solid colour behind
        // it, so the id can be read.
        assertEquals(bob.profile.get("showUserId").getAsString(), card.getBinding().idBadgeView.idText.getText().toString());
        assertNotEquals(colourBehind(card.getBinding().idBadgeView.idText), card.getBinding().idBadgeView.idText.getCurrentTextColor());
        // closeImage opens RoomOpatateDialog, the owner's actions for this user.
        assertTrue(card.getBinding().closeImage.isEnabled());
        card.getBinding().closeImage.performClick();
        LoggedIn.idle();
        click(dialog(room, RoomOpatateDialog.class).getView(), "设为管理员");
        LoggedIn.idle();
        click(dialog(room, BaseRoomBtmDialog.class).getView(), "确认");
        assertTrue(until(() -> roleOf(roomId, bob) == 1));
    }

    @Test
    public void userBlackListedFromTheirCardCannotJoinAgain() throws Exception {
        String roomId = createRoom();
        Account bob = as(BOB, () -> upSeat(roomId));
        BaseRoomFragment room = open(roomId).roomFragment;
        card(room, bob).getBinding().closeImage.performClick();
        LoggedIn.idle();
        click(dialog(room, RoomOpatateDialog.class).getView(), "拉黑");
        // Black-listing removes bob from the room, so only ann is counted.
        assertTrue(until(() -> users(roomId) == 1));
        as(BOB, () -> {
            Map<String, Object> body = new ArrayMap<>();
            body.put("roomId", roomId);
            // Run as bob, a new join is refused with the backend's error message.
            assertEquals("你已被拉黑，无法进入该房间", await(ServiceLocator.getGiftRecordApi().joinRoom(RequestSigner.signJsonBody(body))).getErrorMsg());
        });
    }

    @Test
    public void ownerSendsASeatedUserOutFromTheirCard() throws Exception {
        String roomId = createRoom();
        Account bob = as(BOB, () -> upSeat(roomId));
        BaseRoomFragment room = open(roomId).roomFragment;
        card(room, bob).getBinding().closeImage.performClick();
        LoggedIn.idle();
        click(dialog(room, RoomOpatateDialog.class).getView(), "移出房间");
        LoggedIn.idle();
        // This confirmation is a plain Dialog, so it is found through ShadowDialog rather than
        // through a fragment manager.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(until(() -> users(roomId) == 1));
        // bob is out of the room and no longer holds a seat.
        assertEquals(null, seatOf(detail(roomId), bob));
    }

    @Test
    public void micCountdownSetFromACardCountsDownOnTheSeat() throws Exception {
        String roomId = createRoom();
        Account bob = as(BOB, () -> upSeat(roomId));
        PartyRoomFragment room = (PartyRoomFragment) open(roomId).roomFragment;
        card(room, bob).getBinding().closeImage.performClick();
        LoggedIn.idle();
        click(dialog(room, RoomOpatateDialog.class).getView(), "麦上倒计时");
        LoggedIn.idle();
        View countdown = dialog(room, MicCoutDownDialog.class).getView();
        ((RadioButton) countdown.findViewById(R.id.rb60)).setChecked(true);
        // rb60 picks the 60-second countdown, and tvConfirm sends it.
        countdown.findViewById(R.id.tvConfirm).performClick();
        // The client's seat index selects both the seat view and the entry in the backend's
        // countdown list.
        int seat = ChatRoomManager.getInstance().findSeatByUserId(bob.userId).getSeatIndex();
        assertTrue(until(() -> room.tyMicView.micItems.get(seat).countDownText.isShown()));
        int shown = Integer.parseInt(room.tyMicView.micItems.get(seat).countDownText.getText().toString());
        // Some time passes before the text is read, so any value from 51 to 59 passes; the
        // backend's value only has to be at most 60.
        assertTrue(shown > 50 && shown < 60);
        assertTrue(detail(roomId).getSeatCountDownList().get(seat) <= 60);
    }

    @Test
    public void clearingOneUsersCharmLeavesTheChatAndTheOtherSeats() throws Exception {
        String roomId = createRoom();
        Account bob = as(BOB, () -> upSeat(roomId));
        Account cat = as(CAT, () -> upSeat(roomId));
        BaseRoomFragment room = open(roomId).roomFragment;
        sendGift(roomId, bob);
        sendGift(roomId, cat);
        // Waiting for cat's gift line makes sure both gifts are counted before the clear.
        assertTrue(until(() -> said(room, "送给 " + cat.profile.get("nickname").getAsString() + " 玫瑰x1").size() == 1));
        RoomUserDialogFragment card = card(room, bob);
        // The card's idText is enabled for the owner, and tapping it opens the clear confirmation.
        assertTrue(card.getBinding().idText.isEnabled());
        card.getBinding().idText.performClick();
        LoggedIn.idle();
        click(dialog(room, BaseRoomBtmDialog.class).getView(), "清空");
        // Only bob's charm is cleared: cat's stays above 0, and cat's gift line remains exactly
        // once.
        assertTrue(until(() -> seatOf(detail(roomId), bob).getCharmValue() == 0));
        LoggedIn.idle();
        assertTrue(seatOf(detail(roomId), cat).getCharmValue() > 0);
        assertEquals(1, said(room, "送给 " + cat.profile.get("nickname").getAsString() + " 玫瑰x1").size());
    }

    @Test
    public void savedSettingsReachTheOpenRoom() throws Exception {
        String roomId = createRoom();
        RoomAc screen = open(roomId);
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", roomId);
        body.put("title", "Ann's new room");
        // The title is changed through the API while the screen is open, and titleView must follow
        // without the room being reopened.
        await(ServiceLocator.getGiftRecordApi().updateRoom(RequestSigner.signJsonBody(body)));
        assertTrue(LoggedIn.awaitTexts(screen.titleView, "Ann's new room").contains("Ann's new room"));
    }

    @Test
    public void gameStartedByAManagerSwitchesTheOpenRoomForAMember() throws Exception {
        String roomId = createRoom();
        // cat joins ann's room; the operateRoomUser call below runs as ann, who is still logged
        // in.
        Account carl = as(CAT, () -> join(roomId));
        await(ServiceLocator.getGiftRecordApi().operateRoomUser(signed("roomId", roomId, "opType", 2, "toUserId", carl.userId)));
        // From here on the app's user is bob, a member, and as() logs back in as bob after each
        // step.
        me = BOB;
        TestSession.login(backend, me);
        open(roomId);
        // cat starts game 1 and the open room's category becomes 5; ending the game with opType 2
        // returns the category to 1.
        as(CAT, () -> await(ServiceLocator.getGiftRecordApi().gameOp(signed("roomId", roomId, "opType", 1, "gameId", 1))));
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo().getCategory() == 5));
        as(CAT, () -> await(ServiceLocator.getGiftRecordApi().gameOp(signed("roomId", roomId, "opType", 2))));
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo().getCategory() == 1));
    }

    @Test
    public void pkStartShowsThePkLayoutAndAGiftToABlueSeatScores() throws Exception {
        String roomId = createRoom();
        Account carl = as(CAT, () -> upSeat(roomId));
        me = BOB;
        TestSession.login(backend, me);
        RoomAc screen = open(roomId);
        // The first startPk call, without pkShowId, swaps the room fragment for PKRoomFragment;
        // the second, with the show id from the room info, moves pkStep to 1.
        as(ANN, () -> await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId))));
        assertTrue(until(() -> screen.roomFragment instanceof PKRoomFragment && ((PKRoomFragment) screen.roomFragment).tyMicView != null));
        PKRoomFragment room = (PKRoomFragment) screen.roomFragment;
        as(ANN, () -> await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId, "pkShowId", ChatRoomManager.getInstance().getRoomInfo().getPkShowId()))));
        assertTrue(until(() -> room.pkStep == 1));
        // As bob, one gift of id 2 to carl, who sits on the blue side, puts 10 on tvBlue.
        await(ServiceLocator.getWalletApi().sendGift(signed("category", 0, "count", 1, "giftId", 2, "toUserId", carl.userId, "roomId", roomId)));
        assertTrue(until(() -> "10".contentEquals(room.tyMicView.tvBlue.getText())));
        assertTrue(nameLiesUnderAvatar(room.tyMicView));
        // The first seat's bossBg has a drawable in the PK layout.
        assertNotNull(room.tyMicView.micItems[0].bossBg.getDrawable());
        Drawable left = room.tyMicView.ivLeft.getDrawable().getCurrent(), right = room.tyMicView.ivRight.getDrawable().getCurrent();
        room.tyMicView.showLoseState();  // the punishment stage's board when blue leads
        // Switching to the lose state changes at least one of the two side images.
        assertTrue(left != room.tyMicView.ivLeft.getDrawable().getCurrent() || right != room.tyMicView.ivRight.getDrawable().getCurrent());
    }

    @Test
    public void pkProgressOpensTheContributionListWithTheBlueSidesGiver() throws Exception {
        String roomId = createRoom();
        Account carl = as(CAT, () -> upSeat(roomId));
        // The PK is started and moved on before bob joins, and ann's gift to carl is its only
        // contribution.
        await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId)));
        await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId, "pkShowId", detail(roomId).getPkShowId())));
        sendGift(roomId, carl);
        me = BOB;
        TestSession.login(backend, me);
        RoomAc screen = open(roomId);
        assertTrue(until(() -> screen.roomFragment instanceof PKRoomFragment && ((PKRoomFragment) screen.roomFragment).tyMicView != null));
        PKRoomFragment room = (PKRoomFragment) screen.roomFragment;
        // Tapping the progress bar opens PkContributeDialog, whose blue list must rank ann first.
        room.tyMicView.flProgress.performClick();
        LoggedIn.idle();
        View contribution = dialog(room, PKRoomFragment.PkContributeDialog.class).getView();
        assertTrue(until(() -> {
            // rv_blue is looked up on every poll, and its adapter is checked for null before its
            // data is read.
            RecyclerView blue = contribution.findViewById(R.id.rv_blue);
            return blue.getAdapter() != null && ann.userId.equals(((BaseQuickAdapter<PkRankInfo.Role, ?>) blue.getAdapter()).getData().get(0).getUserId());
        }));
    }

    @Test
    public void ownerEndsThePkAndThenItsPunishment() throws Exception {
        String roomId = createRoom();
        await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId)));
        await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId, "pkShowId", detail(roomId).getPkShowId())));
        RoomAc screen = open(roomId);
        // pkStep 1 is the running PK. The first confirmed end moves both the client and the
        // backend to step 2, and the second moves them to step 0.
        assertTrue(until(() -> screen.roomFragment instanceof PKRoomFragment && ((PKRoomFragment) screen.roomFragment).pkStep == 1));
        PKRoomFragment room = (PKRoomFragment) screen.roomFragment;
        room.getView().findViewById(R.id.tvEndPk).performClick();
        LoggedIn.idle();
        click(dialog(room, BaseRoomBtmDialog.class).getView(), "确认");
        assertTrue(until(() -> room.pkStep == 2 && detail(roomId).getPkStep() == 2));
        Thread.sleep(600);  // a second tap at once is taken for a double tap
        room.getView().findViewById(R.id.tvEndPk).performClick();
        LoggedIn.idle();
        click(dialog(room, BaseRoomBtmDialog.class).getView(), "确认");
        assertTrue(until(() -> room.pkStep == 0 && detail(roomId).getPkStep() == 0));
    }

    @Test
    public void memberJoiningARunningPkGetsItsSecondsLeft() throws Exception {
        String roomId = createRoom();
        await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId)));
        // The show id is read from the backend detail and passed back to move the PK on to its
        // running step.
        int show = detail(roomId).getPkShowId();
        await(ServiceLocator.getGiftRecordApi().startPk(signed("roomId", roomId, "pkShowId", show)));
        Thread.sleep(1100);  // the stand-in counts the show's time in the machine's seconds
        me = BOB;
        TestSession.login(backend, me);
        RoomAc screen = open(roomId);
        assertTrue(until(() -> screen.roomFragment instanceof PKRoomFragment && ((PKRoomFragment) screen.roomFragment).tyMicView != null));
        long left = ChatRoomManager.getInstance().getRoomInfo().getRemainSec();
        // After at least 1.1 seconds, the seconds left reported to the joining member must be
        // below 300 and above 290.
        assertTrue(left < 300 && left > 290);
    }

    @Test
    public void ownersCloseSendsAMemberToTheClosedRoomPage() throws Exception {
        String roomId = createRoom();
        me = BOB;
        TestSession.login(backend, me);
        open(roomId);
        as(ANN, () -> {
            Map<String, Object> body = new ArrayMap<>();
            body.put("roomId", roomId);
            await(ServiceLocator.getGiftRecordApi().closeRoom(RequestSigner.signJsonBody(body)));
        });
        // Other started activities are skipped by returning null, so await keeps polling until
        // OffRoomAc starts.
        assertNotNull(LoggedIn.await(() -> {
            android.content.Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && OffRoomAc.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        }));
    }

    @Test
    public void anotherRoomJoinedAfterAClosedOneStaysOpen() throws Exception {
        String roomId = createRoom();
        me = BOB;
        TestSession.login(backend, me);
        RoomAc closed = open(roomId);
        as(ANN, () -> await(ServiceLocator.getGiftRecordApi().closeRoom(signed("roomId", roomId))));
        // The closed room finishes and OffRoomAc starts; next() takes that Intent, so the
        // following open() reads the Intent meant for it.
        assertTrue(until(closed::isFinishing));
        assertEquals(OffRoomAc.class.getName(), next().getComponent().getClassName());
        RoomAc next = open("2001");
        LoggedIn.idle();
        // After idle, the room joined later is still open and current, so the close of the earlier
        // room does not reach it.
        assertFalse(next.isFinishing());
        assertEquals("2001", ChatRoomManager.getInstance().getCurrentRoomId());
    }

    @Test
    public void ownerLocksAnEmptySeatFromItsSeatMenu() throws Exception {
        String roomId = createRoom();
        PartyRoomFragment room = (PartyRoomFragment) open(roomId).roomFragment;
        // Seat index 2 is empty in a new room, and tapping its avatar opens the seat menu.
        room.tyMicView.micItems.get(2).avatarView.performClick();
        LoggedIn.idle();
        click(dialog(room, OpatateMicDialog.class).getView(), "锁定2号麦");
        // The lock must show both on the backend and in the client's room info.
        assertTrue(until(() -> detail(roomId).getSeatList().get(2).isLocked()));
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo().getSeatList().get(2).isLocked()));
    }

    @Test
    public void seatMenuOpenAsTheRoomScreenIsMadeAgainComesBackForItsSeat() throws Exception {
        PartyRoomFragment room = (PartyRoomFragment) open(createRoom()).roomFragment;
        room.tyMicView.micItems.get(2).avatarView.performClick();
        LoggedIn.idle();
        // The last controller in screens is the RoomAc that open() built; recreate rebuilds it
        // while the menu is open.
        RoomAc again = (RoomAc) screens.get(screens.size() - 1).recreate().get();
        LoggedIn.idle();
        DialogFragment menu = null;
        // The menu comes back as a child of a fragment of the new activity, so the children of
        // every fragment are searched.
        for (Fragment page : again.getSupportFragmentManager().getFragments()) {
            for (Fragment shown : page.getChildFragmentManager().getFragments()) {
                if (shown instanceof OpatateMicDialog) menu = (DialogFragment) shown;
            }
        }
        // The restored menu still names seat 2.
        assertNotNull(withText(menu.getView(), "锁定2号麦"));
    }

    @Test
    public void memberInvitedToASeatTakesItOnAgreeing() throws Exception {
        String roomId = createRoom();
        me = BOB;
        Account bob = TestSession.login(backend, me);
        open(roomId);
        // ann invites bob to a seat, and bob's open room shows the invitation as a dialog.
        as(ANN, () -> await(ServiceLocator.getGiftRecordApi().operateRoomUser(signed("roomId", roomId, "opType", 4, "toUserId", bob.userId))));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertTrue(until(() -> seatOf(detail(roomId), bob) != null));
    }

    @Test
    public void ownerTurnsOffTheBossSeatFromItsSeatMenu() throws Exception {
        me = "13900000025";
        // Maps this login number to a seeded account, so logging in with it signs in as that
        // account, which the test uses as the owner of room 2008.
        backend.state.byLoginKey.put("mobile:" + me, backend.state.account("seed:room-owner-七七", ""));
        TestSession.login(backend, me);
        PartyRoomFragment room = (PartyRoomFragment) open("2008").roomFragment;
        // Seat 8 starts as the boss seat; the menu entry turns it off both on the client and on
        // the backend.
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo().getSeatList().get(8).isBossSeat()));
        room.tyMicView.micItems.get(8).avatarView.performClick();
        LoggedIn.idle();
        click(dialog(room, OpatateMicDialog.class).getView(), "关闭老板位");
        assertTrue(until(() -> !ChatRoomManager.getInstance().getRoomInfo().getSeatList().get(8).isBossSeat()));
        assertFalse(detail("2008").getSeatList().get(8).isBossSeat());
    }

    @Test
    public void blindDateRoundMatchesTwoSeatedUsersWhoChoseEachOther() throws Exception {
        me = "13900000025";
        // Logs in as a seeded account that acts as host of the blind-date room 2003.
        backend.state.byLoginKey.put("mobile:" + me, backend.state.account("seed:room-owner-星河", ""));
        Account host = TestSession.login(backend, me);
        // bob is seated before the host opens the room, and the host then takes a seat as well.
        Account bob = as(BOB, () -> upSeat("2003"));
        GrounpBlindRoomFragment room = (GrounpBlindRoomFragment) open("2003").roomFragment;
        room.micUp.performClick();
        assertTrue(until(() -> ChatRoomManager.getInstance().isOnSeat()));
        room.tyMicView.findViewById(R.id.tvRoundStart).performClick();
        // Starting the round moves datingStep to 2.
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo().getDatingStep() == 2));
        // The host taps bob's seat. bob, through the API, then chooses the host with opType 4 and
        // the round's showId.
        room.tyMicView.micItems.get(ChatRoomManager.getInstance().findSeatByUserId(bob.userId).getSeatIndex()).avatarView.performClick();
        as(BOB, () -> {
            Map<String, Object> body = new ArrayMap<>();
            body.put("roomId", "2003");
            body.put("opType", 4);
            body.put("showId", ChatRoomManager.getInstance().getRoomInfo().getDatingShowId());
            body.put("toUserId", host.userId);
            assertTrue(await(ServiceLocator.getGiftRecordApi().datingOp(RequestSigner.signJsonBody(body))).getData());
        });
        room.tyMicView.findViewById(R.id.tvRoundEnd).performClick();
        assertTrue(until(() -> room.getChildFragmentManager().getFragments().stream().anyMatch(SelectedRingDialog.class::isInstance)));
        // Ending the round after the mutual choice opens SelectedRingDialog and leaves datingStep
        // at 3.
        assertEquals(3, ChatRoomManager.getInstance().getRoomInfo().getDatingStep());
        assertTrue(LoggedIn.awaitTexts(dialog(room, SelectedRingDialog.class).getView(), "戒指 52币", "戒指 520币").contains("戒指 520币"));
        assertTrue(until(() -> room.datingSucView.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable));
        assertTrue(room.datingSucView.isShown());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));  // the one pair's animation has ended
        // Once the animation has ended, the view's drawable is cleared.
        assertEquals(null, room.datingSucView.getDrawable());
    }

    @Test
    public void blindDateHostsDelayCostsFiftyCoinsAndEndingTheGameTakesTheGuestsOff() throws Exception {
        me = "13900000025";
        backend.state.byLoginKey.put("mobile:" + me, backend.state.account("seed:room-owner-星河", ""));
        Account host = TestSession.login(backend, me);
        Account bob = as(BOB, () -> upSeat("2003"));
        GrounpBlindRoomFragment room = (GrounpBlindRoomFragment) open("2003").roomFragment;
        room.tyMicView.findViewById(R.id.tvRoundStart).performClick();
        assertTrue(until(() -> ChatRoomManager.getInstance().getRoomInfo().getDatingStep() == 2));
        // The host's profile is given 100 coins; the confirmed delay leaves 50, so the delay costs
        // 50.
        host.profile.addProperty("coin", 100);
        room.tyMicView.findViewById(R.id.tvDeley).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(until(() -> host.profile.get("coin").getAsLong() == 50));
        room.tyMicView.findViewById(R.id.tvEndGame).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Ending the game takes bob off his seat and resets datingStep to 0.
        assertTrue(until(() -> ChatRoomManager.getInstance().findSeatByUserId(bob.userId) == null));
        assertEquals(0, ChatRoomManager.getInstance().getRoomInfo().getDatingStep());
    }

    private RoomAc open(String roomId) throws Exception {
        // A bare activity is the context from which joinRoom starts the room screen.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        ChatRoomManager.getInstance().joinRoom(host.get(), roomId);
        // RoomAc is built from the Intent that the join started, which next() takes.
        ActivityController<RoomAc> room = Robolectric.buildActivity(RoomAc.class, next()).setup();
        screens.add(room);
        RoomAc screen = room.get();
        // micUp being set shows that the room fragment has its views.
        assertTrue(until(() -> screen.roomFragment != null && screen.roomFragment.micUp != null));
        return screen;
    }

    /** The user's card, opened from their seat, once it shows their info. */
    private static RoomUserDialogFragment card(BaseRoomFragment room, Account user) throws Exception {
        TyMicView seats = ((PartyRoomFragment) room).tyMicView;
        // Seats without a user are null in the data; await returns the index of the user's seat
        // once the seat list shows the user.
        Integer seat = LoggedIn.await(() -> {
            for (int i = 0; i < seats.getData().size(); i++) if (seats.getData().get(i) != null && user.userId.equals(seats.getData().get(i).getUserId())) return i;
            return null;
        });
        seats.micItems.get(seat).avatarView.performClick();
        LoggedIn.idle();
        RoomUserDialogFragment card = (RoomUserDialogFragment) dialog(room, RoomUserDialogFragment.class);
        // The card shows infoLayout once the user's info has loaded, and tests read the card only
        // after that.
        assertTrue(until(() -> card.getBinding().infoLayout.getVisibility() == View.VISIBLE));
        return card;
    }

    /**
     * A step that may throw checked exceptions, so API calls made with await fit in a lambda.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Runs the step as the user of that number, then logs the app's user in again. */
    private Account as(String mobile, Step step) throws Exception {
        // The returned account is the other user's, kept for its userId and profile in later
        // checks.
        Account other = TestSession.login(backend, mobile);
        step.run();
        TestSession.login(backend, me);
        return other;
    }

    /** The signed request body of the given keys and values. */
    static okhttp3.RequestBody signed(Object... keysAndValues) {
        Map<String, Object> body = new ArrayMap<>();
        // Keys and values alternate, so signed("roomId", "2001", "opType", 2) gives the body
        // roomId=2001, opType=2. Each key must be a String.
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return RequestSigner.signJsonBody(body);
    }

    private String createRoom() throws Exception {
        Map<String, Object> body = new ArrayMap<>();
        body.put("title", "Ann's room");
        // Made as the logged-in user, who owns the returned room.
        return await(ServiceLocator.getGiftRecordApi().createRoom(RequestSigner.signJsonBody(body))).getData().getRoomId();
    }

    private static void sendGift(String roomId, Account to) throws Exception {
        // One gift of id 1 in category 0; the chat line for it ends in x1.
        Map<String, Object> gift = new ArrayMap<>();
        gift.put("category", 0);
        gift.put("count", 1);
        gift.put("giftId", 1);
        gift.put("toUserId", to.userId);
        gift.put("roomId", roomId);
        await(ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(gift)));
    }

    /** The solid colour a view is drawn on: its own background or its nearest parent's. */
    private static int colourBehind(View view) {
        while (!(view.getBackground() instanceof ColorDrawable)) view = (View) view.getParent();
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** A seat's name and charm sit below its avatar, not over it. */
    private static boolean nameLiesUnderAvatar(View seats) {
        // idle lets layout run first. findViewById returns the first seat's views, and the edges
        // of their parents are compared.
        LoggedIn.idle();
        return ((View) seats.findViewById(R.id.item_mic_text).getParent()).getTop() >= ((View) seats.findViewById(R.id.item_mic_icon).getParent()).getBottom();
    }

    private static void upSeat(String roomId) throws Exception {
        // A seat is taken only after the room has been joined.
        join(roomId);
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", roomId);
        await(ServiceLocator.getGiftRecordApi().upSeat(RequestSigner.signJsonBody(body)));
    }

    private static void join(String roomId) throws Exception {
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", roomId);
        await(ServiceLocator.getGiftRecordApi().joinRoom(RequestSigner.signJsonBody(body)));
    }

    /** The backend's answer's data. */
    static <T> T data(androidx.lifecycle.LiveData<com.alritec.module_network.bean.ApiResponse<T>> answer) {
        // InterruptedException is rethrown unchecked, so data() can be called inside until and
        // await lambdas.
        try {
            return await(answer).getData();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RoomInfo detail(String roomId) {
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", roomId);
        return data(ServiceLocator.getGiftRecordApi().getRoomDetail(RequestSigner.signJsonBody(body)));
    }

    private static SeatListBean seatOf(RoomInfo room, Account user) {
        for (SeatListBean seat : room.getSeatList()) {
            // Returns null when the user holds no seat, which tests use to check that a seat was
            // left.
            if (user.userId.equals(seat.getUserId())) return seat;
        }
        return null;
    }

    static int users(String roomId) {
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", roomId);
        // The number of users in the room as the backend counts them.
        return data(ServiceLocator.getGiftRecordApi().getRoomUserListV2(RequestSigner.signJsonBody(body))).getCount();
    }

    private static int roleOf(String roomId, Account user) {
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", roomId);
        // admin true asks for the admin listing; a user missing from it gets 2.
        body.put("admin", true);
        for (RoomUserListBean item : data(ServiceLocator.getGiftRecordApi().getRoomUserList(RequestSigner.signJsonBody(body)))) {
            if (item.getUserId().equals(user.userId)) return item.getRole();
        }
        return 2;
    }

    private static List<TyMsgBean> said(BaseRoomFragment room, String text) {
        List<TyMsgBean> found = new java.util.ArrayList<>();
        for (TyMsgBean item : room.wordListAdapter.getData()) {
            // Matches the content exactly; tests count the matches to catch both missing and
            // repeated lines.
            if (text.equals(item.getContent())) found.add(item);
        }
        return found;
    }

    private static DialogFragment dialog(FragmentActivity screen, Class<? extends DialogFragment> type) {
        // Searches the activity's own fragments; the Fragment overload searches a fragment's
        // children instead.
        return find(screen.getSupportFragmentManager().getFragments(), type);
    }

    static DialogFragment dialog(Fragment parent, Class<? extends DialogFragment> type) {
        return find(parent.getChildFragmentManager().getFragments(), type);
    }

    private static DialogFragment find(List<Fragment> fragments, Class<? extends DialogFragment> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return (DialogFragment) fragment;
        }
        // Failing with the type's name tells which dialog never appeared.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Taps the text's view, or the nearest parent that takes taps. */
    static void click(View root, String text) {
        // Text views often sit inside a clickable row, so the tap goes to the nearest ancestor
        // that has a click listener.
        View view = withText(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static View withText(View view, String text) {
        // Searches depth-first and returns the first view whose text equals the given text, or
        // null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
