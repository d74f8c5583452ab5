/*
 * Checks that the public chat screen shows messages sent from it, and shows them again when it is
 * opened afresh. The test logs in and enters the chat's IM channel as MainActivity would. It sends
 * two lines through the input's send action and waits for them to appear. It then destroys the
 * screen, builds a new one, looks for the same lines, and taps the back arrow. send waits for the
 * input to empty as the sign that each message was handed off.
 */
package com.alritec.module_home.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alritec.module_home.databinding.ActivityPublicChatBinding;
import com.garsarex.chat.app.AppSdkInitializer;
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
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.config2.ApiUrls;
import backend.Backend;

/** 公屏聊天: sent messages reach the open screen through the public chat's IM channel, and its history. */
@RunWith(RobolectricTestRunner.class)
public class PublicChatAcTest {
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
    public void sentMessagesShowAndAreThereAfterReopening() throws Exception {
        TestSession.login(backend, "13800000001");
        // MainActivity enters the public chat's channel, the config's notify channel
        app.chatroom.ChatRoomManager.getInstance().enterBigGroupRoom(backend.data.getAsJsonObject("config").get("notifyChannel").getAsString());
        ActivityController<PublicChatAc> first = Robolectric.buildActivity(PublicChatAc.class).setup();
        send(first.get(), "大家好");
        send(first.get(), "有人一起玩吗");
        View screen = first.get().getWindow().getDecorView();
        assertTrue(LoggedIn.awaitTexts(screen, "大家好", "有人一起玩吗").containsAll(List.of("大家好", "有人一起玩吗")));
        // The first screen goes through its whole teardown, so nothing on the second screen can
        // come from the first one's views.
        first.pause().stop().destroy();

        // The lines must come back from the channel's history, since this screen was not open when
        // they were sent.
        PublicChatAc again = Robolectric.buildActivity(PublicChatAc.class).setup().get();
        View reopened = again.getWindow().getDecorView();
        assertTrue(LoggedIn.awaitTexts(reopened, "大家好", "有人一起玩吗").containsAll(List.of("大家好", "有人一起玩吗")));
        again.getBinding().getRoot().findViewById(com.alritec.module_home.R.id.ivLeft).performClick();  // the layout's back arrow
        assertTrue(again.isFinishing());
    }

    private static void send(PublicChatAc chat, String text) throws InterruptedException {
        ActivityPublicChatBinding binding = chat.getBinding();
        binding.editInput.setText(text);
        // The send action is fired on the field directly, as the keyboard's send key would fire
        // it.
        binding.editInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSession.until(() -> binding.editInput.getText().length() == 0);
    }
}
