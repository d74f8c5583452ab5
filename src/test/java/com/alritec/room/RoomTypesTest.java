/*
 * Opens seeded rooms one after another as Ann, who logs in once in setUp, and checks which
 * fragment class the room screen picks for each room. Each join through ChatRoomManager starts
 * RoomAc with an intent that the test waits for and builds, and the screen is finished before the
 * next room is joined. The password test watches the dialog that joining shows instead, since no
 * room screen may start until the right password is confirmed.
 */
package com.alritec.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alritec.room.roomtype.GrounpBlindRoomFragment;
import com.alritec.room.roomtype.PKRoomFragment;
import com.alritec.room.roomtype.PartyRoomFragment;
import com.alritec.room.roomtype.PersonBlindRoomFragment;
import com.alritec.room.roomtype.PersonRoomFragment;
import com.alritec.room.roomtype.RadioRoomFragment;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.alritec.module_base.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chatroom2.ChatRoomManager;
import app.config2.ApiUrls;
import backend.Backend;

/** The seeded rooms of each category open their own page; a password room asks for its password. */
@RunWith(RobolectricTestRunner.class)
public class RoomTypesTest {
    private Backend backend;
    private Application app;
    /**
     * One host serves every join in a test; joinRoom takes a FragmentActivity.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppSdkInitializer.getInstance().initSdks(app);
        LoggedIn.login(backend, "Ann");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void eachRoomTypeOpensItsPage() throws Exception {
        // Pairs of room id and the fragment class expected for it; 2006 is left out because it is
        // the password room tested below.
        Object[][] rooms = {{"2001", PartyRoomFragment.class}, {"2002", PersonRoomFragment.class},
                {"2003", GrounpBlindRoomFragment.class}, {"2004", PersonBlindRoomFragment.class},
                {"2005", RadioRoomFragment.class}, {"2007", PKRoomFragment.class}};
        for (Object[] room : rooms) {
            ChatRoomManager.getInstance().joinRoom(host, (String) room[0]);
            // Builds RoomAc from the intent that the join started.
            RoomAc screen = Robolectric.buildActivity(RoomAc.class, LoggedIn.await(() -> shadowOf(app).getNextStartedActivity())).setup().get();
            LoggedIn.idle();
            // The room id serves as the failure message, so a failure names its room.
            assertEquals((String) room[0], room[1], screen.roomFragment.getClass());
            assertNotNull((String) room[0], screen.roomFragment.getView());
            // Finishes each screen before the next room is joined, so earlier rooms are not left
            // open.
            screen.finish();
        }
    }

    @Test
    public void passwordRoomAsksAndRefusesAWrongPassword() throws Exception {
        ChatRoomManager.getInstance().joinRoom(host, "2006");
        enterPassword("0000");
        // A wrong password brings the error toast.
        assertEquals("密码不正确", LoggedIn.await(ShadowToast::getTextOfLatestToast));
        // No room screen starts after the wrong password.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The dialog is asked for again; 1234 is accepted.
        enterPassword("1234");
        Intent room = LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(RoomAc.class.getName(), room.getComponent().getClassName());
    }

    /** Waits for the password dialog, types the password and confirms. */
    private void enterPassword(String password) throws Exception {
        Dialog asked = LoggedIn.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing and holds the password input, so any other
            // dialog is passed over.
            return d != null && d.isShowing() && d.findViewById(R.id.password_dialog_input) != null ? d : null;
        });
        assertNotNull("no password asked", asked);
        ((EditText) asked.findViewById(R.id.password_dialog_input)).setText(password);
        // Confirms with the typed password, which starts the join check.
        asked.findViewById(R.id.password_dialog_confirm).performClick();
    }
}
