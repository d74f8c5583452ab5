/*
 * Robolectric tests that drive the login screens by clicking real views, then check where the app
 * goes next and what the backend's state holds. Each test starts a fresh backend, points
 * ApiUrls.BASE_URL at it and initializes the SDKs before any activity is built. Screen changes are
 * read one at a time with next(), which polls the shadow application for the next started intent
 * while draining the main looper. Because each read consumes that intent, the order of next()
 * calls must follow the order in which screens are opened. Tests read the backend's state
 * directly, both to look up sent codes and to check accounts by login keys such as
 * "mobile:<number>".
 */
package com.alritec.module_login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alritec.module_login.R;
import com.alritec.module_mine.GenderSelectDialog;
import com.alritec.module_web.WebAc;
import com.chuanglan.shanyan_sdk.OneKeyAuthActivity;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import app.chatroom2.LiveDataBus;
import app.common.ConfigPrefs;
import app.common2.AppConstants;
import app.config2.ApiUrls;
import app.user.UserCache;
import backend.Account;
import backend.Backend;
import dialog.AgreementDialog;

/** The login jobs, from LoginAc through the backend stand-in to the screen that follows. */
@RunWith(RobolectricTestRunner.class)
public class LoginAcTest {
    /**
     * Rebuilt in every setUp and stopped in tearDown, so accounts and sent codes never carry from
     * one test to the next.
     */
    private Backend backend;
    /**
     * The Robolectric application; its shadow records started activities and the installed
     * packages.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Set before the SDKs are initialized and before any activity is built, so every request
        // made later in the test goes to this test's backend.
        ApiUrls.BASE_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        // Called here and again in tearDown, so it runs before and after every test.
        FreshProcess.reset();
        AppSdkInitializer.getInstance().initSdks(app);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // The two system properties are set by only some tests, so they are cleared here to keep
        // them from leaking into later tests in the same JVM.
        System.clearProperty("carrier.number");
        System.clearProperty("umeng.openid");
        FreshProcess.reset();
    }


    @Test
    public void newNumberLogsInBySmsCodeCompletesProfileAndReachesMain() throws Exception {
        InputCodeAc input = codeScreen("13800000001");
        ((EditText) input.findViewById(R.id.etCode)).setText(backend.state.sentCode("13800000001"));
        // An account with no profile is sent to PerfectInfoAc first, and the need-perfect flag is
        // raised.
        Intent perfect = next();
        assertEquals(PerfectInfoAc.class.getName(), perfect.getComponent().getClassName());
        assertTrue(ConfigPrefs.isNeedPerfectUserInfo());

        PerfectInfoAc info = Robolectric.buildActivity(PerfectInfoAc.class, perfect).setup().get();
        ((EditText) info.findViewById(R.id.etNickname)).setText("Ann");
        info.findViewById(R.id.tvGender).performClick();
        // Runs the queued fragment transaction, so the gender dialog can be found by its tag.
        idle();
        GenderSelectDialog gender = (GenderSelectDialog) info.getSupportFragmentManager().findFragmentByTag("gender");
        gender.womanCheckBox.setChecked(true);
        gender.confirmText.performClick();
        info.findViewById(R.id.tvBirthday).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        info.findViewById(R.id.tvSubmit).performClick();
        // Submitting saves the profile on the backend, and only then is MainActivity started.
        Intent main = next();
        assertEquals("Ann", backend.state.byLoginKey.get("mobile:13800000001").profile.get("nickname").getAsString());
        assertFalse(ConfigPrefs.isNeedPerfectUserInfo());
        assertNotNull("MainActivity not started", main);
        assertEquals("com.garsarex.chat.app.activity.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void aReturningNumberLogsInBySmsCodeStraightToMain() throws Exception {
        // Giving the account a nickname and a gender makes it count as complete, so unlike the
        // first test it skips PerfectInfoAc.
        Account account = backend.state.account("mobile:13800000006", "13800000006");
        account.profile.addProperty("nickname", "Ann");
        account.profile.addProperty("gender", 1);
        InputCodeAc input = codeScreen("13800000006");
        ((EditText) input.findViewById(R.id.etCode)).setText(backend.state.sentCode("13800000006"));
        assertEquals("com.garsarex.chat.app.activity.MainActivity", next().getComponent().getClassName());
        assertEquals(account.userId, UserCache.getInstance().getAccount());
        assertFalse(ConfigPrefs.isNeedPerfectUserInfo());
        assertTrue(input.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndScreenStays() throws Exception {
        InputCodeAc input = codeScreen("13800000002");
        // Picks whichever of two codes differs from the one sent: if "000000" was sent, "111111"
        // is typed, otherwise "000000", so the entry never matches.
        String wrong = "000000".equals(backend.state.sentCode("13800000002")) ? "111111" : "000000";
        ((EditText) input.findViewById(R.id.etCode)).setText(wrong);
        // The lambda returns true or null, so await succeeds only when that toast text appears
        // within the polling window.
        assertNotNull(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        assertFalse(input.isFinishing());
        // codeScreen already consumed the intent that opened this screen, so null here means a
        // wrong code started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordLogin() throws Exception {
        Account account = backend.state.account("mobile:13800000003", "13800000003");
        account.password = "secret-1";
        PwdLoginAc pwd = Robolectric.buildActivity(PwdLoginAc.class).setup().get();
        ((EditText) pwd.findViewById(R.id.etPhone)).setText("13800000003");
        ((EditText) pwd.findViewById(R.id.etPwd)).setText("secret-1");
        pwd.findViewById(R.id.tvLogin).performClick();
        // This account has a password but no profile, so it lands on PerfectInfoAc rather than
        // MainActivity.
        assertEquals(PerfectInfoAc.class.getName(), next().getComponent().getClassName());
        assertEquals(account.userId, UserCache.getInstance().getAccount());
    }

    @Test
    public void oneKeyLoginThroughCarrier() throws Exception {
        System.setProperty("carrier.number", "13800000004");
        // Must run before LoginAc is built, because building LoginAc alone, with no click, opens
        // the carrier auth page.
        OneKeyLoginManager.getInstance().init(app, AppConstants.CIPHER_IV, (code, msg) -> { });  // as SplashAc does
        Robolectric.buildActivity(LoginAc.class).setup();
        Intent page = next();
        assertEquals(OneKeyAuthActivity.class.getName(), page.getComponent().getClassName());
        Activity auth = Robolectric.buildActivity(OneKeyAuthActivity.class, page).setup().get();
        // The auth page's controls are found by position: child 1 of the first content view is the
        // consent checkbox and child 2 is the login button, so a change in their order breaks this
        // test.
        ViewGroup content = (ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) content.getChildAt(1)).setChecked(true);
        content.getChildAt(2).performClick();
        assertEquals(PerfectInfoAc.class.getName(), next().getComponent().getClassName());
        // Carrier login stores the account under the number's "mobile:" key, the same key SMS
        // login uses.
        assertEquals(backend.state.byLoginKey.get("mobile:13800000004").userId, UserCache.getInstance().getAccount());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void qqSignInLogsThatAccountIn() throws Exception {
        System.setProperty("umeng.openid", "qq-user-1");
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        // Ticked first, because an unticked box stops the click and shows the agreement dialog
        // instead.
        login.selectLoginAgreement.setChecked(true);
        login.findViewById(R.id.ivQQLogin).performClick();
        assertEquals(PerfectInfoAc.class.getName(), next().getComponent().getClassName());
        assertEquals(backend.state.byLoginKey.get("qq:qq-user-1").userId, UserCache.getInstance().getAccount());
    }

    @Test
    public void weChatSignInWithWeChatInstalledLogsThatAccountIn() throws Exception {
        System.setProperty("umeng.openid", "wx-user-1");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the package before LoginAc is built, so any installed check made during setup
        // or on the click already sees it.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        login.selectLoginAgreement.setChecked(true);
        login.findViewById(R.id.ivWxLogin).performClick();
        assertEquals(PerfectInfoAc.class.getName(), next().getComponent().getClassName());
        assertEquals(backend.state.byLoginKey.get("wechat:wx-user-1").userId, UserCache.getInstance().getAccount());
    }

    @Test
    public void agreementLinkOpensItsPage() throws Exception {
        Robolectric.buildActivity(LoginAc.class).setup().get().findViewById(R.id.tvYhxy).performClick();
        Intent page = next();
        assertEquals(WebAc.class.getName(), page.getComponent().getClassName());
        // The page's title is passed as the "title" extra.
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    @Test
    public void untickedAgreementAsksFirstAndAgreeGoesOn() throws Exception {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        login.etAccount.setText("13800000005");
        login.mTvNext.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        // While the dialog is open no code has been sent, which shows the send waits for consent.
        assertNull(backend.state.sentCode("13800000005"));
        dialog.findViewById(R.id.agreement_agree).performClick();
        // Agreeing both ticks the box and carries on with the send, so no second click on next is
        // needed.
        assertEquals(InputCodeAc.class.getName(), next().getComponent().getClassName());
        assertTrue(login.selectLoginAgreement.isChecked());
        assertNotNull(backend.state.sentCode("13800000005"));
    }

    @Test
    public void theTitleLinkOpensPasswordLoginAndBackAsksBeforeLeaving() throws Exception {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        assertTrue(login.mTvRight.isShown());
        login.mTvRight.performClick();
        assertEquals(PwdLoginAc.class.getName(), next().getComponent().getClassName());
        // Back is sent to LoginAc itself; it shows an exit dialog rather than finishing.
        login.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Cancelling closes the dialog and leaves LoginAc running.
        exit.findViewById(R.id.common_dialog_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutEventShowsOfflineDialogWithOnlyItsConfirmButton() {
        Robolectric.buildActivity(LoginAc.class).setup();
        // Setting a value on the logout channel from the main thread reaches LoginAc's observer at
        // once, so the dialog is shown with no idle call.
        LiveDataBus.get().with("LiveDataBus_Logout", Integer.class).setValue(1);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.common_dialog_confirm).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.common_dialog_cancel).getVisibility());
    }

    /** LoginAc with the agreement ticked sends a code to the number and opens the code screen. */
    private InputCodeAc codeScreen(String mobile) throws Exception {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        // Ticking the box first skips the agreement dialog, which has its own test.
        login.selectLoginAgreement.setChecked(true);
        login.etAccount.setText(mobile);
        login.mTvNext.performClick();
        Intent code = next();
        assertEquals(InputCodeAc.class.getName(), code.getComponent().getClassName());
        return Robolectric.buildActivity(InputCodeAc.class, code).setup().get();
    }

    private Intent next() throws InterruptedException {
        // Returns null if nothing is started within the await budget.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted callbacks and dialog or fragment
        // work take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 100 tries with a 50 ms sleep between them gives about five seconds for work on
        // other threads, such as backend calls, to post results back.
        for (int i = 0; i < 100; i++) {
            idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(50);
        }
        // A timeout yields null rather than throwing, so the caller's assertion reports the
        // failure.
        return null;
    }
}
