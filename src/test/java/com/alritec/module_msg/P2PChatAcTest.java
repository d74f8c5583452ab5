/*
 * Runs P2PChatAc under Robolectric against a fresh Backend and the NIM MsgService that initSdks
 * sets up. setUp logs in the peer and then the test's own account, so each test starts signed in
 * as the latter; tests that check the peer's side log the peer in again. open() goes through
 * RouterNavigator and builds the chat from the next started intent, and text() reads a message
 * row's text. Rows are found only after the list has been measured and laid out at a fixed size.
 */
package com.alritec.module_msg;

import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.BlackListItemBean;
import com.alritec.module_base.base_dialog.MoreP2PDialog;
import com.alritec.module_base.base_dialog.OpenPersonRedPackDialog;
import com.alritec.module_base.base_gift.fragment.P2PGiftDialog;
import com.alritec.module_base.report.ReportActivity;
import com.alritec.room.activity.PersonSendRedPackAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import app.channel.RequestSigner;

import app.common.RouterNavigator;
import app.common.UserIdCodec;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** One-to-one chat over the IM stand-in, opened as a user's profile or the conversation list opens it; gifts and red packets in it, and its more actions. */
@RunWith(RobolectricTestRunner.class)
public class P2PChatAcTest {
    private Backend backend;
    /**
     * The Account objects come from the backend, so tests read and change the peer's profile
     * (cash, coin) directly on it.
     */
    private Account peer;
    private Account me;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // The order matters: the account logged in last is the session the tests act as.
        peer = login(backend, "13900000002");
        me = login(backend, "13900000001");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void sentTextShowsAndReachesThePeerWhoseOpeningReadsIt() throws Exception {
        P2PChatAc chat = open(peer);
        ((EditText) chat.findViewById(R.id.etMessage)).setText("hello");
        chat.findViewById(R.id.tvSend).performClick();
        RecyclerView list = chat.findViewById(R.id.rvMessages);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1));
        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("hello", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMessage)).getText().toString());

        // Logging the peer in again switches the IM session to the peer's side.
        login(backend, "13900000002");
        MsgService im = NIMClient.getService(MsgService.class);
        RecentContact contact = im.queryRecentContactsBlock().get(0);
        // The contact id is "ml-" followed by the sender's user id, so the conversation is keyed
        // by the account that sent "hello".
        assertEquals("ml-" + me.userId, contact.getContactId());
        assertEquals("hello", contact.getContent());
        assertEquals(1, contact.getUnreadCount());
        P2PChatAc peerChat = open(me);
        assertEquals(1, ((RecyclerView) peerChat.findViewById(R.id.rvMessages)).getAdapter().getItemCount());
        assertEquals(0, im.getTotalUnreadCount());
    }

    @Test
    public void thePeersMessageShowsInTheOpenChatAndIsRead() throws Exception {
        P2PChatAc chat = open(peer);
        // The message is addressed to this account and its sender is set to the peer, both through
        // UserIdCodec, so deliver() treats it as an incoming message from the peer.
        IMMessage hello = new IMMessage(UserIdCodec.toImAccount(me.userId), SessionTypeEnum.P2P, MsgTypeEnum.text, "hi there");
        hello.setFromAccount(UserIdCodec.toImAccount(peer.userId));
        NIMClient.getService(MsgService.class).deliver(hello);
        RecyclerView list = chat.findViewById(R.id.rvMessages);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("hi there", text(list, 0));
        assertTrue(until(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 0));
    }

    @Test
    public void giftAndRedPacketFromTheChatReachThePeerWhoOpensThePacketIntoTheirBalance() throws Exception {
        P2PChatAc chat = open(peer);
        assertTrue(until(() -> "U0002".contentEquals(chat.tvTitle.getText())));
        chat.findViewById(R.id.tvGift).performClick();
        LoggedIn.idle();
        P2PGiftDialog gifts = (P2PGiftDialog) chat.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof P2PGiftDialog).findFirst().get();
        // Returns null until the current gift page exists and has at least two children; then
        // child 1 is picked.
        RecyclerView row = LoggedIn.await(() -> gifts.currentFragment == null || gifts.currentFragment.recyclerView.getChildCount() < 2 ? null : gifts.currentFragment.recyclerView);
        row.getChildAt(1).performClick();
        gifts.sendButton.performClick();
        // The gift counts as having arrived once the backend has added a "cash" property to the
        // peer's profile.
        assertTrue(until(() -> peer.profile.has("cash")));

        chat.findViewById(R.id.tvRedPack).performClick();
        PersonSendRedPackAc send = Robolectric.buildActivity(PersonSendRedPackAc.class, next()).setup().get();
        send.etPrice.setText("20");
        send.tvSendRedPack.performClick();
        assertTrue(until(send::isFinishing));

        login(backend, "13900000002");
        peer.profile.addProperty("coin", 0);
        RecyclerView list = open(me).findViewById(R.id.rvMessages);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The gift row comes first and the red packet second, in the order they were sent.
        assertEquals("送给 U0002 棒棒糖x1", text(list, 0));
        assertEquals("[红包] 点击领取", text(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        LoggedIn.idle();
        // The list's context is the chat activity opened as the peer, which holds the packet
        // dialog under its class name as tag.
        OpenPersonRedPackDialog packet = (OpenPersonRedPackDialog) ((P2PChatAc) list.getContext()).getSupportFragmentManager()
                .findFragmentByTag(OpenPersonRedPackDialog.class.getName());
        packet.openButton.performClick();
        assertTrue(until(() -> packet.opened));
        assertEquals("20", packet.coinNumberText.getText().toString());
        assertEquals(20, peer.profile.get("coin").getAsLong());
    }

    @Test
    public void titleBarsMoreBlocksThePeerOnTheBackendAndReportsThem() throws Exception {
        P2PChatAc chat = open(peer);
        chat.mTvRight.performClick();
        LoggedIn.idle();
        MoreP2PDialog more = (MoreP2PDialog) chat.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoreP2PDialog).findFirst().get();
        more.tvBlock.performClick();
        assertTrue(until(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast())));
        // The block list is fetched straight from the API with a signed empty body; the peer must
        // be the first entry.
        List<BlackListItemBean> blocked = TestSession.await(ServiceLocator.getImageApi().getUserBlockList(RequestSigner.signJsonBody(new HashMap<>()))).getData();
        assertEquals(peer.userId, String.valueOf(blocked.get(0).getUserId()));
        more.tvReport.performClick();
        Intent report = next();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(peer.userId, report.getStringExtra("id"));
    }

    @Test
    public void tappingOneselfOpensNoChat() throws Exception {
        RouterNavigator.openP2pChat(me.userId);
        LoggedIn.idle();
        // Opening a chat with one's own id starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMessage)).getText().toString();
    }

    /**
     * Builds the activity from the intent the router queued; next() takes that intent.
     */
    private static P2PChatAc open(Account with) throws Exception {
        RouterNavigator.openP2pChat(with.userId);
        return Robolectric.buildActivity(P2PChatAc.class, next()).setup().get();
    }
}
