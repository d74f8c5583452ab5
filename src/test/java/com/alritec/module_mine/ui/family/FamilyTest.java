/*
 * Runs the family screens under Robolectric against a Backend started fresh for each test, whose
 * in-memory state (accounts by login key, each with a profile JSON object) the tests both seed
 * from and assert against. setUp resets the process, starts the backend, points ApiUrls.BASE_URL
 * at it and only then initialises the SDKs. tearDown clears the MineFg statics that some tests set
 * to mimic the mine tab, then stops the backend. Each test signs in as an applicant or, through
 * owner(), as a seeded family member, builds an activity with a family id extra and waits for
 * async loads with await. It then clicks views and checks both the screen and the backend profile.
 * Activities started by a click are taken from the shadow application's started-intent queue and
 * built by hand.
 */
package com.alritec.module_mine.ui.family;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.MineFg;
import com.alritec.module_mine.widget.ApplyExitFamilyDialog;
import com.google.gson.Gson;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import app.user.UserCache;
import backend.Account;
import backend.Backend;

/** Guilds: the families seeded on the backend stand-in, joined and run through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    /**
     * Replaced in every setUp; tests read state.byLoginKey on it to check what a screen action
     * stored on the server side.
     */
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called first here and last in tearDown, so each test is bracketed by a reset.
        FreshProcess.reset();
        backend = Backend.start();
        // Set after the backend is up and before initSdks, so this test's requests go to the
        // backend just started.
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(app);
    }

    @After
    public void tearDown() throws Exception {
        // These are static fields, so values set by one test would otherwise still be there for
        // the next.
        MineFg.familyId = "";
        MineFg.familyOwner = false;
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void aSearchedFamilysOwnerAcceptsTheUsersApplication() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        FamilySearchActivity search = Robolectric.buildActivity(FamilySearchActivity.class).setup().get();
        assertNotNull(await(() -> search.adapter.getData().size() == 2));
        search.searchView.setText("树洞");
        search.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(() -> search.adapter.getData().size() == 1));
        assertEquals("树洞之家", search.adapter.getData().get(0).getTitle());
        // Only the single search result is left, so position 0 is the family that was searched
        // for.
        search.resultView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_apply).performClick();
        assertNotNull(await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast())));

        // Switches the session to the seeded account that owns family 2, the family just applied
        // to.
        owner("seed:moments-2", "星河");
        Intent review = new Intent(app, FamilyApplyListActivity.class).putExtra(FamilyApplyListActivity.FAMILY_ID_EXTRA, "2");
        FamilyApplyListActivity applies = Robolectric.buildActivity(FamilyApplyListActivity.class, review).setup().get();
        assertNotNull(await(() -> applies.adapter.getData().size() == 1 && "Ann".equals(applies.adapter.getData().get(0).getNickname())));
        // Row lookups in this class follow an idle() call, made after the data has arrived, so the
        // row's view holder can be found.
        LoggedIn.idle();
        applies.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        assertNotNull(await(() -> applies.adapter.getData().get(0).getDealResult() == 1));
        // The profile belongs to the backend's own Account object, so this checks the membership
        // the server recorded, not a screen.
        assertEquals("2", ann.profile.get("familyId").getAsString());
    }

    @Test
    public void theOwnerRenamesTheFamily() throws Exception {
        owner("seed:moments-1", "晚风");
        Intent center = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "1");
        FamilyAdminCenterActivity admin = Robolectric.buildActivity(FamilyAdminCenterActivity.class, center).setup().get();
        assertNotNull(await(() -> "晚风公会".contentEquals(admin.familyNameView.getText()) && admin.owner != null));
        admin.editLayout.performClick();
        // getNextStartedActivity takes the intent that the edit tap queued, and the edit screen is
        // built from it.
        EditFamilyActivity edit = Robolectric.buildActivity(EditFamilyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_family_name)).setText("晚风俱乐部");
        edit.findViewById(R.id.tv_save).performClick();
        assertNotNull(await(edit::isFinishing));
        // A new admin centre loads the family again, so the new name must have reached the backend
        // and not just the edit screen.
        FamilyAdminCenterActivity again = Robolectric.buildActivity(FamilyAdminCenterActivity.class, center).setup().get();
        assertNotNull(await(() -> "晚风俱乐部".contentEquals(again.familyNameView.getText())));
    }

    @Test
    public void aFamilysCentreTakesTheUsersApplication() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        Intent page = new Intent(app, FamilyCenterActivity.class).putExtra(FamilyCenterActivity.EXTRA_FAMILY_ID, "2");
        FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        assertNotNull(await(() -> "申请加入".contentEquals(center.applyButton.getText())));
        center.applyButton.performClick();
        // The join request goes out only after the confirm button in the dialog the apply button
        // opened is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.family_confirm_ok).performClick();
        assertNotNull(await(() -> "等待审核中".contentEquals(center.applyButton.getText())));
        owner("seed:moments-2", "星河");
        Intent review = new Intent(app, FamilyApplyListActivity.class).putExtra(FamilyApplyListActivity.FAMILY_ID_EXTRA, "2");
        FamilyApplyListActivity applies = Robolectric.buildActivity(FamilyApplyListActivity.class, review).setup().get();
        assertNotNull(await(() -> applies.adapter.getData().size() == 1 && "Ann".equals(applies.adapter.getData().get(0).getNickname())));
    }

    @Test
    public void anApplicantSeesTheRevokeControlAndCancelsWithIt() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        Map<String, Object> apply = new ArrayMap<>();
        apply.put("familyId", "2");
        apply.put("applyType", 0);
        // The application is made straight through the signed API call, so the centre opens with a
        // pending application already on the backend.
        assertNotNull(TestSession.await(ServiceLocator.getRoomApi().applyFamily(RequestSigner.signJsonBody(apply))));
        Intent page = new Intent(app, FamilyCenterActivity.class).putExtra(FamilyCenterActivity.EXTRA_FAMILY_ID, "2");
        FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        // isShown is true only when the view and all its ancestors are visible, so this waits for
        // the revoke control to actually appear.
        assertNotNull(await(() -> center.revokeButton.isShown()));
        assertEquals("撤销申请", center.revokeButton.getText().toString());
        center.revokeButton.performClick();
        assertNotNull(await(center::isFinishing));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // A fresh page offering the join button again shows that the revoke reached the backend.
        FamilyCenterActivity again = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        assertNotNull(await(() -> "申请加入".contentEquals(again.applyButton.getText())));
    }

    @Test
    public void theAdminCentresOverallRankOpensTheOverallList() throws Exception {
        owner("seed:moments-1", "晚风");
        Intent center = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "1");
        Robolectric.buildActivity(FamilyAdminCenterActivity.class, center).setup().get().generalLayout.performClick();
        FamilyListActivity ranks = Robolectric.buildActivity(FamilyListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FamilyListFragment list = (FamilyListFragment) ranks.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // 晚风公会's rooms' hot values (7310 + 8800 + 4100), where this month's list, with no gifts sent, has 0
        assertEquals("20210", await(() -> list.adapter.getData().isEmpty() ? null : list.adapter.getData().get(0).getHotValue()));
    }

    @Test
    public void theCentreOfTheUsersOwnFamilyIsMyFamily() throws Exception {
        owner("seed:family-2", "木木");
        MineFg.familyId = "1";  // as the mine tab's family menu keeps it for this member of family 1
        Intent center = new Intent(app, FamilyCenterActivity.class).putExtra(FamilyCenterActivity.EXTRA_FAMILY_ID, "1");
        FamilyCenterActivity page = Robolectric.buildActivity(FamilyCenterActivity.class, center).setup().get();
        // This is checked right after setup with no waiting, so the title must already be set once
        // the activity is created.
        assertEquals("我的公会", page.tvTitle.getText().toString());
    }

    @Test
    public void theOwnerOpensTheAdminCentreFromTheListAndRunsMembersAndAdmins() throws Exception {
        owner("seed:moments-1", "晚风");
        FamilyListActivity ranks = Robolectric.buildActivity(FamilyListActivity.class).setup().get();
        FamilyListFragment list = (FamilyListFragment) ranks.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertNotNull(await(() -> list.adapter.getData().size() == 2));
        LoggedIn.idle();
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek leaves the intent in the queue, so the next line can still take it with
        // getNextStartedActivity.
        assertNotNull(await(() -> shadowOf(app).peekNextStartedActivity()));
        FamilyAdminCenterActivity admin = Robolectric.buildActivity(FamilyAdminCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(await(() -> admin.owner));
        // Set once the admin centre has loaded and before the member list opens.
        MineFg.familyOwner = true;  // as the mine tab's family menu keeps it for the owner

        admin.memberLayout.performClick();
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(await(() -> members.adapter.getData().size() == 3));
        LoggedIn.idle();
        members.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivMore).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        assertNotNull(await(() -> "ADMIN".equals(members.adapter.getData().get(2).getRole())));

        admin.adminLayout.performClick();
        FamilyRemoreAdminActivity admins = Robolectric.buildActivity(FamilyRemoreAdminActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Two admins are listed once the promotion is done; toggling the first leaves one, and the
        // check names the one expected to stay.
        assertNotNull(await(() -> admins.adapter.getData().size() == 2));
        LoggedIn.idle();
        admins.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_admin_toggle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        assertNotNull(await(() -> admins.adapter.getData().size() == 1 && "木木".equals(admins.adapter.getData().get(0).getNickname())));
    }

    @Test
    public void theOwnerRemovesAMemberFromTheMemberList() throws Exception {
        owner("seed:moments-1", "晚风");
        MineFg.familyOwner = true;
        Intent page = new Intent(app, FamilyMemberActivity.class).putExtra(FamilyMemberActivity.EXTRA_FAMILY_ID, "1");
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class, page).setup().get();
        assertNotNull(await(() -> members.adapter.getData().size() == 3));
        LoggedIn.idle();
        members.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivMore).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_btm).performClick();  // 移除
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        assertNotNull(await(() -> members.adapter.getData().size() == 2));
        // Removing the member clears familyId from that account's profile on the backend.
        assertNull(backend.state.byLoginKey.get("seed:family-2").profile.get("familyId"));
    }

    @Test
    public void aMembersExitIsRevokedThenRefusedAndAnAdminsExitAccepted() throws Exception {
        // The seeded family-2 account is a plain member of family 1, so its centre offers exit
        // instead of join.
        owner("seed:family-2", "木木");
        MineFg.familyId = "1";
        Intent page = new Intent(app, FamilyCenterActivity.class).putExtra(FamilyCenterActivity.EXTRA_FAMILY_ID, "1");
        FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        assertNotNull(await(() -> "申请退出".contentEquals(center.revokeButton.getText())));
        center.revokeButton.performClick();
        // Idling lets the dialog fragment be added and its view created before it is looked up by
        // tag.
        LoggedIn.idle();
        ((ApplyExitFamilyDialog) center.getSupportFragmentManager().findFragmentByTag("ExitFamilyDialog")).getView().findViewById(R.id.btn_clear).performClick();
        assertNotNull(await(center::isFinishing));
        FamilyCenterActivity pending = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        // After the exit request, the reopened page shows the pending state together with the
        // revoke control.
        assertNotNull(await(() -> "等待审核中".contentEquals(pending.applyButton.getText()) && pending.revokeButton.isShown()));
        pending.revokeButton.performClick();
        LoggedIn.idle();
        ((ApplyExitFamilyDialog) pending.getSupportFragmentManager().findFragmentByTag("ApplyExitFamilyDialog")).getView().findViewById(R.id.btn_clear).performClick();
        assertNotNull(await(() -> pending.isFinishing() && "撤销成功".equals(ShadowToast.getTextOfLatestToast())));
        FamilyCenterActivity again = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        // After the revoke the member can ask to exit again, and does so; that request stays
        // pending for the admin below.
        assertNotNull(await(() -> "申请退出".contentEquals(again.revokeButton.getText())));
        again.revokeButton.performClick();
        LoggedIn.idle();
        ((ApplyExitFamilyDialog) again.getSupportFragmentManager().findFragmentByTag("ExitFamilyDialog")).getView().findViewById(R.id.btn_clear).performClick();
        assertNotNull(await(again::isFinishing));

        owner("seed:family-1", "阿杰");
        Intent centre = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "1");
        FamilyAdminCenterActivity admin = Robolectric.buildActivity(FamilyAdminCenterActivity.class, centre).setup().get();
        // Waits for the family to load before the apply list entry is tapped.
        assertNotNull(await(() -> admin.familyIdInfo));
        admin.applyListLayout.performClick();
        FamilyApplyListActivity applies = Robolectric.buildActivity(FamilyApplyListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(await(() -> applies.adapter.getData().size() == 1));
        LoggedIn.idle();
        applies.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unagree).performClick();
        assertNotNull(await(() -> applies.adapter.getData().get(0).getDealResult() == 0));
        // The refused exit leaves the member in family 1 on the backend.
        assertEquals("1", backend.state.byLoginKey.get("seed:family-2").profile.get("familyId").getAsString());
        // This admin's own exit from the admin centre goes through the confirm dialog and finishes
        // the page.
        admin.outFamilyView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.family_confirm_ok).performClick();
        assertNotNull(await(admin::isFinishing));

        owner("seed:moments-1", "晚风");
        // Reusing the earlier intent keeps the same family id extra; the owner now sees both exit
        // requests, the refused one and the admin's.
        FamilyApplyListActivity review = Robolectric.buildActivity(FamilyApplyListActivity.class, applies.getIntent()).setup().get();
        assertNotNull(await(() -> review.adapter.getData().size() == 2));
        LoggedIn.idle();
        // Position 0 is the admin's exit, as the check that the admin's familyId is now cleared
        // shows.
        review.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        assertNotNull(await(() -> review.adapter.getData().get(0).getDealResult() == 1));
        assertNull(backend.state.byLoginKey.get("seed:family-1").profile.get("familyId"));
    }

    @Test
    public void theOwnersRoomsStatisticsAndDissolving() throws Exception {
        owner("seed:moments-1", "晚风");
        Intent centre = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "1");
        FamilyAdminCenterActivity admin = Robolectric.buildActivity(FamilyAdminCenterActivity.class, centre).setup().get();
        assertNotNull(await(() -> admin.familyIdInfo));
        admin.tvDataStatistics.performClick();
        FamilyDataStatisticsAc statistics = Robolectric.buildActivity(FamilyDataStatisticsAc.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        // The statistics activity's first fragment holds child fragments; the first of those is
        // the one checked here as "today".
        FamilyDataStatisticsChildFg today = (FamilyDataStatisticsChildFg) ((FamilyDataStatisticsFg) statistics.fragments.get(0)).getChildFragmentManager().getFragments().get(0);
        // await yields the second row's title only once all three rows are present.
        assertEquals("K歌之王", await(() -> today.adapter.getData().size() == 3 ? today.adapter.getData().get(1).getTitle() : null));

        admin.roomLayout.performClick();
        FamilyRoomActivity rooms = Robolectric.buildActivity(FamilyRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(await(() -> rooms.adapter.getData().size() == 3));
        LoggedIn.idle();
        rooms.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The room id reads as null until ChatRoomManager holds room info, then as a string such
        // as "2005" for the second listed room.
        assertEquals("2005", await(() -> ChatRoomManager.getInstance().getRoomInfo() == null ? null : String.valueOf(ChatRoomManager.getInstance().getRoomInfo().getRoomId())));
        // The room is left before the family is dissolved.
        ChatRoomManager.getInstance().exitRoom();

        admin.outFamilyView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.family_confirm_ok).performClick();
        assertNotNull(await(() -> "解散公会".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(backend.state.byLoginKey.get("seed:family-2").profile.get("familyId"));
    }

    @Test
    public void editTappedAfterTheFamilyFailedToLoadLeavesTheCentreOpen() throws Exception {
        owner("seed:moments-1", "晚风");
        // No family has this id, so the load fails with a toast and the centre keeps no family
        // info.
        Intent centre = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "404");
        FamilyAdminCenterActivity admin = Robolectric.buildActivity(FamilyAdminCenterActivity.class, centre).setup().get();
        assertNotNull(await(() -> "公会不存在".equals(ShadowToast.getTextOfLatestToast())));
        admin.editLayout.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The seeded family owner, signed in with QQ, as the mine tab leaves the user's profile cached. */
    private void owner(String seedKey, String nickname) throws Exception {
        // Gets the seeded account; this throws if the seed key is not present on the backend.
        Account owner = backend.state.byLoginKey.get(seedKey);
        // Registers the same Account under the "qq:"-prefixed key as well, so that key finds the
        // seeded account and not another one.
        backend.state.byLoginKey.put("qq:" + seedKey, owner);
        LoggedIn.login(backend, seedKey, nickname);
        // Caches the user's info from the backend profile, parsed with Gson, as screens that read
        // UserCache expect to find it.
        UserCache.getInstance().setUserInfo(new Gson().fromJson(owner.profile, UserInfo.class));
    }
}
