/*
 * Checks joining room 2001 through ChatRoomManager. The join starts RoomAc, which shows the room's
 * title, and starts RoomForegroundService, which leaveRoomNoLive stops. Each test logs in, joins
 * from a bare FragmentActivity and reads what the application shadow recorded as started or
 * stopped.
 */
package com.alritec.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alritec.room.service.RoomForegroundService;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chatroom2.ChatRoomManager;
import app.config2.ApiUrls;
import backend.Backend;

/** Entering a voice room: joining opens RoomAc, which shows the room's title. */
@RunWith(RobolectricTestRunner.class)
public class RoomAcTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        // Granted before the SDKs start and before any room is joined.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
    }

    @After
    public void tearDown() throws Exception {
        // Leaves the room first, so the backend is still up for the leave.
        ChatRoomManager.getInstance().exitRoom();
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void joiningARoomOpensItsScreen() throws Exception {
        LoggedIn.login(backend, "Ann");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ChatRoomManager.getInstance().joinRoom(host, "2001");
        // await polls the shadow until joinRoom has started a screen; assertNotNull reports a join
        // that never started one.
        Intent room = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("no room screen", room);
        assertEquals(RoomAc.class.getName(), room.getComponent().getClassName());
        // The screen is built from the started Intent so it receives the room's extras; the title
        // is awaited because it is read from the backend's room data.
        RoomAc screen = Robolectric.buildActivity(RoomAc.class, room).setup().get();
        assertTrue(LoggedIn.awaitTexts(screen.getWindow().getDecorView(), "星空电台").contains("星空电台"));
    }

    @Test
    public void beingInARoomKeepsTheForegroundServiceRunning() throws Exception {
        LoggedIn.login(backend, "Ann");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ChatRoomManager.getInstance().joinRoom(host, "2001");
        Intent started = LoggedIn.await(() -> shadowOf(app).getNextStartedService());
        assertNotNull("no service started", started);
        assertEquals(RoomForegroundService.class.getName(), started.getComponent().getClassName());
        ChatRoomManager.getInstance().leaveRoomNoLive("2001", null);
        // The stop is read at once with no polling, so leaveRoomNoLive must have stopped the
        // service by the time it returns.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("service not stopped", stopped);
        assertEquals(RoomForegroundService.class.getName(), stopped.getComponent().getClassName());
    }
}
