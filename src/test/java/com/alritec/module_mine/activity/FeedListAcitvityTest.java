/*
 * Checks the per-user moments page, FeedListAcitvity, which takes a userId extra and hosts a
 * FeedListFragment in fl_container. The title depends on whether that id is the logged-in user's.
 * The list tests wait on the fragment's adapter data and then click into row views that are
 * reached through the RecyclerView's layout manager. Side effects such as likes and deletes are
 * confirmed through the signed feed API.
 */
package com.alritec.module_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_home.fragment.FeedListFragment;
import com.alritec.module_home.pyq.PyqDetailsActivity;
import com.alritec.module_mine.R;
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

import java.util.HashMap;
import java.util.Map;

import app.channel.RequestSigner;

import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** A user's moments page, a BaseActivity screen whose title it sets, another's moments opening their details, the next page, and one's own moments' like and delete. */
@RunWith(RobolectricTestRunner.class)
public class FeedListAcitvityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void ownFeedShowsItsTitleInTheTitleBar() throws Exception {
        Account ann = LoggedIn.login(backend, "Ann");
        // Passing the logged-in user's own id selects the own-feed title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedListAcitvity.class).putExtra("userId", ann.userId);
        FeedListAcitvity feed = Robolectric.buildActivity(FeedListAcitvity.class, intent).setup().get();
        assertEquals("我的动态", ((TextView) feed.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void anothersFeedListsTheirMomentsWhoseCommentCountOpensTheDetails() throws Exception {
        LoggedIn.login(backend, "Ann");
        // account looks up the seeded account by its login key, and that account already has
        // moments in the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedListAcitvity.class).putExtra("userId", backend.state.account("seed:moments-2", "").userId);
        FeedListAcitvity feed = Robolectric.buildActivity(FeedListAcitvity.class, intent).setup().get();
        assertEquals("TA的动态", ((TextView) feed.findViewById(R.id.tvTitle)).getText().toString());
        FeedListFragment list = (FeedListFragment) feed.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The moments load asynchronously, so the adapter is polled until both seeded entries are
        // in.
        assertTrue(TestSession.until(() -> list.mDynamicAdapter.getData().size() == 2));
        assertEquals("新歌单分享，周末开房间一起听歌～", list.mDynamicAdapter.getData().get(1).getContent());
        // A row's view exists only after the list has laid it out, so findViewByPosition is
        // awaited before its comment count is clicked.
        LoggedIn.await(() -> list.mDynamicAdapter.getRecyclerView().getLayoutManager().findViewByPosition(1)).findViewById(R.id.tv_comment_num).performClick();
        Intent details = TestSession.next();
        assertEquals(PyqDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details page receives the moment's id as a string extra.
        assertEquals(list.mDynamicAdapter.getData().get(1).getId(), details.getStringExtra("id"));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        Account ann = LoggedIn.login(backend, "Ann");
        // Twenty-one moments are published, one more than the first page returns, so exactly one
        // is left for the next page.
        for (int i = 0; i < 21; i++) {
            TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "mine " + i)))));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedListAcitvity.class).putExtra("userId", ann.userId);
        FeedListAcitvity feed = Robolectric.buildActivity(FeedListAcitvity.class, intent).setup().get();
        FeedListFragment list = (FeedListFragment) feed.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(TestSession.until(() -> list.mDynamicAdapter.getData().size() == 20));
        list.getBinding().refreshLayout.autoLoadMore();
        assertTrue(TestSession.until(() -> list.mDynamicAdapter.getData().size() == 21));
        // Moments are listed newest first, so the oldest one, "mine 0", is the 21st entry, at
        // index 20 after the second page loads.
        assertEquals("mine 0", list.mDynamicAdapter.getData().get(20).getContent());
    }

    @Test
    public void ownMomentIsLikedAndThenDeletedThroughItsMoreMenu() throws Exception {
        Account ann = LoggedIn.login(backend, "Ann");
        TestSession.await(ServiceLocator.getSeatApi().publishFeed(RequestSigner.signJsonBody(new HashMap<>(Map.of("content", "mine")))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedListAcitvity.class).putExtra("userId", ann.userId);
        FeedListAcitvity feed = Robolectric.buildActivity(FeedListAcitvity.class, intent).setup().get();
        FeedListFragment list = (FeedListFragment) feed.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        LoggedIn.await(() -> list.mDynamicAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0)).findViewById(R.id.tv_heart_num).performClick();
        // The like is checked both in the adapter's entry and in the server's like count of 1.
        assertTrue(TestSession.until(() -> list.mDynamicAdapter.getData().get(0).isLiked()));
        assertEquals(1, TestSession.await(ServiceLocator.getSeatApi().getFeedList(RequestSigner.signJsonBody(new HashMap<>()))).getData().get(0).getLikeCnt());

        LoggedIn.await(() -> list.mDynamicAdapter.getRecyclerView().getLayoutManager().findViewByPosition(0)).findViewById(R.id.ivStatus).performClick();
        LoggedIn.idle();
        // The more menu is a child fragment of the list fragment, added under the "moreP2PDialog"
        // tag, and idling lets that transaction commit.
        MoreP2PDialog more = (MoreP2PDialog) list.getChildFragmentManager().findFragmentByTag("moreP2PDialog");
        // On one's own moment the menu's report slot reads as delete.
        assertEquals("删除动态", more.tvReport.getText().toString());
        more.tvReport.performClick();
        // Delete asks for confirmation in a plain dialog, so the latest shown dialog is used.
        ShadowDialog.getLatestDialog().findViewById(com.alritec.module_base.R.id.common_dialog_confirm).performClick();
        assertTrue(TestSession.until(() -> list.mDynamicAdapter.getData().isEmpty()));
        // This pins the number of entries the general feed call returns after the delete.
        assertEquals(3, TestSession.await(ServiceLocator.getSeatApi().getFeedList(RequestSigner.signJsonBody(new HashMap<>()))).getData().size());
    }
}
