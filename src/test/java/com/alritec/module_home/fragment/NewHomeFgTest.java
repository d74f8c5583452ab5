/*
 * Tests the home tab over the backend's tab list and rooms. The first test reads the texts of
 * MainActivity's home page on a tall screen, checks the tab names, and checks where the hot rooms
 * fall around the "more rooms" header. The second test hosts the home fragment alone and walks
 * down its pagers to the 派对 page and its hot-room page. It joins the first grid room, refreshes
 * until that room counts one user, and then opens the ranking page from the rank icon.
 */
package com.alritec.module_home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.widget.BaseFragmentAdapter;
import com.alritec.module_home.R;
import com.alritec.module_web.WebAc;
import com.alritec.room.RoomAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.TestSession;

import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.common2.AppConstants;
import app.config2.ApiUrls;
import backend.Backend;

/** The home tab, MainActivity's first page, over the backend's tab list and rooms. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFgTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        LoggedIn.login(backend, "Ann");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void homeShowsBackendTabsAndHottestRooms() throws Exception {
        // The h1200dp qualifier gives a tall screen, so the grid, the header and the rooms below
        // it are all laid out at once for awaitTexts to find.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.fragments.get(0).getView();
        // 更多房间 is awaited along with the rest because the ordering check below needs its position,
        // even though containsAll does not list it.
        List<String> texts = LoggedIn.awaitTexts(home, "收藏", "派对", "娱乐", "热门", "交友", "情感", "更多房间", "狼人杀新手房");
        assertTrue(texts.toString(), texts.containsAll(List.of("收藏", "派对", "娱乐", "热门", "交友", "情感", "狼人杀新手房")));
        // the hot page: the four hottest rooms in the grid above "more rooms", the rest listed below it
        int more = texts.indexOf("更多房间");
        // lastIndexOf takes each title's last place among the collected texts: 周末一起聊 must come
        // before the header and 深夜树洞 after it.
        assertTrue(texts.toString(), texts.lastIndexOf("周末一起聊") < more && more < texts.lastIndexOf("深夜树洞"));
    }

    @Test
    public void aHotRoomTappedIsJoinedAndAfterARefreshShowsItsUserAndTheRankIconOpensTheRanking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // A plain AppCompatActivity hosts the fragment, so no MainActivity runs alongside it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewHomeFg home = new NewHomeFg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // 派对's first page
        PartyFragment party = LoggedIn.await(() -> home.viewPager.getAdapter() == null ? null
                : (PartyFragment) ((BaseFragmentAdapter) home.viewPager.getAdapter()).getItem(1));
        // Each adapter is null until it is set, so it is polled. Item 1 of the home pager is the
        // 派对 page, and item 0 of that page's own pager is the hot-room page.
        HotRoomNFg hot = LoggedIn.await(() -> party.getView() == null ? null
                : (HotRoomNFg) ((BaseFragmentAdapter) party.getBinding().viewPager.getAdapter()).getItem(0));
        RecyclerView grid = LoggedIn.await(() -> hot.rvRecommandRoom);
        LoggedIn.<View>await(() -> grid.getLayoutManager().findViewByPosition(0)).performClick();
        assertEquals(RoomAc.class.getName(), TestSession.next().getComponent().getClassName());
        assertEquals("2001", hot.recommandRoomAdapter.getData().get(0).getRoomId());
        // Before the join, the first room counts nobody online.
        assertEquals(0, hot.recommandRoomAdapter.getData().get(0).getOnlineCnt());

        hot.smartRefreshLayout.autoRefresh();
        assertTrue(TestSession.until(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so the refresh layout's timed
            // steps run and the new data gets bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return hot.recommandRoomAdapter.getData().get(0).getOnlineCnt() == 1;
        }));
        // The first grid row's seat list now holds a single entry.
        RecyclerView seats = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.rvMicList);
        assertEquals(1, seats.getAdapter().getItemCount());

        home.ivRank.performClick();
        Intent web = TestSession.next();
        assertEquals(WebAc.class.getName(), web.getComponent().getClassName());
        // The rank icon opens the web screen with the ranking address as its webUrl extra.
        assertEquals(AppConstants.HOME_RANKING_URL, web.getStringExtra("webUrl"));
    }
}
