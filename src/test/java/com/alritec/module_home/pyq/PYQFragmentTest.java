/*
 * Tests the moments feature end to end against the backend, whose three seeded moments are listed
 * newest first. Most tests open MainActivity's moments page through momentsTab, which builds the
 * activity once per test, taps its second tab and waits for the first page. momentsTabRaw does the
 * same without waiting, for the failure case. Moments, comments, likes and room joins made outside
 * the screens go through the seat and gift-record APIs with signed bodies. The details screen is
 * built directly from an intent carrying a moment id. The chat-up tests log the IM client in as
 * the moment's author, so the greeting arrives in this same process.
 */
package com.alritec.module_home.pyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.BigImgActivity;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.module_home.R;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.module_mine.activity.UserInfoAc;
import com.alritec.module_msg.HiMsgAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.Gallery;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.garsarex.chat.app.activity.MainActivity;
import com.alritec.room.RoomAc;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.yunxin.kit.chatkit.uii.page.CommonWatchVideoActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import app.common.UserIdCodec;
import backend.Account;
import backend.Backend;

/** The moments tab (MainActivity's second page, its next page), publishing, liking, deleting and reporting, the room an author is in, a video, a moment's details (replying, deleting one's own comment and moment) and 搭讪, over the backend's moments. */
@RunWith(RobolectricTestRunner.class)
public class PYQFragmentTest {
    /**
     * The content of the newest seeded moment, the list's first row while Ann has published
     * nothing.
     */
    private static final String NEWEST = "今晚的晚霞好美，有人一起聊聊天吗？";
    private Backend backend;
    private Application app;
    /**
     * Built by the first momentsTabRaw call and reused after that, so a test can return to the
     * same tab after using other screens.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        LoggedIn.login(backend, "Ann");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void momentsTabListsBackendMomentsNewestFirst() throws Exception {
        FindChildFragment page = momentsTab();
        assertEquals(List.of(NEWEST, "海边的风，录给你们看", "新歌单分享，周末开房间一起听歌～"), contents(page));
        // awaitTexts returns every text found under the list, not only the awaited ones, which is
        // why 星河 can be checked beside 晚风 and the content.
        assertTrue(LoggedIn.awaitTexts(page.recyclerView, "晚风", NEWEST).contains("星河"));
    }

    @Test
    public void publishingFromPlusButtonAddsMomentToTopOfList() throws Exception {
        FindChildFragment page = momentsTab();
        // The tab layout's third child is the publish button.
        main.mainTabLayout.getChildAt(2).performClick();  // "+"
        Intent intent = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PublishPyqActivity.class.getName(), intent.getComponent().getClassName());
        PublishPyqActivity publish = Robolectric.buildActivity(PublishPyqActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("  第一条动态 ");
        // The surrounding spaces are trimmed on publish, as the list's new first entry shows.
        publish.mTvRight.performClick();
        assertTrue(LoggedIn.await(() -> publish.isFinishing() ? true : null));
        // The tab picks up the new moment without a manual refresh. Four entries means the three
        // seeded ones plus the new one on top.
        assertEquals("第一条动态", LoggedIn.await(() -> contents(page).size() == 4 ? contents(page).get(0) : null));
    }

    @Test
    public void picturesPickedInTwoRoundsArePublishedOnceEach() throws Exception {
        // Gallery.of supplies the two pictures the picker will offer.
        Gallery.of("a.jpg", "b.jpg");
        PublishPyqActivity publish = Robolectric.buildActivity(PublishPyqActivity.class).setup().get();
        RecyclerView grid = publish.findViewById(R.id.rv_images);
        for (int round = 0; round < 2; round++) {
            LoggedIn.idle();
            // The grid's last child is the add tile, after the pictures picked so far. Idling
            // first lets the grid redraw after the previous round.
            grid.getChildAt(grid.getChildCount() - 1).performClick();  // the add tile after the pictures
            Gallery.pick(round);
        }
        publish.mTvRight.performClick();
        assertTrue(LoggedIn.await(() -> publish.isFinishing() ? true : null));
        // The feed is fetched straight from the API rather than from a screen; the empty observer
        // only keeps the LiveData active.
        LiveData<ApiResponse<List<FindBean>>> feed = ServiceLocator.getSeatApi().getFeedList(RequestSigner.signJsonBody(new HashMap<>()));
        feed.observeForever(answer -> { });
        List<String> urls = LoggedIn.await(() -> feed.getValue() == null ? null : feed.getValue().getData().get(0).getUrlList());
        List<String> stored = new ArrayList<>();
        // Each stored URL is read back and its bytes compared with the picked names. Two entries,
        // in pick order, mean each picture was stored once.
        for (String url : urls) {
            stored.add(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(List.of("a.jpg", "b.jpg"), stored);
    }

    @Test
    public void emptyMomentIsNotPublished() throws Exception {
        PublishPyqActivity publish = Robolectric.buildActivity(PublishPyqActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("   ");
        // Content made only of spaces counts as empty.
        publish.mTvRight.performClick();
        assertEquals(publish.getString(R.string.pyq_publish_empty), ShadowToast.getTextOfLatestToast());
        // The screen stays open and nothing reaches the backend, so the tab still lists three
        // moments.
        assertFalse(publish.isFinishing());
        assertEquals(3, contents(momentsTab()).size());
    }

    @Test
    public void heartLikesOnBackendAndSecondTapUnlikes() throws Exception {
        FindChildFragment page = momentsTab();
        View item = LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0));
        TextView count = item.findViewById(R.id.tv_like_count);
        item.findViewById(R.id.heart_view).performClick();
        // The count reads 1 once the backend has accepted the like.
        assertEquals("1", LoggedIn.await(() -> "1".equals(count.getText().toString()) ? "1" : null));
        // Clearing the data first makes the wait below see only the list reloaded from the
        // backend, not rows left over.
        page.adapter.getData().clear();
        page.refreshLayout.autoRefresh();  // the list again from the backend
        FindBean first = LoggedIn.await(() -> page.adapter.getData().isEmpty() ? null : page.adapter.getItem(0));
        assertTrue(first.isLiked());
        assertEquals(1, first.getLikeCnt());

        // The row is looked up again because the refresh rebinds the list.
        View again = LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0));
        again.findViewById(R.id.heart_view).performClick();
        TextView after = again.findViewById(R.id.tv_like_count);
        // The second tap removes the like, taking the count from 1 back to 0.
        assertEquals("0", LoggedIn.await(() -> "0".equals(after.getText().toString()) ? "0" : null));
        assertFalse(page.adapter.getItem(0).isLiked());
    }

    @Test
    public void aMomentsSecondPictureOpensTheFullScreenPicturesAtIt() throws Exception {
        List<String> urls = List.of(backend.url() + "a.jpg", backend.url() + "b.jpg");
        // Both picture URLs point at the backend's address; the new moment becomes the list's
        // first row.
        TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "two", "urlList", urls)))));
        FindChildFragment page = momentsTab();
        RecyclerView pictures = LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).findViewById(R.id.rv_img);
        LoggedIn.await(() -> pictures.getChildAt(1)).performClick();
        Intent big = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(BigImgActivity.class.getName(), big.getComponent().getClassName());
        // The full-screen page opens at the tapped picture's index, 1, and receives the whole
        // picture list.
        assertEquals(1, big.getIntExtra("position", 0));
        assertEquals(urls, big.getStringArrayListExtra("images"));
    }

    @Test
    public void videoMomentShowsItsCoverWhoseTapOpensTheWatchPage() throws Exception {
        AppSdkInitializer.getInstance().initSdks(app);
        FindChildFragment page = momentsTab();
        // Row 1 is the second seeded moment, which carries a video cover.
        View video = LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(1)).findViewById(R.id.tyVideoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        Intent watch = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(CommonWatchVideoActivity.class.getName(), watch.getComponent().getClassName());
        // The watch page receives the moment's first URL as its path and the moment's value of 2
        // as its seconds.
        assertEquals(page.adapter.getItem(1).getUrlList().get(0), watch.getStringExtra("EXT_MESSAGE_VIDEO_KEY_path"));
        assertEquals(2, watch.getIntExtra("EXT_MESSAGE_VIDEO_KEY_sec", 0));
    }

    @Test
    public void ownMomentIsDeletedFromItsRowAfterItsQuestion() throws Exception {
        // Ann publishes this moment, so it is her own and heads the list.
        TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "mine")))));
        FindChildFragment page = momentsTab();
        LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).findViewById(R.id.tv_delete).performClick();
        // The deletion waits on the confirmation dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(com.alritec.module_base.R.id.common_dialog_confirm).performClick();
        assertEquals(List.of(NEWEST, "海边的风，录给你们看", "新歌单分享，周末开房间一起听歌～"), LoggedIn.await(() -> contents(page).size() == 3 ? contents(page) : null));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Twenty moments from Ann plus the three seeded ones make 23, more than a first page
        // holds.
        for (int i = 0; i < 20; i++) {
            TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "mine " + i)))));
        }
        FindChildFragment page = momentsTab();
        // The first page holds 20 moments, all of them Ann's, as the newest.
        assertEquals(20, page.adapter.getData().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // the list checks a moment later that its page fills the screen
        // scrolled on until the next page has come
        assertEquals("新歌单分享，周末开房间一起听歌～", LoggedIn.await(() -> {
            // Each poll scrolls the list by 2000 px toward its end. Once all 23 are loaded, entry
            // 22, the last, is the oldest seeded moment.
            if (contents(page).size() == 23) return contents(page).get(22);
            page.recyclerView.scrollBy(0, 2000);
            return null;
        }));
    }

    @Test
    public void othersMomentsMoreReportsTheMoment() throws Exception {
        AppSdkInitializer.getInstance().initSdks(app);
        FindChildFragment page = momentsTab();
        LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        // The more dialog is a fragment in the page's child fragment manager, found by its type.
        MoreP2PDialog more = (MoreP2PDialog) page.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MoreP2PDialog).findFirst().get();
        more.tvReport.performClick();  // 举报
        Intent report = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the moment's id as its id extra.
        assertEquals(page.adapter.getItem(0).getId(), report.getStringExtra("id"));
    }

    @Test
    public void authorsAvatarInTheDetailsOpensTheirProfile() throws Exception {
        AppSdkInitializer.getInstance().initSdks(app);
        // The details screen is opened straight on moment id 1, without going through the tab.
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "1")).setup().get();
        LoggedIn.await(() -> details.findAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0)).findViewById(R.id.iv_avatar).performClick();
        Intent profile = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(UserInfoAc.class.getName(), profile.getComponent().getClassName());
        // The profile opened is that of the seeded account behind moment 1.
        assertEquals(backend.state.account("seed:moments-1", "").userId, profile.getStringExtra("userId"));
    }

    @Test
    public void heartInTheDetailsLikesOnTheBackend() throws Exception {
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "1")).setup().get();
        View row = LoggedIn.await(() -> details.findAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0));
        row.findViewById(R.id.heart_view).performClick();
        TextView count = row.findViewById(R.id.tv_like_count);
        assertEquals("1", LoggedIn.await(() -> "1".contentEquals(count.getText()) ? "1" : null));
        Map<String, Object> feed = new HashMap<>(Map.of("feedId", "1"));
        // The like is checked on the backend through getFeedInfo, not only on screen.
        assertTrue(TestSession.await(ServiceLocator.getSeatApi().getFeedInfo(RequestSigner.signJsonBody(feed))).getData().isLiked());
    }

    @Test
    public void tappedCommentIsRepliedTo() throws Exception {
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "1")).setup().get();
        details.etComment.setText("好美");
        details.btnSendComment.performClick();
        // Row 0 is Ann's own comment. Tapping it turns the input into a reply to her, as the hint
        // shows.
        LoggedIn.await(() -> details.commentAdapter.getData().isEmpty() ? null : details.rvComment.getLayoutManager().findViewByPosition(0)).performClick();
        assertEquals("回复@Ann", details.etComment.getHint().toString());
        details.etComment.setText("谢谢");
        details.btnSendComment.performClick();
        // The reply is added after the comment it answers, as the second entry.
        assertEquals("谢谢", LoggedIn.await(() -> details.commentAdapter.getData().size() == 2 ? details.commentAdapter.getItem(1).getContent() : null));
    }

    @Test
    public void scrollingTheCommentListLoadsItsNextPageAndCountsAllLoaded() throws Exception {
        // Moment 1 gets 23 comments, c1 to c23, more than the first page of 20.
        for (int i = 1; i <= 23; i++) {
            TestSession.await(ServiceLocator.getSeatApi().addComment(RequestSigner.signJsonBody(new HashMap<>(Map.of("feedId", "1", "content", "c" + i)))));
        }
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "1")).setup().get();
        assertNotNull(LoggedIn.await(() -> details.commentAdapter.getData().size() == 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // the list checks a moment later that its page fills the list
        assertEquals("c21", LoggedIn.await(() -> {
            // Comments run oldest first, so once all 23 are loaded, index 20 holds c21.
            if (details.commentAdapter.getData().size() == 23) return details.commentAdapter.getItem(20).getContent();
            details.rvComment.scrollBy(0, 2000);
            return null;
        }));
        // The count label shows all 23 comments, with a trailing space, and the moment's own
        // comment count matches it.
        assertEquals("(23) ", details.tvCommentNum.getText().toString());
        assertEquals(23, details.findAdapter.getItem(0).getCommentCnt());
    }

    @Test
    public void aCommentShowsItsAuthorsNicknameAfterARename() throws Exception {
        TestSession.await(ServiceLocator.getSeatApi().addComment(RequestSigner.signJsonBody(new HashMap<>(Map.of("feedId", "1", "content", "好美")))));
        // The rename comes after the comment, so the row must show the author's current nickname.
        TestSession.await(ServiceLocator.getImageApi().updateUser(RequestSigner.signJsonBody(new HashMap<>(Map.of("nickname", "Bea")))));
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "1")).setup().get();
        TextView name = LoggedIn.await(() -> details.rvComment.getLayoutManager().findViewByPosition(0)).findViewById(R.id.tv_name);
        assertEquals("Bea", name.getText().toString());
    }

    @Test
    public void everyPullToRefreshReloadsTheFeed() throws Exception {
        FindChildFragment page = momentsTab();
        for (int pull = 0; pull < 2; pull++) {
            // Clearing the data lets the wait tell a fresh reload apart from rows left over.
            page.adapter.getData().clear();
            // autoRefresh reports whether it started a refresh, and each of the two pulls must
            // start one.
            assertTrue(page.refreshLayout.autoRefresh());
            // the layout closes its header a moment after the load ends: the device's clock goes on meanwhile
            assertNotNull(page.refreshLayout.getState() + " " + contents(page), LoggedIn.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // The state and contents in the assertion's message show where the wait stopped if
                // it times out.
                return page.refreshLayout.getState() == RefreshState.None && contents(page).size() == 3;
            }));
        }
    }

    @Test
    public void tappedMomentOpensDetailsWhereEmptyCommentIsRefusedAndCommentIsAdded() throws Exception {
        FindChildFragment page = momentsTab();
        // Tapping the row itself, not one of its buttons, starts the details screen; that intent
        // is replayed to build it.
        LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).performClick();
        Intent intent = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, intent).setup().get();
        assertEquals(NEWEST, LoggedIn.await(() -> details.findAdapter.getData().isEmpty() ? null : details.findAdapter.getItem(0).getContent()));
        // Sending with an empty input is refused with the 评论内容不能为空 (comment cannot be empty)
        // toast.
        details.btnSendComment.performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        details.etComment.setText("好美");
        details.btnSendComment.performClick();
        assertEquals("好美", LoggedIn.await(() -> details.commentAdapter.getData().isEmpty() ? null : details.commentAdapter.getItem(0).getContent()));
        // The label reads "(1) " with a trailing space, and the input is cleared once the comment
        // is sent.
        assertEquals("(1) ", details.tvCommentNum.getText().toString());
        assertEquals("", details.etComment.getText().toString());
    }

    @Test
    public void ownCommentAndThenOwnMomentAreDeletedFromTheDetails() throws Exception {
        TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "mine")))));
        // The moment published just above is opened here by id "4".
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "4")).setup().get();
        details.etComment.setText("好美");
        details.btnSendComment.performClick();
        LoggedIn.await(() -> details.commentAdapter.getData().isEmpty() ? null : details.rvComment.getLayoutManager().findViewByPosition(0))
                .findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.alritec.module_base.R.id.common_dialog_confirm).performClick();
        // After the deletion, both the comment list and the label show zero.
        assertTrue(LoggedIn.await(() -> details.commentAdapter.getData().isEmpty() && "(0) ".contentEquals(details.tvCommentNum.getText())));

        LoggedIn.await(() -> details.findAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0)).findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        // Here the more dialog lives in the activity's fragment manager rather than in a
        // fragment's.
        MoreP2PDialog more = (MoreP2PDialog) details.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoreP2PDialog).findFirst().get();
        more.tvReport.performClick();  // 删除动态
        // Confirming the deletion closes the details screen, and the tab then lists only the three
        // seeded moments again.
        ShadowDialog.getLatestDialog().findViewById(com.alritec.module_base.R.id.common_dialog_confirm).performClick();
        assertTrue(LoggedIn.await(details::isFinishing));
        assertEquals(3, contents(momentsTab()).size());
    }

    @Test
    public void ownMomentDeletedInTheDetailsOpenedFromTheTabLeavesItsList() throws Exception {
        TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "mine")))));
        FindChildFragment page = momentsTab();
        LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).performClick();
        // The details screen is built from the intent the tab's row started, while that tab stays
        // open.
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, LoggedIn.await(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        LoggedIn.await(() -> details.findAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0)).findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        ((MoreP2PDialog) details.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoreP2PDialog).findFirst().get()).tvReport.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.alritec.module_base.R.id.common_dialog_confirm).performClick();
        assertTrue(LoggedIn.await(details::isFinishing));
        // NEWEST being back on top shows that the deleted moment, which had been first, left the
        // open list.
        assertEquals(NEWEST, LoggedIn.await(() -> contents(page).size() == 3 ? contents(page).get(0) : null));
    }

    @Test
    public void chatUpInMomentDetailsPutsAGreetingIntoTheAuthorsGreetings() throws Exception {
        // The account behind seeded moment 1 is the one the greeting goes to.
        Account author = backend.state.account("seed:moments-1", "");
        // Logging the IM client in as the author, with the id mapped by UserIdCodec, makes this
        // process the greeting's receiver, so its unread count can be read.
        NIMClient.getService(AuthService.class).login(new LoginInfo(UserIdCodec.toImAccount(author.userId), "pw"));
        PyqDetailsActivity details = Robolectric.buildActivity(PyqDetailsActivity.class, new Intent(app, PyqDetailsActivity.class).putExtra("id", "1")).setup().get();
        LoggedIn.await(() -> details.findAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0)).findViewById(R.id.tv_chat_up).performClick();
        // A single unread message shows the greeting arrived.
        assertTrue(LoggedIn.await(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 1));

        HiMsgAc greetings = Robolectric.buildActivity(HiMsgAc.class).setup().get();
        // The greetings screen lists Ann as the sender, along with the fixed greeting text.
        assertTrue(LoggedIn.awaitTexts(greetings.findViewById(android.R.id.content), "Ann", "你好呀，看了你的动态，想认识一下你～").contains("Ann"));
    }

    @Test
    public void chatUpFromTheListGreetsTheAuthor() throws Exception {
        FindChildFragment page = momentsTab();
        Account author = backend.state.account("seed:moments-1", "");
        NIMClient.getService(AuthService.class).login(new LoginInfo(UserIdCodec.toImAccount(author.userId), "pw"));
        LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).findViewById(R.id.tv_chat_up).performClick();
        assertTrue(LoggedIn.await(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 1));
        // The most recent contact's content is the greeting that was sent.
        assertEquals("你好呀，看了你的动态，想认识一下你～", NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getContent());
    }

    @Test
    public void momentOfAnAuthorInARoomOffersTheRoomWhoseTapJoinsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
        // Bob publishes the moment and joins room 2001, then Ann logs back in to see it.
        LoggedIn.login(backend, "Bob");
        Map<String, Object> body = new HashMap<>(Map.of("content", "来 2001 聊天"));
        TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(body)));
        TestSession.await(ServiceLocator.getGiftRecordApi().joinRoom(RequestSigner.signJsonBody(new HashMap<>(Map.of("roomId", "2001")))));
        LoggedIn.login(backend, "Ann");
        FindChildFragment page = momentsTab();
        View room = LoggedIn.await(() -> page.recyclerView.getLayoutManager().findViewByPosition(0)).findViewById(R.id.tv_room);
        // The room link shows because the author is in a room when the list loads.
        assertEquals(View.VISIBLE, room.getVisibility());
        room.performClick();
        assertEquals(RoomAc.class.getName(), LoggedIn.await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
        // Tapping the link joins that room, as the room manager's current room shows.
        assertEquals("2001", ChatRoomManager.getInstance().getCurrentRoomId());
    }

    @Test
    public void firstPageFailureShowsErrorState() throws Exception {
        // Stopping the backend first makes the first page's request fail.
        backend.stop();
        // momentsTabRaw is used because momentsTab would wait for data that never comes.
        FindChildFragment page = momentsTabRaw();
        assertTrue(LoggedIn.awaitTexts(page.getView(), "加载失败，点击重试").contains("加载失败，点击重试"));
        assertEquals(0, page.adapter.getData().size());
    }

    /** MainActivity with its moments tab tapped, once the first page shows. */
    private FindChildFragment momentsTab() throws Exception {
        FindChildFragment page = momentsTabRaw();
        // The lambda returns null while the data is empty, so the wait goes on until the first
        // page is bound.
        LoggedIn.await(() -> page.adapter.getData().isEmpty() ? null : true);
        return page;
    }

    private FindChildFragment momentsTabRaw() throws Exception {
        // Built once per test; later calls reuse it and tap the tab again.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab layout's second child is the moments tab, matching fragment index 1.
        main.mainTabLayout.getChildAt(1).performClick();
        PYQFragment tab = (PYQFragment) main.fragments.get(1);
        // The page fragment sits in flTabPage of the tab's child fragment manager and may not be
        // there yet, so it is awaited.
        return LoggedIn.await(() -> (FindChildFragment) tab.getChildFragmentManager().findFragmentById(R.id.flTabPage));
    }

    private static List<String> contents(FindChildFragment page) {
        return page.adapter.getData().stream().map(FindBean::getContent).collect(java.util.stream.Collectors.toList());
    }
}
