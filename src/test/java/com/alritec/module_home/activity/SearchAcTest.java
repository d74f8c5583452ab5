/*
 * Tests the search screen for rooms and users against the backend. Each test logs Ann in. The
 * tests that open a room or a profile also start the SDKs, and the room join also grants
 * microphone access first. Room results are read from the room tab's adapter through titles, which
 * waits for the expected list. Users are found on the pager's second page. The search history is
 * stored in ConfigPrefs, so the user tab's delete icon clears that stored list.
 */
package com.alritec.module_home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alritec.module_base.base_api.res_data.RoomItemInfo;
import com.alritec.module_home.R;
import com.alritec.module_home.fragment.NewHomeFg;
import com.alritec.module_mine.activity.UserInfoAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.alritec.room.RoomAc;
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

import java.util.ArrayList;
import java.util.List;

import app.chatroom2.ChatRoomManager;
import app.common.ConfigPrefs;
import app.config2.ApiUrls;
import backend.Backend;

/** Room and user search, opened from the home tab's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearchAcTest {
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
    public void homeSearchIconFindsRoomByKeywordWhoseRowJoinsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NewHomeFg) main.fragments.get(0)).ivSearch.performClick();
        // The home tab is MainActivity's first fragment. Its search icon only starts an intent,
        // which is checked and then used to build the search screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchAc.class.getName(), intent.getComponent().getClassName());
        SearchAc search = Robolectric.buildActivity(SearchAc.class, intent).setup().get();
        search.etContent.setText("树洞");
        // The search runs from the keyboard's search action on the field, not from a button.
        search.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("深夜树洞"), titles(search, List.of("深夜树洞")));
        // the room found is joined from its row
        search.roomFragment.getBinding().resultList.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(RoomAc.class.getName(), TestSession.next().getComponent().getClassName());
        // The join goes through the room manager, so its current room is checked as well as the
        // screen that was started.
        assertEquals("2003", ChatRoomManager.getInstance().getCurrentRoomId());
    }

    @Test
    public void historyKeepsEachKeyOnceNewestFirstAndTappingOneSearchesIt() throws Exception {
        SearchAc search = Robolectric.buildActivity(SearchAc.class).setup().get();
        // History trace: K歌 gives [K歌], then 树洞 goes in front as [树洞, K歌]. The repeated K歌 leaves
        // the list as it is, which is the order asserted.
        for (String key : new String[]{"K歌", "树洞", "K歌"}) {
            search.etContent.setText(key);
            search.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(List.of("树洞", "K歌"), search.roomFragment.getHistoryList());
        // Emptying the field brings the history list back into view in place of the results.
        search.etContent.setText("");
        View history = search.roomFragment.getView();
        assertTrue(history.findViewById(R.id.rvSearchHistory).isShown());
        // The first view with the id searchView is the top history entry, 树洞. Tapping it searches
        // that key and puts it back in the field.
        LoggedIn.<View>await(() -> history.findViewById(R.id.searchView)).performClick();
        assertEquals(List.of("深夜树洞"), titles(search, List.of("深夜树洞")));
        assertEquals("树洞", search.etContent.getText().toString());
        // a search screen opened later starts with no search of its own
        assertEquals("", Robolectric.buildActivity(SearchAc.class).setup().get().etContent.getText().toString());
    }

    @Test
    public void userTabFindsAUserByNicknameWhoseRowOpensTheProfile() throws Exception {
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // Bob is only created on the backend. The search finds him by nickname, and his id is kept
        // to check both the row and the profile intent.
        String bob = LoggedIn.user(backend, "qq-Bob", "Bob").userId;
        SearchAc search = Robolectric.buildActivity(SearchAc.class).setup().get();
        search.etContent.setText("Bob");
        search.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Page 1 of the pager is the user tab; it shows results for the search already made,
        // without typing again.
        search.mViewPager.setCurrentItem(1);
        // awaitTexts returns the texts found on screen; the row shows the nickname and "ID "
        // followed by the id.
        assertTrue(LoggedIn.awaitTexts(search.userFragment.getView(), "Bob", "ID " + bob).contains("Bob"));
        LoggedIn.<View>await(() -> search.userFragment.getBinding().resultList.getLayoutManager().findViewByPosition(0)).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoAc.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("userId"));
    }

    @Test
    public void userTabsDeleteIconClearsTheSearchHistory() throws Exception {
        SearchAc search = Robolectric.buildActivity(SearchAc.class).setup().get();
        search.etContent.setText("K歌");
        search.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.etContent.setText("");
        search.mViewPager.setCurrentItem(1);
        // Idling lets the user tab build its view and fill its history list before the delete icon
        // is tapped.
        LoggedIn.idle();
        search.userFragment.getBinding().deleteHistoryIcon.performClick();
        assertTrue(ConfigPrefs.getSearchHistory().isEmpty());
        assertEquals(0, search.userFragment.getBinding().historyList.getAdapter().getItemCount());
    }

    /** The titles of the rooms found, once they are the expected ones (answers come on the backend's thread). */
    private static List<String> titles(SearchAc search, List<String> expected) throws InterruptedException {
        // The lambda returns null until the titles match, so the wait keeps polling. The list is
        // then read again so that, after a timeout, the assertion shows what was actually found.
        LoggedIn.await(() -> titles(search).equals(expected) ? true : null);
        return titles(search);
    }

    private static List<String> titles(SearchAc search) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows that are not laid out still
        // count.
        for (RoomItemInfo room : search.roomFragment.getRoomAdapter().getData()) titles.add(room.getTitle());
        return titles;
    }
}
