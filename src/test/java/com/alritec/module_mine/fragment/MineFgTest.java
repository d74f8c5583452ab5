/*
 * Robolectric tests of the mine tab, run against a fresh local Backend. Most tests attach a MineFg
 * to a bare FragmentActivity with commitNow, tap its header or menu, and build each page the tap
 * starts from the intent Robolectric records. Logging an account in switches who the app acts as.
 * Several tests therefore act as one account, then log the other back in to see the result. Checks
 * cover header counts and texts, relation and visitor lists, reporting, the level page, the family
 * list and room creation gated by identity verification.
 */
package com.alritec.module_mine.fragment;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_mine.R;
import com.alritec.module_mine.activity.IdentificationAc;
import com.alritec.module_mine.activity.RNIdentificationStatusAc;
import com.alritec.module_mine.activity.RelationAc;
import com.alritec.module_mine.activity.UserInfoAc;
import com.alritec.module_mine.ui.family.FamilyListActivity;
import com.alritec.module_mine.ui.family.FamilyListFragment;
import com.alritec.module_web.WebAc;

import com.alritec.room.CreatRoomAc;
import com.alritec.room.RoomAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.Gallery;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.garsarex.chat.app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.common.RouterNavigator;
import app.common2.AppConstants;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** The mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFgTest {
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
        // Room tests leave ChatRoomManager in a room. It is exited here, before the backend stops.
        ChatRoomManager.getInstance().exitRoom();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void mineTabShowsTheLoggedInUser() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        MineFg mine = mineTab();
        TextView nickname = mine.mineHeader.getMBinding().tvNickname;
        assertNotNull(await(() -> "Ann".contentEquals(nickname.getText())));
        // The id badge shows the account's user id as it is.
        assertEquals(ann.userId, mine.mineHeader.getMBinding().userIdView.idText.getText().toString());
    }

    @Test
    public void headerShowsTheAgeOfTheBirthdayGiven() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        Map<String, Object> birthday = new ArrayMap<>();
        birthday.put("birthday", LocalDate.now().minusYears(20).toString());  // as the profile form sends it
        assertTrue(TestSession.await(ServiceLocator.getImageApi().updateUser(RequestSigner.signJsonBody(birthday))).isSuccess());
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its header binding exists before any wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // A birthday twenty years back is shown as an age of 20 next to the gender sign.
        assertNotNull(await(() -> "♀ 20".contentEquals(mine.mineHeader.getMBinding().genderAgeView.getText())));
    }

    @Test
    public void familyMenuOpensTheFamilyList() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        Intent list = tapMenu(3);
        assertEquals(FamilyListActivity.class.getName(), list.getComponent().getClassName());
        FamilyListActivity family = Robolectric.buildActivity(FamilyListActivity.class, list).setup().get();
        FamilyListFragment ranking = (FamilyListFragment) family.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Waits for the family list fragment's page field to reach 2.
        assertNotNull(await(() -> ranking.page == 2));
    }

    @Test
    public void levelMenuOpensTheWebPage() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        WebAc page = Robolectric.buildActivity(WebAc.class, tapMenu(2)).setup().get();
        // The level row's page loads AppConstants.MY_RANK_URL in its WebView.
        assertEquals(AppConstants.MY_RANK_URL, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void fanListedUnderFansIsFollowedBackAndBecomesAFriend() throws Exception {
        Account ann = LoggedIn.user(backend, "ann", "Ann");
        // The first account is only created. The second logs in and follows it by sending liked
        // true.
        Account bob = LoggedIn.login(backend, "bob", "Bob");
        Map<String, Object> like = new ArrayMap<>();
        like.put("liked", true);
        like.put("toUserId", ann.userId);
        assertTrue(TestSession.await(ServiceLocator.getImageApi().likeUser(RequestSigner.signJsonBody(like))).isSuccess());
        // Logging the first account back in makes it the viewer of its fans.
        LoggedIn.login(backend, "ann", "Ann");
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertNotNull(await(() -> "1".contentEquals(mine.mineHeader.getMBinding().tvFansCount.getText())));
        mine.mineHeader.getMBinding().llFans.performClick();
        RelationAc fans = Robolectric.buildActivity(RelationAc.class, TestSession.next()).setup().get();
        RecyclerView list = ((RelationChildFg) fans.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        // until waits for the fans list to hold its one follower. The list is then laid out so the
        // row's holder exists.
        assertTrue(TestSession.until(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Following back makes the pair friends: the button hides and the backend's friendCnt
        // becomes 1.
        follow.performClick();
        assertTrue(TestSession.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // idle lets the list rebind, so the button's visibility is read after the change.
        LoggedIn.idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(1, ann.profile.get("friendCnt").getAsInt());
        mine.mineHeader.getMBinding().llFriend.performClick();
        RelationAc friends = Robolectric.buildActivity(RelationAc.class, TestSession.next()).setup().get();
        RelationChildFg friendList = (RelationChildFg) friends.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestSession.until(() -> friendList.adapter.getItemCount() == 1 && "Bob".equals(friendList.adapter.getItem(0).getNickname())));
        // The header is reloaded explicitly before its friend count is checked.
        mine.loadUserInfo();
        assertNotNull(await(() -> "1".contentEquals(mine.mineHeader.getMBinding().tvFriendCount.getText())));
        like.put("liked", false);  // unfollowed again, the counts fall back to 0
        like.put("toUserId", bob.userId);
        // The viewer, now the first account, unfollows the second with liked false, and friend and
        // focus counts drop to 0.
        assertTrue(TestSession.await(ServiceLocator.getImageApi().likeUser(RequestSigner.signJsonBody(like))).isSuccess());
        mine.loadUserInfo();
        assertNotNull(await(() -> "0".contentEquals(mine.mineHeader.getMBinding().tvFriendCount.getText())));
        assertEquals("0", mine.mineHeader.getMBinding().tvFocusCount.getText().toString());
    }

    @Test
    public void idBadgeCopiesTheIdShown() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertNotNull(await(() -> ann.userId.contentEquals(mine.mineHeader.getMBinding().userIdView.idText.getText())));
        // Tapping the id badge puts the shown id on the clipboard.
        mine.mineHeader.getMBinding().userIdView.idLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ann.userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void visitorsListShowsWhoOpenedTheProfileNotWhoLookedUpTheName() throws Exception {
        Account ann = LoggedIn.user(backend, "ann", "Ann");
        LoggedIn.login(backend, "bob", "Bob");
        // the name a chat or the messages tab looks up (P2PChatAc.loadNickname) is no visit
        Map<String, Object> info = new ArrayMap<>();
        info.put("targetUserId", ann.userId);
        // A direct getUserInfo lookup with targetUserId, which must not be counted as a visit.
        assertTrue(TestSession.await(ServiceLocator.getImageApi().getUserInfo(RequestSigner.signJsonBody(info))).isSuccess());
        RouterNavigator.openUserInfo(ann.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, TestSession.next()).setup().get();
        assertNotNull(await(() -> "Ann".contentEquals(profile.tvNickName.getText())));
        LoggedIn.login(backend, "ann", "Ann");
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Only the profile opening counts: one new visitor shown as +1, and one in total.
        assertNotNull(await(() -> "+1".contentEquals(mine.mineHeader.getMBinding().tvNewVisitorCount.getText())));
        assertEquals("1", mine.mineHeader.getMBinding().tvVisitorCount.getText().toString());
        mine.mineHeader.getMBinding().clVisitor.performClick();
        RelationAc visitors = Robolectric.buildActivity(RelationAc.class, TestSession.next()).setup().get();
        VisitorChildFg list = (VisitorChildFg) visitors.getSupportFragmentManager().getFragments().get(0);
        // The visitors list holds the single entry for the second account.
        assertTrue(TestSession.until(() -> list.adapter.getItemCount() == 1));
        assertEquals("Bob", list.adapter.getItem(0).getNickname());
        mine.loadUserInfo();
        // After the visitors list has been opened, a reload hides the new-visitor count.
        assertTrue(TestSession.until(() -> mine.mineHeader.getMBinding().tvNewVisitorCount.getVisibility() == View.GONE));
    }

    @Test
    public void reportMenuReportsAUserByTheIdTyped() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, tapMenu(5)).setup().get();
        RecyclerView reasons = page.findViewById(R.id.rvReportType);
        // Six report reasons are listed, and the third is picked.
        assertNotNull(await(() -> reasons.getChildCount() == 6));
        reasons.getChildAt(2).performClick();
        ((EditText) page.findViewById(R.id.etReason)).setText("一直发广告");
        Gallery.of("proof.jpg");
        ((RecyclerView) page.findViewById(R.id.rvImages)).getChildAt(0).performClick();
        Gallery.pick(0);
        page.findViewById(R.id.btnSubmit).performClick();
        // Submitting without a reported id is refused with this toast, and the page stays open.
        assertEquals("举报ID不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);  // past the double-tap guard (on the wall clock)
        ((EditText) page.findViewById(R.id.etIdNunmber)).setText(bob.userId);
        // With the id typed, the submit goes through and the page finishes. The backend's first
        // stored report carries the id as showId.
        page.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(await(page::isFinishing));
        assertEquals(bob.userId, backend.state.reports.get(0).get("showId").getAsString());
    }

    /** The activity started by a tap on the mine tab's menu row at that position. */
    private static Intent tapMenu(int position) throws InterruptedException {
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Scrolling to the row and idling lays it out, so its view holder is not null when tapped.
        mine.recyclerView.scrollToPosition(position);
        LoggedIn.idle();
        mine.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent recorded by the tap.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myRoomOfAVerifiedUserCreatesTheRoomThenEntersIt() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        // idcardAuth true on the backend profile makes the account count as verified, so 我的房间
        // leads straight to room creation.
        ann.profile.addProperty("idcardAuth", true);
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.mineHeader.getMBinding().tvMyRoom.performClick();
        Intent create = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CreatRoomAc.class.getName(), create.getComponent().getClassName());
        CreatRoomAc form = Robolectric.buildActivity(CreatRoomAc.class, create).setup().get();
        form.etTitle.setText("Ann's room");
        // Submitting the title creates the room and starts RoomAc with its id.
        form.findViewById(com.alritec.room.R.id.tv_submit).performClick();
        Intent room = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RoomAc.class.getName(), room.getComponent().getClassName());
        String roomId = room.getStringExtra("roomId");
        // The app has joined the created room, and the id passed to RoomAc matches it.
        assertEquals(roomId, ChatRoomManager.getInstance().getCurrentRoomId());

        // an owner's 我的房间 goes into the room
        mine.mineHeader.getMBinding().tvMyRoom.performClick();
        Intent again = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RoomAc.class.getName(), again.getComponent().getClassName());
        assertEquals(roomId, again.getStringExtra("roomId"));
    }

    @Test
    public void identificationPageLetsMyRoomGoOnToTheRoomCheck() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        MineFg mine = new MineFg();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.mineHeader.getMBinding().tvMyRoom.performClick();
        // Without idcardAuth, 我的房间 shows a dialog. The lambda yields null until a dialog is
        // showing, then returns its confirm button.
        View goVerify = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.common_dialog_confirm) : null;
        });
        goVerify.performClick();

        Intent page = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(IdentificationAc.class.getName(), page.getComponent().getClassName());
        IdentificationAc identification = Robolectric.buildActivity(IdentificationAc.class, page).setup().get();
        ((EditText) identification.findViewById(R.id.etRealName)).setText("张三");
        ((EditText) identification.findViewById(R.id.etIdcard)).setText("110101199001011234");
        // The typed name and ID number are submitted. The status page starts with status 1 and
        // shows the name.
        identification.findViewById(R.id.tvSubmit).performClick();
        Intent status = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RNIdentificationStatusAc.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra("status", 0));
        RNIdentificationStatusAc done = Robolectric.buildActivity(RNIdentificationStatusAc.class, status).setup().get();
        assertNotNull(await(() -> "张三".contentEquals(done.tvRealName.getText())));

        // Now verified, the same tap goes on to room creation.
        mine.mineHeader.getMBinding().tvMyRoom.performClick();
        Intent create = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CreatRoomAc.class.getName(), create.getComponent().getClassName());
    }

    /** The main screen with its mine tab tapped. */
    private static MineFg mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the fifth tab button selects pager page 3, whose fragment in the fragments list
        // is the MineFg.
        main.mainTabLayout.getChildAt(4).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        return (MineFg) main.fragments.get(3);
    }
}
