/*
 * Runs the main screen against a fresh backend, after a setup that leaves one unread message and a
 * newer version published. setUp clears the process-wide state, starts the backend, points the
 * app's API at it and runs the SDK start. tearDown stops the backend and clears the state again,
 * so the next test class starts clean.
 */
package com.garsarex.chat.app.activity;

import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alritec.module_home.pyq.PublishPyqActivity;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.R;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.UserIdCodec;
import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;
import update.UpdateAppActivity;

/** The main screen at a start: a newer version's update dialog, the unread count on the messages tab, a tab's tap, the publish button, and back to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void newerVersionOffersTheUpdateAnUnreadMessageBadgesTheMessagesTabAndTheBarsTapsAndBackWork() throws Exception {
        Account me = login(backend, "13900000001");
        // Logging in the second number makes it the IM user, so the message below goes from it to
        // the first number.
        login(backend, "13900000002");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                UserIdCodec.toImAccount(me.userId), SessionTypeEnum.P2P, "hi"), false);
        // Logging the first number in again makes it the current user, with that message unread.
        login(backend, "13900000001");
        JsonObject version = backend.data.getAsJsonObject("version");
        version.addProperty("version", "2.0");
        // Raising the backend's version entry makes the start's version check open the update
        // screen.
        version.addProperty("versionCode", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(UpdateAppActivity.class.getName(), next().getComponent().getClassName());
        // Waits for the unread count 1 among the tab bar's texts.
        assertTrue(LoggedIn.awaitTexts(main.mainTabLayout, "1").contains("1"));
        ((ViewGroup) main.mainTabLayout.getChildAt(3)).getChildAt(0).performClick();  // 消息, beside the "+"
        // Tab child 3 opens pager item 2, as the "+" at child 2 opens a screen rather than a page.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        main.mainTabLayout.getChildAt(2).performClick();  // "+"
        assertEquals(PublishPyqActivity.class.getName(), next().getComponent().getClassName());
        // back once warns, twice within 3 s leaves
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the exit warning toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No clock time passes between the two presses, so the second falls within the 3 s.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
