package com.alritec.module_msg.conversation;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.conversationkit.uii.view.ConversationListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.UserIdCodec;
import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** The messages tab: the conversations of the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFgTest {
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
    public void arrivedMessageIsListedWithItsUnreadCountAndDeleteRemovesIt() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        String bob = UserIdCodec.toImAccount(LoggedIn.user(backend, "bob", "Bob").userId);
        imLogin(bob);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                UserIdCodec.toImAccount(ann.userId), SessionTypeEnum.P2P, "hi Ann"), false);
        imLogin(UserIdCodec.toImAccount(ann.userId));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFg()).commitNow();
        RecyclerView rows = host.findViewById(R.id.conversation_rv);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        List<ConversationBean> listed = await(() -> adapter.getData().isEmpty() ? null : adapter.getData());
        assertEquals(1, listed.size());
        assertEquals(bob, listed.get(0).infoData.getContactId());
        assertEquals(1, listed.get(0).infoData.getUnreadCount());

        rows.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_handle).performClick();
        assertNotNull(await(() -> adapter.getData().isEmpty()));
        assertEquals(0, ConversationRepo.getConversationList().size());
    }

    /** Logs the IM account in as the app does at its start. */
    private static void imLogin(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "pw"));
        LoggedIn.idle();
    }
}
