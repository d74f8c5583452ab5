/*
 * Tests for the conversation list fragment run under Robolectric against a backend started for
 * each test. setUp resets process state, points ApiUrls at that backend, initialises the SDKs and
 * leaves the logged-in account with one unread IM message from a second account. Most tests host
 * ConversationListFg in a bare FragmentActivity and poll its ConversationListAdapter until rows
 * arrive. listed() lays the RecyclerView out at a fixed size so that view holders exist before a
 * test taps them. Other tests read the same conversation through ConversationDialog and the
 * MainActivity tab badge, and tearDown stops the backend and resets the process again.
 */
package com.alritec.module_msg.conversation;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.R;
import com.garsarex.chat.app.TestSession;
import com.alritec.module_msg.ConversationDialog;
import com.alritec.module_msg.HiMsgAc;
import com.alritec.module_msg.P2PChatAc;
import com.alritec.module_msg.SystemMsgAc;
import com.garsarex.chat.app.activity.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.common.ui.dialog.ListAlertDialog;
import com.netease.yunxin.kit.conversationkit.uii.model.ConversationBean;
import com.netease.yunxin.kit.conversationkit.uii.view.ConversationListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.common.UserIdCodec;
import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** The messages tab: the conversations of the logged-in account, a page at a time, with their users' nicknames, opened, stuck on top and deleted, its top entries, the room's conversation sheet, the tab's unread badge and its clear-unread action. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFgTest {
    /**
     * Started in every setUp and stopped in tearDown; its url() becomes ApiUrls.BASE_URL before
     * the SDKs are initialised.
     */
    private Backend backend;
    /**
     * The app's logged-in account and the receiver of the message that setUp sends.
     */
    private Account ann;
    /**
     * The sender of that message; its userId converted by UserIdCodec is the contact id the one
     * conversation is keyed by.
     */
    private Account bob;

    @Before
    public void setUp() throws Exception {
        // The reset runs before anything is started, and BASE_URL is assigned before initSdks, so
        // the SDKs are initialised with this test's backend already in place.
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // Every test starts from the one conversation this leaves behind: sender bob, unread count
        // 1.
        annHasMessageFromBob();
    }

    @After
    public void tearDown() throws Exception {
        // The backend is stopped first; the process is then reset so the next test starts from the
        // same cleared state.
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void arrivedMessageIsListedWithItsUnreadCountAndDeleteRemovesIt() throws Exception {
        // This local String shadows the Account field, so this.bob is read for its userId and
        // converted to the IM account the conversation is listed under.
        String bob = UserIdCodec.toImAccount(this.bob.userId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so conversation_rv and its adapter can be
        // looked up on the very next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFg()).commitNow();
        RecyclerView rows = host.findViewById(R.id.conversation_rv);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        // Returning null while the adapter is empty keeps await polling until the conversation
        // list has loaded.
        List<ConversationBean> listed = await(() -> adapter.getData().isEmpty() ? null : adapter.getData());
        assertEquals(1, listed.size());
        assertEquals(bob, listed.get(0).infoData.getContactId());
        // Only bob's single message has arrived, so exactly one row is listed and its unread count
        // is 1.
        assertEquals(1, listed.get(0).infoData.getUnreadCount());

        // Adapter positions count the header rows first, so getHeaderLayoutCount() is the position
        // of the first conversation; tapping its tv_handle deletes it.
        rows.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_handle).performClick();
        assertNotNull(await(() -> adapter.getData().isEmpty()));
        // Checks that the deletion reached ConversationRepo and not only the adapter's data.
        assertEquals(0, ConversationRepo.getConversationList().size());
    }

    @Test
    public void clearUnreadAfterItsQuestionReadsEveryConversation() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFg()).commitNow();
        RecyclerView rows = host.findViewById(R.id.conversation_rv);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        // Waits for the row before tapping tvClearUnread, so there is unread state to clear.
        await(() -> adapter.getData().isEmpty() ? null : true);
        host.findViewById(R.id.tvClearUnread).performClick();
        // idle lets the question dialog show. Its positive button is the confirming answer, and
        // only after it are both MsgService's total and the row's count expected to reach zero.
        LoggedIn.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(await(() -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 0 && adapter.getData().get(0).infoData.getUnreadCount() == 0));
    }

    @Test
    public void rowShowsTheSendersNicknameFromTheBackend() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFg()).commitNow();
        // Passes when the row shows the nickname registered for bob in setUp, not only the IM
        // account.
        assertTrue(LoggedIn.awaitTexts(host.findViewById(R.id.conversation_rv), "Bob", "hi Ann").contains("Bob"));
    }

    @Test
    public void rowTapOpensTheChatWithItsContact() throws Exception {
        // listed(1) has laid the list out, so the view holder at adapter position 1 exists to be
        // tapped.
        RecyclerView rows = listed(1);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_view).performClick();  // the row under the header
        // TestSession.next() yields the Intent of the screen that the tap started.
        Intent chat = TestSession.next();
        assertEquals(P2PChatAc.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the contact's IM account, not the backend userId.
        assertEquals(UserIdCodec.toImAccount(bob.userId), chat.getStringExtra("userId"));
    }

    @Test
    public void longPressStickPutsAnOlderConversationOnTop() throws Exception {
        // This adds a second sender. Sleeping 5 ms gives its message a later time than bob's, so
        // bob's becomes the older conversation and is listed second.
        Account carl = LoggedIn.user(backend, "carl", "Carl");
        Thread.sleep(5);
        IMMessage later = new IMMessage(UserIdCodec.toImAccount(ann.userId), SessionTypeEnum.P2P, MsgTypeEnum.text, "hi from Carl");
        later.setFromAccount(UserIdCodec.toImAccount(carl.userId));
        NIMClient.getService(MsgService.class).deliver(later);
        // deliver hands the message in as received by ann; listed(2) then waits until both
        // conversations show.
        RecyclerView rows = listed(2);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        String bob = UserIdCodec.toImAccount(this.bob.userId);
        // Data index 1 sits at adapter position 2 behind the header row, which is the position
        // long-pressed next.
        assertEquals(bob, adapter.getData().get(1).infoData.getContactId());
        rows.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        LoggedIn.idle();
        FragmentActivity host = (FragmentActivity) rows.getContext();
        // The long-press menu is a ListAlertDialog in the child fragment manager of the host's
        // first fragment, which is the ConversationListFg that listed() added.
        DialogFragment menu = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag(ListAlertDialog.class.getName());
        // Waits until the menu's entries are bound before one is picked by child index.
        LoggedIn.awaitTexts(menu.getView(), "置顶");
        ((ViewGroup) menu.getView()).getChildAt(1).performClick();  // 置顶
        LoggedIn.idle();
        // After sticking, bob's older conversation moves to index 0, and MsgService reports it as
        // stuck on top.
        assertEquals(bob, adapter.getData().get(0).infoData.getContactId());
        assertTrue(NIMClient.getService(MsgService.class).isStickTopSession(bob, SessionTypeEnum.P2P));
    }

    @Test
    public void scrollingToTheEndListsTheConversationsPastTheFirstPage() throws Exception {
        // Fifty more senders, ml-300000 to ml-300049, make 51 conversations together with bob's.
        for (int i = 0; i < 50; i++) {
            IMMessage hello = new IMMessage(UserIdCodec.toImAccount(ann.userId), SessionTypeEnum.P2P, MsgTypeEnum.text, "hello " + i);
            hello.setFromAccount("ml-" + (300000 + i));
            NIMClient.getService(MsgService.class).deliver(hello);
        }
        // listed(50) relies on the first page holding 50 of the 51 conversations; the 51st shows
        // only once the next page is loaded.
        RecyclerView rows = listed(50);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        // a scroll that stops at the end asks for the next page; scrolled again while the first page settles
        assertNotNull(await(() -> {
            if (adapter.getData().size() > 50) return true;
            // Jumping back to the top makes each round a fresh scroll that ends at the last item.
            // idleFor of two seconds then lets the smooth scroll run on the paused main looper.
            rows.scrollToPosition(0);
            rows.smoothScrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return null;
        }));
    }

    @Test
    public void topEntriesOpenTheSystemNoticesAndTheGreetings() throws Exception {
        // rv_list_top sits in the list's header, and listed() has waited until it holds three
        // entries.
        RecyclerView top = listed(1).findViewById(R.id.rv_list_top);
        // Position 0 opens SystemMsgAc and position 2 opens HiMsgAc; position 1 is not tapped
        // here.
        top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).performClick();
        assertEquals(SystemMsgAc.class.getName(), TestSession.next().getComponent().getClassName());
        top.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_view).performClick();
        assertEquals(HiMsgAc.class.getName(), TestSession.next().getComponent().getClassName());
    }

    @Test
    public void roomsConversationSheetListsTheConversations() throws Exception {
        // A bare FragmentActivity plays the room; the sheet must list bob's conversation with his
        // nickname and last message.
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationDialog sheet = new ConversationDialog();
        sheet.show(room.getSupportFragmentManager());
        LoggedIn.idle();
        assertTrue(LoggedIn.awaitTexts(sheet.getView(), "Bob", "hi Ann").contains("Bob"));
    }

    @Test
    public void messagesTabBadgeCountsUnreadMessages() throws Exception {
        // The single unread message from setUp gives the badge the text 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(LoggedIn.awaitTexts(main.mainTabLayout, "1").contains("1"));
    }

    /** The messages tab on its own screen once it lists that many conversations, laid out. */
    private RecyclerView listed(int count) throws Exception {
        // Each call builds its own host activity and fragment; callers reach the host through the
        // RecyclerView's context.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFg()).commitNow();
        RecyclerView rows = host.findViewById(R.id.conversation_rv);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        await(() -> {
            // Measuring and laying out at 1080x1920 on every poll makes the RecyclerView create
            // view holders for the header and the rows, which findViewHolderForAdapterPosition and
            // findViewById then return.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            RecyclerView top = rows.findViewById(R.id.rv_list_top);  // in the list's header
            // Both conditions are needed, because tests tap the conversation rows as well as the
            // three top entries.
            return adapter.getData().size() == count && top != null && top.getAdapter().getItemCount() == 3;
        });
        return rows;
    }

    /** Bob's message to Ann, Ann logged in (the app and the IM). */
    private void annHasMessageFromBob() throws Exception {
        // The order matters. ann is logged in to the app first, bob sends while the IM is logged
        // in as bob, and the IM then logs in as ann, so the message counts as received and unread.
        ann = LoggedIn.login(backend, "ann", "Ann");
        bob = LoggedIn.user(backend, "bob", "Bob");
        imLogin(UserIdCodec.toImAccount(bob.userId));
        // The false argument is MsgService's resend flag, so this is sent as a new message.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                UserIdCodec.toImAccount(ann.userId), SessionTypeEnum.P2P, "hi Ann"), false);
        imLogin(UserIdCodec.toImAccount(ann.userId));
    }

    /** Logs the IM account in as the app does at its start. */
    private static void imLogin(String account) {
        // idle runs the main looper so that login callbacks have run before the next step.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "pw"));
        LoggedIn.idle();
    }
}
