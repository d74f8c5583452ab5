/*
 * Robolectric tests of the profile page and the pages it leads to, each run against a fresh local
 * Backend with one account logged in. Robolectric does not launch pages: a tap or a
 * RouterNavigator call only records an intent. next() waits for that intent, and the test builds
 * the activity from it. A MineHeader hosted in a bare FragmentActivity is the entry point for the
 * own-profile and following-list steps. Results are checked on screen and in the backend's account
 * profiles, file store and state.
 */
package com.alritec.module_mine.activity;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_base.base_api.res_data.FriendUserBean;
import com.alritec.module_base.sound.CommonRecordActivity;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.RelationChildFg;
import com.alritec.module_mine.widget.MineHeader;
import com.alritec.module_msg.P2PChatAc;
import com.alritec.room.RoomAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.Gallery;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.netease.yunxin.kit.chatkit.uii.page.CommonWatchVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.common.RouterNavigator;
import app.common.UserIdCodec;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;
import utils.VoiceRecorder;

/** Profiles: one's own from the mine header and its background, another's with follow and unfollow, its menu's block and report, its chat and its gift wall, one's own newest moment liked and deleted, its room and guild cards, the voice intro from the edit page, and a seeded video moment with the author's IP region. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAcTest {
    private Backend backend;
    private Account ann;
    /**
     * Built fresh in setUp for each test. Its clicks record intents that next() picks up.
     */
    private MineHeader header;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        ann = LoggedIn.login(backend, "ann", "Ann");
        // The host activity exists only so the header has a context whose taps can start
        // activities.
        header = new MineHeader(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void avatarOpensOwnProfile() throws Exception {
        header.getMBinding().ivAvatar.performClick();
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        assertNotNull(await(() -> "Ann".contentEquals(profile.tvNickName.getText())));
        // The bottom bar is hidden on one's own profile and shown on another's, as the follow test
        // checks.
        assertEquals(View.GONE, profile.clBottomLayout.getVisibility());
    }

    @Test
    public void ownProfilesBackgroundIsChangedToAPickedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Provides the picture that Gallery.pick(0) chooses after the change-background tap.
        Gallery.of("bg.jpg");
        RouterNavigator.openUserInfo(ann.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // past a tap's guard
        profile.mTvChangeBg.performClick();
        Gallery.pick(0);
        // Waits until the backend profile holds a backgroundImg, then opens that value as a URL.
        String background = await(() -> ann.profile.has("backgroundImg") ? ann.profile.get("backgroundImg").getAsString() : null);
        try (InputStream picture = new URL(background).openStream()) {
            assertTrue(picture.readAllBytes().length > 0);  // the cropped picture on the file store
        }
    }

    @Test
    public void followAndUnfollowChangeCountsAndTheFollowingList() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        // openUserInfo only records an intent; next() fetches it to build the page.
        RouterNavigator.openUserInfo(bob.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        assertNotNull(await(() -> "Bob".contentEquals(profile.tvNickName.getText())));
        assertEquals(View.VISIBLE, profile.clBottomLayout.getVisibility());

        profile.tvFollow.performClick();
        assertNotNull(await(() -> "已关注".contentEquals(profile.tvFollow.getText())));
        // A follow moves two counters on the backend: the followed user's fansCnt and the
        // follower's focusCnt.
        assertEquals(1, bob.profile.get("fansCnt").getAsInt());
        assertEquals(1, ann.profile.get("focusCnt").getAsInt());
        // The header's following entry opens RelationAc, whose list fragment sits in flRelation.
        header.getMBinding().llFollow.performClick();
        RelationAc following = Robolectric.buildActivity(RelationAc.class, next()).setup().get();
        RelationChildFg list = (RelationChildFg) following.getSupportFragmentManager().findFragmentById(R.id.flRelation);
        // The lambda returns null while the adapter is empty, so await keeps waiting until the
        // list loads.
        List<FriendUserBean> users = await(() -> list.adapter.getData().isEmpty() ? null : list.adapter.getData());
        assertEquals("Bob", users.get(0).getNickname());

        // A second tap on the same button unfollows and puts both counters back to 0.
        profile.tvFollow.performClick();
        assertNotNull(await(() -> "关注".contentEquals(profile.tvFollow.getText())));
        assertEquals(0, bob.profile.get("fansCnt").getAsInt());
        assertEquals(0, ann.profile.get("focusCnt").getAsInt());
    }

    @Test
    public void aUserBlockedFromTheProfilesMenuIsOnTheBlockList() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        moreMenu(bob).findViewById(com.alritec.module_base.R.id.tv_block).performClick();
        assertNotNull(await(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast())));
        BlackListAc blocked = Robolectric.buildActivity(BlackListAc.class).setup().get();
        // The block list holds exactly the one user blocked. getUserId goes through String.valueOf
        // so it can be compared with the account's string id.
        assertNotNull(await(() -> blocked.adapter.getItemCount() == 1));
        assertEquals(bob.userId, String.valueOf(blocked.adapter.getItem(0).getUserId()));
    }

    @Test
    public void theProfilesMenuReportsItsUser() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        moreMenu(bob).findViewById(com.alritec.module_base.R.id.tv_report).performClick();
        Intent report = next();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report page receives the user type and the profiled user's id as extras.
        assertEquals(ReportActivity.getUserType(), report.getStringExtra("type"));
        assertEquals(bob.userId, report.getStringExtra("id"));
    }

    @Test
    public void theProfilesChatOpensTheChatWithItsUser() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        RouterNavigator.openUserInfo(bob.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        profile.tvTalk.performClick();
        Intent chat = next();
        assertEquals(P2PChatAc.class.getName(), chat.getComponent().getClassName());
        // The chat receives the IM account form of the id from UserIdCodec, not the raw user id.
        assertEquals(UserIdCodec.toImAccount(bob.userId), chat.getStringExtra("userId"));
    }

    @Test
    public void aProfilesGiftWallShowsAGiftReceivedAndOpensTheWholeWall() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        // Two of gift 2 are sent to the second account before its profile opens.
        Map<String, Object> gift = new HashMap<>(Map.of("category", 0, "count", 2, "giftId", 2, "toUserId", bob.userId));
        assertTrue(TestSession.await(ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(gift))).isSuccess());
        RouterNavigator.openUserInfo(bob.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        // The wall lists three entries, and the one at index 1 carries the count of 2 just sent.
        assertNotNull(await(() -> profile.giftWallAdapter.getData().size() == 3));
        assertEquals(2, profile.giftWallAdapter.getData().get(1).getCount());
        // Tapping the wall opens GiftWallAc for the profiled user.
        profile.findViewById(R.id.mllGift).performClick();
        Intent wall = next();
        assertEquals(GiftWallAc.class.getName(), wall.getComponent().getClassName());
        assertEquals(bob.userId, wall.getStringExtra("userId"));
    }

    @Test
    public void ownNewestMomentOnTheProfileIsLikedThenDeleted() throws Exception {
        // A moment is published as the logged-in account before the profile opens, so the page's
        // first load already finds it.
        assertTrue(TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "hello"))))).isSuccess());
        RouterNavigator.openUserInfo(ann.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        // One moment and a count of (1). After deletion the list is empty and the count text
        // becomes a single space.
        assertNotNull(await(() -> profile.dynamicAdapter.getData().size() == 1 && "(1)".contentEquals(profile.mTvDynamicCount.getText())));
        // Tapping the heart count likes the moment, which the adapter's data then reflects.
        row(profile).findViewById(R.id.tv_heart_num).performClick();
        assertNotNull(await(() -> profile.dynamicAdapter.getData().get(0).isLiked()));
        row(profile).findViewById(R.id.ivStatus).performClick();
        // ivStatus opens the more dialog. idle lets the fragment manager add it before moreDialog
        // looks it up.
        LoggedIn.idle();
        moreDialog(profile).findViewById(com.alritec.module_base.R.id.tv_report).performClick();  // 删除动态 on one's own
        // Deletion asks for confirmation in a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm).performClick();
        assertNotNull(await(() -> profile.dynamicAdapter.getData().isEmpty() && " ".contentEquals(profile.mTvDynamicCount.getText())));
    }

    /** The profile's newest moment, laid out. */
    private static View row(UserInfoAc profile) {
        // A RecyclerView has no view holders until it is measured and laid out, so it gets a 1080
        // by 1920 frame first. Without that frame, findViewHolderForAdapterPosition returns null.
        profile.mRvDynamic.measure(0, 0);
        profile.mRvDynamic.layout(0, 0, 1080, 1920);
        return profile.mRvDynamic.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The user's profile with its tool bar's ··· menu open. */
    private static View moreMenu(Account user) throws Exception {
        RouterNavigator.openUserInfo(user.userId);
        // Next, the tool bar's child at index 4, its ··· button, is tapped to open the menu.
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        ((ViewGroup) profile.tvToolBar).getChildAt(4).performClick();
        // idle lets the menu's dialog fragment be added before moreDialog searches for it.
        LoggedIn.idle();
        return moreDialog(profile);
    }

    private static View moreDialog(UserInfoAc profile) {
        // Returns the first MoreP2PDialog among the page's fragments. get() throws if none was
        // added, which fails the test.
        return profile.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoreP2PDialog).findFirst().get().getView();
    }

    @Test
    public void aProfileShowsTheRoomItsUserIsInWhoseTapJoinsItAndTheGuildOfAMember() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The second account logs in and joins room 2001. Logging the first back in makes it the
        // viewer of that profile.
        Account bob = LoggedIn.login(backend, "bob", "Bob");
        TestSession.await(ServiceLocator.getGiftRecordApi().joinRoom(RequestSigner.signJsonBody(new HashMap<>(Map.of("roomId", "2001")))));
        LoggedIn.login(backend, "ann", "Ann");
        RouterNavigator.openUserInfo(bob.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        // The room card is shown with the room's name once the backend reports its user in the
        // room.
        assertNotNull(await(() -> "星空电台".contentEquals(profile.tvRoomName.getText()) && profile.llInRoom.getVisibility() == View.VISIBLE));
        profile.llInRoom.performClick();
        assertEquals(RoomAc.class.getName(), next().getComponent().getClassName());
        // Tapping the card opens RoomAc and also joins the viewer to the same room.
        assertEquals("2001", ChatRoomManager.getInstance().getCurrentRoomId());

        // A seeded account, looked up in backend state by its login. It is a guild member, so its
        // profile shows the guild card.
        RouterNavigator.openUserInfo(backend.state.account("seed:moments-1", "").userId);
        UserInfoAc owner = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        assertNotNull(await(() -> owner.llInFamily.getVisibility() == View.VISIBLE));
        assertEquals("晚风公会", owner.tvFamilyName.getText().toString());
        assertEquals("公会ID：60001", owner.tvFamilyId.getText().toString());
    }

    @Test
    public void voiceIntroRecordedFromTheEditPageShowsOnTheProfile() throws Exception {
        RouterNavigator.openUserInfoEdit();
        UserInfoEditAc edit = Robolectric.buildActivity(UserInfoEditAc.class, next()).setup().get();
        TextView voice = edit.findViewById(R.id.tvEditVoice);
        // Before anything is recorded, the voice field reads 去录制.
        assertNotNull(await(() -> "去录制".contentEquals(voice.getText())));
        voice.performClick();
        CommonRecordActivity recorder = Robolectric.buildActivity(CommonRecordActivity.class, next()).setup().get();
        // The permission is granted after the recorder is built but before the record taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(1));  // the device has been up for longer than a tap's 500 ms guard
        View record = recorder.findViewById(com.alritec.module_base.R.id.ivRecord);
        record.performClick();
        // Four seconds between the start tap and the stop tap give the 4“ length the profile later
        // shows.
        main.idleFor(Duration.ofSeconds(4));
        record.performClick();
        // the microphone's clip, which Robolectric's MediaRecorder does not write
        Files.write(Paths.get(VoiceRecorder.getInstance().getPath()), new byte[]{1, 2, 3});
        recorder.findViewById(com.alritec.module_base.R.id.ivSave).performClick();
        // Saving finishes the recorder, which await waits for.
        assertNotNull(await(recorder::isFinishing));

        RouterNavigator.openUserInfo(ann.userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        assertNotNull(await(() -> profile.mSoundView.getVisibility() == View.VISIBLE));
        // awaitTexts collects the texts under mSoundView, which must include the 4“ length.
        assertTrue(LoggedIn.awaitTexts(profile.mSoundView, "4“").contains("4“"));
    }

    @Test
    public void aSeededVideoMomentOnAProfileOpensTheWatchPageOnItsAddress() throws Exception {
        RouterNavigator.openUserInfo(backend.state.account("seed:moments-2", "").userId);
        UserInfoAc profile = Robolectric.buildActivity(UserInfoAc.class, next()).setup().get();
        // The seeded author's IP region is shown on the profile.
        assertNotNull(await(() -> "IP属地：四川".contentEquals(profile.mTvIp.getText())));
        FindBean moment = await(() -> profile.dynamicAdapter.getData().isEmpty() ? null : profile.dynamicAdapter.getData().get(0));
        // The seeded moment is of the video item type.
        assertEquals(FindBean.FIND_ITEM_TYPE_SP, moment.getItemType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // past a tap's 500 ms guard
        // findViewByPosition returns null until the row is laid out, which await waits out before
        // the tap.
        await(() -> profile.mRvDynamic.getLayoutManager().findViewByPosition(0)).findViewById(R.id.tyVideoView).performClick();
        Intent watch = next();
        // The player is the first child of the first child of the watch page's content view.
        VideoView player = (VideoView) ((ViewGroup) ((ViewGroup) Robolectric.buildActivity(CommonWatchVideoActivity.class, watch).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String address = moment.getUrlList().get(0);
        assertEquals(address, shadowOf(player).getVideoURIString());
        // The watch intent carries the seeded video's length of 2 seconds.
        assertEquals(2, watch.getIntExtra("EXT_MESSAGE_VIDEO_KEY_sec", 0));
        try (InputStream video = new URL(address).openStream()) {
            assertEquals("ftyp", new String(video.readNBytes(8), StandardCharsets.US_ASCII).substring(4));  // an MP4 file on the file store
        }
    }

    private static Intent next() throws InterruptedException {
        // Polls the application's shadow until an activity start has been recorded. Each call
        // consumes one intent, so calls must come in the same order as the taps.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
