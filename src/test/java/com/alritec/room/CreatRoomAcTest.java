/*
 * Tests CreatRoomAc against a backend started for each test, with a phone-number login done in
 * setUp. open() starts the screen through RouterNavigator and builds it from the Intent that the
 * route started. Tests fill the form, submit it, wait for the screen to finish and then read the
 * saved room back through the API with settings(). One test follows the new room into RoomListFg
 * and SearchAc and then closes it through the API. tearDown leaves any joined room before stopping
 * the backend.
 */
package com.alritec.room;

import static com.garsarex.chat.app.TestSession.await;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.alritec.module_base.base_api.res_data.RoomSettingInfo;
import com.alritec.module_home.activity.SearchAc;
import com.alritec.module_home.fragment.RoomListFg;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.channel.RequestSigner;
import app.chatroom2.ChatRoomManager;
import app.common.RouterNavigator;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Backend;

/** Creating a room from its form, opened by its route; the room then shows in its home list and in search until it is closed. */
@RunWith(RobolectricTestRunner.class)
public class CreatRoomAcTest {
    /** The id the backend stand-in gives the first room created. */
    private static final String FIRST_ROOM = "900001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        // The login below is sent only after BASE_URL points at this test's backend.
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        login(backend, "13900000001");
    }

    @After
    public void tearDown() throws Exception {
        // Leaves any room the test joined while the backend it talks to is still running.
        ChatRoomManager.getInstance().exitRoom();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void createdRoomIsSavedOnTheBackend() throws Exception {
        CreatRoomAc page = open();
        page.etTitle.setText("My room");
        page.etAnnouncement.setText("Welcome");
        page.findViewById(R.id.tv_submit).performClick();
        // The screen finishes after an accepted submit; until keeps polling until it does.
        assertTrue(until(page::isFinishing));
        RoomSettingInfo room = settings();
        assertEquals("My room", room.getTitle());
        assertEquals("Welcome", room.getAnnouncement());
        // With the password switch left off, the room is saved with an empty password.
        assertEquals("", room.getPassword());
    }

    @Test
    public void createdRoomShowsInItsHomeListAndInSearchUntilClosed() throws Exception {
        CreatRoomAc page = open();
        page.etTitle.setText("Tea house");
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(until(page::isFinishing));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A RoomListFg of type 1; the same type is passed to the API list query at the end of the
        // test.
        RoomListFg friends = RoomListFg.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, friends).commitNow();
        assertTrue(until(() -> friends.adapter.getData().stream().anyMatch(room -> FIRST_ROOM.equals(room.getRoomId()))));
        SearchAc search = Robolectric.buildActivity(SearchAc.class).setup().get();
        search.etContent.setText(FIRST_ROOM);
        // The search runs on the editor action, so the action is sent explicitly after the text is
        // set.
        search.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> search.roomFragment.getRoomAdapter().getData().stream().anyMatch(room -> "Tea house".equals(room.getTitle()))));
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", FIRST_ROOM);
        // The same body is reused: after closeRoom it gains type 1, so the list query carries both
        // roomId and type.
        await(ServiceLocator.getGiftRecordApi().closeRoom(RequestSigner.signJsonBody(body)));
        body.put("type", 1);
        assertTrue(await(ServiceLocator.getGiftRecordApi().getRoomList(RequestSigner.signJsonBody(body))).getData().stream().noneMatch(room -> FIRST_ROOM.equals(room.getRoomId())));
    }

    @Test
    public void roomNeedsATitleAndAFourDigitPassword() throws Exception {
        CreatRoomAc page = open();
        // With the title empty, submit shows a toast and goes no further.
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        page.etTitle.setText("Locked");
        page.switchItem.setChecked(true);
        // With the switch on, a three-digit password is rejected and the screen stays open; four
        // digits are accepted and saved, as settings() then shows.
        page.etPwd.setText("123");
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("密码必须为4位", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.etPwd.setText("1234");
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(until(page::isFinishing));
        assertEquals("1234", settings().getPassword());
    }

    private static CreatRoomAc open() throws Exception {
        // The route starts the activity, and next() returns its Intent, so the screen is built
        // with the route's extras.
        RouterNavigator.openRoomCreate();
        return Robolectric.buildActivity(CreatRoomAc.class, next()).setup().get();
    }

    private static RoomSettingInfo settings() throws Exception {
        // Each test here creates at most one room, so FIRST_ROOM is the room to read back.
        Map<String, Object> body = new ArrayMap<>();
        body.put("roomId", FIRST_ROOM);
        return await(ServiceLocator.getGiftRecordApi().getRoomSettingInfo(RequestSigner.signJsonBody(body))).getData();
    }
}
