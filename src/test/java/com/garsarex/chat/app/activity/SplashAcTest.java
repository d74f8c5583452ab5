/*
 * Drives the app's start from SplashAc down each path it can take. These are the privacy dialog on
 * first open, its reject and agree outcomes, and the one-key login when a carrier number is set;
 * with a login already saved, they are the profile page, the main screen, teen mode, an IM kick
 * and a session ended on the backend. Each test gets a fresh backend and builds the screens itself
 * from the intents the app starts, which Robolectric only records. next pumps the main looper and
 * sleeps, so answers from the backend's thread can arrive.
 */
package com.garsarex.chat.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_login.activity.LoginAc;
import com.alritec.module_login.activity.PerfectInfoAc;
import com.alritec.module_mine.activity.SettingAc;
import com.alritec.module_mine.activity.TeenAgersAc;
import com.alritec.module_mine.activity.TeenagePwdInputAc;
import com.alritec.module_network.bean.ApiResponse;
import com.chuanglan.shanyan_sdk.OneKeyAuthActivity;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.kit.conversationkit.uii.view.ConversationListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.common.UserIdCodec;
import app.config2.ApiUrls;
import app.core.FirstOpenPrefs;
import app.service.ServiceLocator;
import app.user.UserCache;
import privacy.PrivacyDialog;
import backend.Account;
import backend.Backend;
import session.LoginSession;

/** The start: privacy dialog on first open, then login, main screen or teen mode. */
@RunWith(RobolectricTestRunner.class)
public class SplashAcTest {
    /**
     * Started for each test in setUp and stopped in tearDown.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears the once-only start state that other tests left in this JVM, before anything
        // starts.
        FreshProcess.reset();
        backend = Backend.start();
        // Points the app's API client at this test's backend.
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        // the user allows notifications when the system asks (API 33 and up)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstOpenShowsPrivacyDialogAndRejectEndsTheApp() {
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A first open shows the privacy dialog before any screen is started.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.tvReject).performClick();
        assertTrue(splash.isFinishing());
        // Rejecting leaves the first-open flag set, so the dialog would show again at the next
        // start, and it starts no screen.
        assertTrue(FirstOpenPrefs.isFirstOpen());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreeingWithNoAccountOpensLogin() throws Exception {
        Robolectric.buildActivity(SplashAc.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        assertEquals(LoginAc.class.getName(), next().getComponent().getClassName());
        // Agreeing clears the first-open flag.
        assertTrue(!FirstOpenPrefs.isFirstOpen());
    }

    @Test
    public void agreeingAsksForTheNotificationPermissionWhichTheAppDeclares() throws Exception {
        // With notifications denied, agreeing starts the permission request; otherwise setUp's
        // grant keeps the request from being the next started screen.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(SplashAc.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        Intent ask = next();
        // The request screen's intent lists the requested permissions under the platform's
        // permission-names extra.
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS),
                List.of(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The manifest declares the permission; Android denies a request for a permission the
        // manifest does not declare.
        assertTrue(List.of(declared).contains(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void agreeingWithACarrierNumberLogsInByOneKeyFromTheSplash() throws Exception {
        // With the carrier.number property set, agreeing starts the one-key page instead of the
        // login screen; the finally block clears the property for later tests.
        System.setProperty("carrier.number", "13800000009");
        try {
            Robolectric.buildActivity(SplashAc.class).setup();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
            Intent page = next();
            assertEquals(OneKeyAuthActivity.class.getName(), page.getComponent().getClassName());
            // In the one-key page's layout, child 1 is a check box that is ticked before child 2
            // is tapped to log in.
            ViewGroup content = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(OneKeyAuthActivity.class, page).setup().get()
                    .findViewById(android.R.id.content)).getChildAt(0);
            ((CheckBox) content.getChildAt(1)).setChecked(true);
            content.getChildAt(2).performClick();
            assertEquals(PerfectInfoAc.class.getName(), next().getComponent().getClassName());
            // The number got a new backend account with no profile, hence the profile page, and
            // the app now caches that account's user id.
            assertEquals(backend.state.byLoginKey.get("mobile:13800000009").userId, UserCache.getInstance().getAccount());
        } finally {
            System.clearProperty("carrier.number");
        }
    }

    @Test
    public void theOneKeyPagesEditIconOpensTheLoginPage() throws Exception {
        System.setProperty("carrier.number", "13800000008");
        try {
            Robolectric.buildActivity(SplashAc.class).setup();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
            // On the built one-key page, child 3 of its layout is the edit icon; tapping it opens
            // the login screen and finishes the page.
            Activity auth = Robolectric.buildActivity(OneKeyAuthActivity.class, next()).setup().get();
            ((ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3).performClick();
            assertEquals(LoginAc.class.getName(), next().getComponent().getClassName());
            assertTrue(auth.isFinishing());
        } finally {
            System.clearProperty("carrier.number");
        }
    }

    @Test
    public void storedAccountWithAnUnfinishedProfileOpensPerfectInfo() throws Exception {
        // This is not a first open, so no privacy dialog appears.
        FirstOpenPrefs.setFirstOpen(false);
        Map<String, Object> qq = new HashMap<>();
        qq.put("openId", "qq-new");
        qq.put("accessToken", "qq-token");
        // A QQ login for an open id with no profile set up on the backend.
        LoginSession.getInstance().saveLogin(ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst().getData());
        // Run as MyApp does at a later start: after the login is saved and before the splash.
        AppSdkInitializer.getInstance().initSdks(app);
        Robolectric.buildActivity(SplashAc.class).setup();
        assertEquals(PerfectInfoAc.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void storedAccountOpensMainWithFourTabsLoggedIntoIm() throws Exception {
        // Ann and Bob get complete profiles; Bob logs in to IM and sends Ann a message before
        // Ann's login is stored.
        Account ann = LoggedIn.user(backend, "qq-open-id", "Ann");
        String bob = UserIdCodec.toImAccount(LoggedIn.user(backend, "bob", "Bob").userId);
        NIMClient.getService(AuthService.class).login(new LoginInfo(bob, "pw"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                UserIdCodec.toImAccount(ann.userId), SessionTypeEnum.P2P, "hi Ann"), false);
        // storeAccount logs in with Ann's QQ open id.
        storeAccount(false);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The main screen's pager has four pages, and item 2 holds the conversation list.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        RecyclerView rows = activity.findViewById(R.id.conversation_rv);
        ConversationListAdapter adapter = (ConversationListAdapter) rows.getAdapter();
        // Polls until the list has a row; the contact on its first row is Bob's IM account.
        assertEquals(bob, LoggedIn.await(() -> adapter.getData().isEmpty() ? null : adapter.getData().get(0).infoData.getContactId()));
    }

    @Test
    public void teenModeOpensTeenAgersAc() throws Exception {
        // A teenager account's start goes to the teen-mode screen instead of the main one.
        storeAccount(true);
        assertEquals(TeenAgersAc.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void teenModeSwitchedOnWithPasswordPageRulesTheNextStartUntilSwitchedOffWithIt() throws Exception {
        storeAccount(false);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Switching teen mode on opens the password page; the right password, 1234, returns to the
        // teen screen.
        Robolectric.buildActivity(TeenAgersAc.class).setup().get().findViewById(R.id.tvTeenSwitch).performClick();
        assertEquals(TeenAgersAc.class.getName(), teenPassword(next(), "1234").getComponent().getClassName());
        Robolectric.buildActivity(SplashAc.class).setup();
        Intent teen = next();
        assertEquals(TeenAgersAc.class.getName(), teen.getComponent().getClassName());
        // From then on, the splash opens the teen screen with open set to true.
        assertTrue(teen.getBooleanExtra("open", false));

        Robolectric.buildActivity(TeenAgersAc.class, teen).setup().get().findViewById(R.id.tvTeenSwitch).performClick();
        Intent page = next();
        // A wrong password shows the wrong-password toast; since no screen starts, teenPassword
        // waits out LoggedIn.await's 10 s and returns null.
        teenPassword(page, "0000");
        assertEquals("密码错误", LoggedIn.await(ShadowToast::getTextOfLatestToast));
        // The same page intent is built again; the right password switches teen mode off and opens
        // the main screen, which the next start opens too.
        assertEquals(MainActivity.class.getName(), teenPassword(page, "1234").getComponent().getClassName());
        Robolectric.buildActivity(SplashAc.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void leavingTheMainScreenAfterAStartDestroysIt() throws Exception {
        storeAccount(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        // Drives the main screen through its lifecycle to destroyed.
        main.pause().stop().destroy();
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void kickByOtherClientAfterAStartShowsTheOfflineNoticeOnceAndAPlainLogoutNone() throws Exception {
        storeAccount(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the stored account's IM login is done syncing
        // Calls the screen's IM status observer directly with a kick by another client.
        main.statusObserver.onEvent(StatusCode.KICK_BY_OTHER_CLIENT);
        Intent login = next();
        assertEquals(LoginAc.class.getName(), login.getComponent().getClassName());
        // The kick clears the cached account.
        assertEquals("", UserCache.getInstance().getAccount());
        Robolectric.buildActivity(LoginAc.class, login).setup();
        // Lets a second of clock time pass, so the offline notice can show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.common_dialog_confirm).getVisibility());
        // The notice has only a confirm button.
        assertEquals(View.GONE, offline.findViewById(R.id.common_dialog_cancel).getVisibility());
        // The last check reads getLatestDialog, which keeps returning this notice until a newer
        // dialog is made, so the notice is confirmed here first.
        offline.findViewById(R.id.common_dialog_confirm).performClick();

        // A plain logout from settings also opens the login screen, this time with no notice.
        Robolectric.buildActivity(SettingAc.class).setup().get().findViewById(R.id.tvLogout).performClick();
        Robolectric.buildActivity(LoginAc.class, next()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSessionEndedOnTheBackendTakesTheUserToLogin() throws Exception {
        storeAccount(false);
        Intent main = next();
        // Clearing the backend's sessions ends the saved login's session before the main screen
        // opens; the app then opens login and clears the cached account.
        backend.state.sessions.clear();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(LoginAc.class.getName(), next().getComponent().getClassName());
        assertEquals("", UserCache.getInstance().getAccount());
    }

    /** The password page opened by the intent, with the password entered and submitted; the screen it opens then, if any. */
    private Intent teenPassword(Intent page, String password) throws Exception {
        assertEquals(TeenagePwdInputAc.class.getName(), page.getComponent().getClassName());
        Activity input = Robolectric.buildActivity(TeenagePwdInputAc.class, page).setup().get();
        ((EditText) input.findViewById(R.id.etTeenPwd)).setText(password);
        input.findViewById(R.id.tvSubmit).performClick();
        // Null when no screen starts within LoggedIn.await's 10 s.
        return LoggedIn.await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Logs in with a complete profile on the backend, keeps the login as the app does, and opens the splash again. */
    private void storeAccount(boolean teenager) throws Exception {
        FirstOpenPrefs.setFirstOpen(false);
        Map<String, Object> qq = new HashMap<>();
        qq.put("openId", "qq-open-id");
        qq.put("accessToken", "qq-token");
        // The first login finds the account's id, so its teen flag and profile can be set on the
        // backend.
        ApiResponse<LoginBean> login = ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst();
        Account account = backend.state.byId.get(login.getData().getProfile().getUserId());
        account.teenager = teenager;
        account.profile.addProperty("nickname", "Ann");
        account.profile.addProperty("gender", 1);
        // Logging in again makes the saved login reflect the updated account.
        login = ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst();
        LoginSession.getInstance().saveLogin(login.getData());
        AppSdkInitializer.getInstance().initSdks(app);  // as MyApp does on a later open
        // Opens the splash; the caller then reads where it went with next.
        Robolectric.buildActivity(SplashAc.class).setup();
    }

    /** Runs the main looper until the app starts its next activity (requests go to the backend thread). */
    private Intent next() throws InterruptedException {
        // Waits about 5 s in all: 50 rounds of idling and 100 ms sleeps. Each call takes one
        // intent off the queue, and it fails with an AssertionError rather than returning null.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        throw new AssertionError("no activity started");
    }
}
