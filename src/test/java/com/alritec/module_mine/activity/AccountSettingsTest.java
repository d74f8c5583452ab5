/*
 * Exercises the account pages by building the screen that links to each one, tapping its button
 * and building the activity named in the started intent. Each test logs in as the same mobile
 * number in setUp and holds that backend Account as me. Results are read back from the backend's
 * state or through the signed API clients, not from the page alone. Steps that wait on network
 * replies use until or await, while checks made in the page itself are asserted at once.
 */
package com.alritec.module_mine.activity;

import static com.garsarex.chat.app.TestSession.await;
import static com.garsarex.chat.app.LoggedIn.idle;
import static com.garsarex.chat.app.LoggedIn.await;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alritec.module_mine.R;
import com.alritec.module_mine.widget.PwdEditText;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.channel.RequestSigner;
import app.common.UserIdCodec;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import app.user.UserCache;
import backend.Account;
import backend.Backend;

/** The account pages (password, number, block list, nickname, cancelling), opened from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private Backend backend;
    private Account me;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // The returned Account is the backend's live object, so later tests can seed it before
        // opening a page and read changes from it afterwards.
        me = login(backend, "13900000001");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void firstPasswordSetHereLogsIn() throws Exception {
        PwdSettingAc page = open(AccountManagerAc.class, R.id.tvLoginPwd, PwdSettingAc.class);
        // The page fetches pwdInfo on its own, and typing before it arrives could meet a page that
        // does not yet know whether a password already exists.
        assertTrue(until(() -> page.pwdInfo != null));
        type(page.etNewPwd, "pw-2024");
        // PwdEditText keeps its real EditText as its first child, and this checks that the entry
        // is masked.
        assertTrue(((EditText) page.etNewPwd.getChildAt(0)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(page.etReNewPwd, "pw-2024");
        page.tvSubmit.performClick();
        assertTrue(until(page::isFinishing));
        // To prove the new password works, the test logs in with it through the real API and
        // compares the returned user id.
        Map<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13900000001");
        body.put("password", "pw-2024");
        assertEquals(me.userId, String.valueOf(ServiceLocator.getMessageApi().passwordLogin(RequestSigner.signJsonBody(body))
                .blockingFirst().getData().getProfile().getUserId()));
    }

    @Test
    public void changingAPasswordNeedsItTwiceAndTheOldOne() throws Exception {
        // A password set on the backend Account before the page opens makes this a change, so the
        // old password is required.
        me.password = "old-pw";
        PwdSettingAc page = open(AccountManagerAc.class, R.id.tvLoginPwd, PwdSettingAc.class);
        assertTrue(until(() -> page.pwdInfo != null));
        type(page.etNewPwd, "new-pw");
        // "new-px" differs from "new-pw" by one letter, so the mismatch check fires first, as a
        // toast shown at once without a server call.
        type(page.etReNewPwd, "new-px");
        page.tvSubmit.performClick();
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(page.etReNewPwd, "new-pw");
        page.tvSubmit.performClick();
        // With both new fields matching, the next local check is the empty old-password field.
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(page.etOldPwd, "wrong");
        page.tvSubmit.performClick();
        // A wrong old password is only rejected by the server, so the toast is awaited and the
        // page must stay open.
        assertTrue(until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        type(page.etOldPwd, "old-pw");
        page.tvSubmit.performClick();
        assertTrue(until(page::isFinishing));
        assertEquals("new-pw", me.password);
    }

    @Test
    public void changedNumberLogsInBySmsCode() throws Exception {
        ChangePhoneAc page = open(AccountManagerAc.class, R.id.tvChangePhone, ChangePhoneAc.class);
        EditText code = page.findViewById(R.id.et_code);
        // await polls the backend until an SMS code has been recorded for the current number, and
        // entering it unlocks the new-number section.
        code.setText(await(() -> backend.state.sentCode("13900000001")));
        assertTrue(until(() -> page.findViewById(R.id.clNewPhone).getVisibility() == View.VISIBLE));
        ((EditText) page.findViewById(R.id.etAccount)).setText("13900000002");
        page.findViewById(R.id.tvNext).performClick();
        // After tvNext a second code is sent to the new number and the same code field is shown
        // again for it.
        assertTrue(until(() -> code.getVisibility() == View.VISIBLE));
        code.setText(backend.state.sentCode("13900000002"));
        assertTrue(until(page::isFinishing));
        // The old login key must be gone, and logging in with the new number must return the very
        // same Account object.
        assertNull(backend.state.byLoginKey.get("mobile:13900000001"));
        assertSame(me, login(backend, "13900000002"));
    }

    @Test
    public void codeIsSentAgainOnceTheCountdownHasRunOut() throws Exception {
        ChangePhoneAc page = open(AccountManagerAc.class, R.id.tvChangePhone, ChangePhoneAc.class);
        assertTrue(until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Removing the recorded code means the check below can only pass if a new code is sent
        // after the resend.
        backend.state.smsCodes.remove("13900000001");
        // Advancing the main looper's clock by 61 seconds runs out the resend countdown without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        page.findViewById(R.id.tvRepeatSend).performClick();
        assertTrue(until(() -> backend.state.sentCode("13900000001") != null));
    }

    @Test
    public void blockedUserIsListedAndUnblockingTakesThemOff() throws Exception {
        Account other = backend.state.account("mobile:13900000009", "13900000009");
        Map<String, Object> block = new ArrayMap<>();
        block.put("block", true);
        block.put("toUerId", UserIdCodec.encode(other.userId));  // as the profile page blocks
        // The block is made through the API before the list page opens, so the page's first load
        // should return exactly one entry.
        assertTrue(await(ServiceLocator.getImageApi().opBlock(RequestSigner.signJsonBody(block))).isSuccess());
        BlackListAc page = open(SettingAc.class, R.id.tvBlackList, BlackListAc.class);
        assertTrue(until(() -> page.adapter.getItemCount() == 1));
        assertEquals(other.userId, String.valueOf(page.adapter.getItem(0).getUserId()));
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // this findViewHolderForAdapterPosition would return null.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUnblock).performClick();
        // Once its last entry is removed the list is hidden rather than left empty.
        assertTrue(until(() -> page.recyclerView.getVisibility() == View.INVISIBLE));
        assertTrue(await(ServiceLocator.getImageApi().getUserBlockList(RequestSigner.signJsonBody(new ArrayMap<>()))).getData().isEmpty());
    }

    @Test
    public void nicknameIsSavedToTheProfile() throws Exception {
        UserInfoEditAc info = Robolectric.buildActivity(UserInfoEditAc.class).setup().get();
        // The edit page loads the profile asynchronously, and U0001 is the nickname the backend
        // gives this account.
        assertTrue(until(() -> "U0001".contentEquals(((TextView) info.findViewById(R.id.tvEditNickname)).getText())));
        info.findViewById(R.id.tvEditNickname).performClick();
        EditNickNameAc page = Robolectric.buildActivity(EditNickNameAc.class, next()).setup().get();
        assertEquals("U0001", page.etName.getText().toString());
        page.etName.setText("");
        // An empty name disables the save button.
        assertFalse(page.mTvRight.isEnabled());
        page.etName.setText("Neo");
        page.mTvRight.performClick();
        assertTrue(until(page::isFinishing));
        assertEquals("Neo", me.profile.get("nickname").getAsString());
    }

    @Test
    public void signatureIsSavedToTheProfile() throws Exception {
        me.profile.addProperty("signature", "hi");
        UserInfoEditAc info = Robolectric.buildActivity(UserInfoEditAc.class).setup().get();
        assertTrue(until(() -> "hi".contentEquals(((TextView) info.findViewById(R.id.tvEditSign)).getText())));
        info.findViewById(R.id.tvEditSign).performClick();
        EditSignAc page = Robolectric.buildActivity(EditSignAc.class, next()).setup().get();
        // The counter shows the two characters of the seeded "hi" against a limit of 100.
        assertEquals("2/100", page.tvTextNumber.getText().toString());
        page.etSign.setText("Out walking");
        page.mTvRight.performClick();
        assertTrue(until(page::isFinishing));
        assertEquals("Out walking", me.profile.get("signature").getAsString());
    }

    @Test
    public void privacySwitchesAreSavedAndShownOnTheNextVisit() throws Exception {
        LockSettingAc page = open(SettingAc.class, R.id.tvLockSetting, LockSettingAc.class);
        CheckBox recommend = page.findViewById(R.id.recommandSwitchItem);
        CheckBox hideLocation = page.findViewById(R.id.localSwitchItem);
        // The recommend switch loads checked and the hide-location switch unchecked, and each is
        // flipped once below.
        assertTrue(until(recommend::isChecked));
        assertFalse(hideLocation.isChecked());
        hideLocation.performClick();
        assertTrue(until(() -> me.settings.has("hideLocation")));
        recommend.performClick();
        // Turning the recommend switch off is saved under the enableNotDisturb key.
        assertTrue(until(() -> me.settings.has("enableNotDisturb")));
        // A new LockSettingAc instance reloads from the backend, so the flipped states must come
        // back from the server and not from the first page.
        LockSettingAc again = Robolectric.buildActivity(LockSettingAc.class).setup().get();
        CheckBox hidden = again.findViewById(R.id.localSwitchItem);
        assertTrue(until(hidden::isChecked));
        assertFalse(((CheckBox) again.findViewById(R.id.recommandSwitchItem)).isChecked());
    }

    @Test
    public void cancellingTheAccountEndsTheLogin() throws Exception {
        CancelAc page = open(AccountManagerAc.class, R.id.tvCancelAccount, CancelAc.class);
        page.findViewById(R.id.tvCancel).performClick();
        // Idling lets the dialog's fragment transaction commit, so findFragmentByTag can find it
        // by its class name.
        idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(CancelAc.CancelNoticeDialog.class.getName());
        dialog.getDialog().findViewById(R.id.btn_right).performClick();
        // The login screen belongs to another module, so it is compared by class-name string.
        assertEquals("com.alritec.module_login.activity.LoginAc", next().getComponent().getClassName());
        assertTrue(UserCache.getInstance().getAccount().isEmpty());
        // The account must be gone both from the id index and from every open session.
        assertFalse(backend.state.byId.containsKey(me.userId) || backend.state.sessions.containsValue(me));
    }

    /** Opens the screen that the button of the given page starts. */
    private static <T extends Activity> T open(Class<? extends Activity> from, int button, Class<T> type) throws Exception {
        // The click and the check for a started activity share one lambda, so each attempt clicks
        // once and then looks for an intent.
        Activity start = Robolectric.buildActivity(from).setup().get();
        Intent intent = await(() -> {
            start.findViewById(button).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        // The intent must name the expected class before the activity is built from it, which also
        // carries over any extras the button set.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * PwdEditText is a ViewGroup whose first child is the EditText that takes the text.
     */
    private static void type(PwdEditText field, String text) {
        ((EditText) ((ViewGroup) field).getChildAt(0)).setText(text);
    }
}
