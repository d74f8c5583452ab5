/*
 * Tests the room list fragment one category at a time; show hosts each list alone in a bare
 * activity. Rooms are set up through the backend's APIs with signed bodies, and titles reads the
 * lists from the adapter's data. The cases cover favourites after rooms are liked and one is
 * closed, a host's name after a rename, loading past the last page with the footer's end text and
 * its reset on refresh, and joining a room from its row.
 */
package com.alritec.module_home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.ArrayMap;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_home.R;
import com.alritec.module_base.widget.JxRefreshFooter;
import com.alritec.room.RoomAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Backend;

/** The home tab's room lists: 收藏 (type -2) and the category tabs, page by page. */
@RunWith(RobolectricTestRunner.class)
public class RoomListFgTest {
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

    /**
     * The fragment is committed at once, so its view exists when show returns; its data still
     * comes later and must be awaited.
     */
    private static RoomListFg show(int type) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoomListFg list = RoomListFg.newInstance(type);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    private static List<String> titles(RoomListFg list) {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data in list order, whether or not their rows are laid
        // out.
        for (RoomItemInfo room : list.adapter.getData()) titles.add(room.getTitle());
        return titles;
    }

    @Test
    public void favouritedRoomShowsOnFavouritesAndAnotherOrAClosedOneDoesNot() throws Exception {
        Map<String, Object> create = new ArrayMap<>();
        create.put("title", "Closed tonight");
        // Ann creates this room, then likes it and closes it, so only its closed state can keep it
        // off the favourites.
        String closed = TestSession.await(ServiceLocator.getGiftRecordApi().createRoom(RequestSigner.signJsonBody(create))).getData().getRoomId();
        Map<String, Object> like = new ArrayMap<>();
        like.put("liked", true);
        // The same map is reused: liked stays true, and roomId is overwritten before each signed
        // body is built. Room 2003 and the new room are liked one after the other.
        for (String roomId : List.of("2003", closed)) {
            like.put("roomId", roomId);
            assertNotNull(TestSession.await(ServiceLocator.getGiftRecordApi().likeRoom(RequestSigner.signJsonBody(like))));
        }
        Map<String, Object> close = new ArrayMap<>();
        close.put("roomId", closed);
        assertNotNull(TestSession.await(ServiceLocator.getGiftRecordApi().closeRoom(RequestSigner.signJsonBody(close))).getData());
        RoomListFg favourites = show(-2);
        // Of the two liked rooms only 2003 remains, listed under its title 深夜树洞; the closed room
        // is dropped.
        assertEquals(List.of("深夜树洞"), LoggedIn.await(() -> favourites.adapter.getData().isEmpty() ? null : titles(favourites)));
    }

    @Test
    public void aCreatedRoomsRowShowsItsOwnersNicknameAfterARename() throws Exception {
        Map<String, Object> body = new ArrayMap<>();
        body.put("title", "Tea house");
        TestSession.await(ServiceLocator.getGiftRecordApi().createRoom(RequestSigner.signJsonBody(body)));
        Map<String, Object> rename = new ArrayMap<>();
        rename.put("nickname", "Bea");
        // The rename comes after the room exists, so the row must show the owner's current
        // nickname.
        TestSession.await(ServiceLocator.getImageApi().updateUser(RequestSigner.signJsonBody(rename)));
        RoomListFg friends = show(1);
        // The wait yields the row's index once the title is in the data. The row view at that
        // index is then awaited in turn.
        int row = LoggedIn.await(() -> titles(friends).contains("Tea house") ? titles(friends).indexOf("Tea house") : null);
        View item = LoggedIn.await(() -> friends.recyclerView.getLayoutManager().findViewByPosition(row));
        assertEquals("Bea", ((TextView) item.findViewById(R.id.tvRoomHostName)).getText().toString());
    }

    @Test
    public void loadingPastTheLastPageKeepsTheListAndShowsTheFootersEndTextUntilARefresh() throws Exception {
        RoomListFg games = show(4);
        // Category 4 holds these two rooms, and the next page finds nothing more.
        assertEquals(List.of("开黑五排", "狼人杀新手房"), LoggedIn.await(() -> games.adapter.getData().isEmpty() ? null : titles(games)));
        // a fling at the list's end starts loading the next page
        Method load = SmartRefreshLayout.class.getDeclaredMethod("setStateDirectLoading", boolean.class);
        load.setAccessible(true);
        load.invoke(games.refreshLayout, true);
        // page reaching 2 shows that the next page was requested, and the state leaving Loading
        // shows that the answer was handled.
        assertNotNull(LoggedIn.await(() -> games.page == 2 && games.refreshLayout.getState() != RefreshState.Loading));
        // One second on the main looper's clock lets the layout finish closing its footer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, games.refreshLayout.getState());
        // The empty page leaves the rows already shown in place.
        assertEquals(List.of("开黑五排", "狼人杀新手房"), titles(games));
        JxRefreshFooter footer = (JxRefreshFooter) games.refreshLayout.getRefreshFooter();
        assertTrue(LoggedIn.awaitTexts(footer, "没有更多了").contains("没有更多了"));
        games.refreshLayout.autoRefresh();
        // A refresh switches the footer back to its loading animation and hides the end text.
        assertNotNull(LoggedIn.await(() -> footer.lottieView.isShown() && !footer.noMoreView.isShown()));
    }

    @Test
    public void aRowTappedJoinsItsRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // In category 3 the first row's room is 2005, and tapping the row joins it.
        RoomListFg songs = show(3);
        LoggedIn.<View>await(() -> songs.recyclerView.getLayoutManager().findViewByPosition(0)).performClick();
        assertEquals(RoomAc.class.getName(), TestSession.next().getComponent().getClassName());
        assertEquals("2005", ChatRoomManager.getInstance().getCurrentRoomId());
    }
}
