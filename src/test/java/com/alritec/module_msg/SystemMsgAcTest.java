/*
 * Signs in, opens the system notices page through RouterNavigator, and checks that the backend's
 * two notices are shown with the newer one above the older. LoggedIn.awaitTexts gathers the texts
 * under the page's content view once both strings are present.
 */
package com.alritec.module_msg;

import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

import app.common.RouterNavigator;
import app.config2.ApiUrls;
import backend.Backend;

/** The system notices page that the messages tab's 系统通知 entry opens. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgAcTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        login(backend, "13900000001");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void listsTheBackendsNoticesNewestFirst() throws Exception {
        RouterNavigator.openSystemMsg();
        SystemMsgAc page = Robolectric.buildActivity(SystemMsgAc.class, next()).setup().get();
        String older = "欢迎来到语音聊天，请文明交友，谨防诈骗。";
        String newer = "语音房开放了新的礼物，快去看看吧。";
        List<String> texts = LoggedIn.awaitTexts(page.findViewById(android.R.id.content), older, newer);
        // indexOf returns -1 for a missing text, so this needs the newer notice present and before
        // the older one: with older missing, 0 < -1 fails. The collected texts are the failure
        // message.
        assertTrue(texts.toString(), texts.indexOf(newer) >= 0 && texts.indexOf(newer) < texts.indexOf(older));
    }
}
