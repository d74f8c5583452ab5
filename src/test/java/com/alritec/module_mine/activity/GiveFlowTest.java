/*
 * Walks through giving coins from start to end in one test. The secondary password is set first on
 * Pwd2Activity with an SMS code, since the final step asks for it. The wallet's give entry then
 * opens GiveActivity, whose host fragment switches its current child from the user search to the
 * amount page. A wrong and then a right password on GivePwAc finish the flow, and the coin
 * balances are read back from both backend accounts.
 */
package com.alritec.module_mine.activity;

import static com.garsarex.chat.app.LoggedIn.await;
import static com.garsarex.chat.app.TestSession.login;
import static com.garsarex.chat.app.TestSession.next;
import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.GiveSearchFg;
import com.alritec.module_mine.fragment.GiveSendFg;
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
import org.robolectric.shadows.ShadowToast;

import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** Giving coins: the secondary password set from account management, then the wallet's give entry, the user search, the amount and the password. */
@RunWith(RobolectricTestRunner.class)
public class GiveFlowTest {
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
    public void secondaryPasswordThenGiveMovesTheCoins() throws Exception {
        Account me = login(backend, "13900000001");
        // Seeding 100 and 0 coins makes the move of 30 visible as 70 and 30 at the end.
        me.profile.addProperty("coin", 100);
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        bob.profile.addProperty("coin", 0);

        AccountManagerAc manager = Robolectric.buildActivity(AccountManagerAc.class).setup().get();
        Intent pwd2Intent = await(() -> {
            manager.findViewById(R.id.tvSecondPwd).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        Pwd2Activity pwd2 = Robolectric.buildActivity(Pwd2Activity.class, pwd2Intent).setup().get();
        // The page sends a code on opening, so the backend is polled until that code is recorded.
        String code = await(() -> backend.state.sentCode("13900000001"));
        ((EditText) pwd2.findViewById(R.id.etCodePwd2)).setText(code);
        // The new-password section is checked right after the code is entered, without waiting.
        assertEquals(View.VISIBLE, pwd2.findViewById(R.id.clNewPwd2).getVisibility());
        type(pwd2.findViewById(R.id.etPwd2), "2580");
        type(pwd2.findViewById(R.id.etRePwd2), "2580");
        pwd2.findViewById(R.id.tvChangePwd2).performClick();
        assertTrue(until(pwd2::isFinishing));
        // The backend Account holds the secondary password as saved, so the later wrong and right
        // entries are judged against "2580".
        assertEquals("2580", me.secondaryPwd);

        RechargeAc wallet = Robolectric.buildActivity(RechargeAc.class).setup().get();
        // The give entry is shown only after the wallet has loaded.
        assertTrue(until(() -> wallet.tvGive.getVisibility() == View.VISIBLE));
        wallet.tvGive.performClick();
        Intent giveIntent = next();
        assertEquals(GiveActivity.class.getName(), giveIntent.getComponent().getClassName());
        GiveActivity give = Robolectric.buildActivity(GiveActivity.class, giveIntent).setup().get();
        Fragment host = give.getSupportFragmentManager().getFragments().get(0);
        // The host's primary navigation child is its current page, which is the search page at
        // first and the send page after a result is tapped.
        GiveSearchFg search = (GiveSearchFg) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((EditText) search.requireView().findViewById(R.id.etContent)).setText(bob.userId);
        // Searching by Bob's user id must return exactly one match.
        assertTrue(until(() -> search.rvRecordAdapter.getData().size() == 1));
        RecyclerView list = search.requireView().findViewById(R.id.rv_searchList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling lets the switch to the send page commit before the current child is read again.
        LoggedIn.idle();
        GiveSendFg send = (GiveSendFg) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("Bob", send.userInfo.getNickname());
        ((EditText) send.requireView().findViewById(R.id.et_give_num)).setText("30");
        send.requireView().findViewById(R.id.tvSendGive).performClick();
        GivePwAc pw = Robolectric.buildActivity(GivePwAc.class, next()).setup().get();
        ((EditText) pw.findViewById(R.id.et_pwd)).setText("1111");
        assertTrue(until(() -> "二级密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pw.isFinishing());
        ((EditText) pw.findViewById(R.id.et_pwd)).setText("2580");
        assertTrue(until(pw::isFinishing));
        // A correct password finishes both the password page and GiveActivity.
        assertTrue(until(give::isFinishing));
        assertEquals(70, me.profile.get("coin").getAsLong());
        assertEquals(30, bob.profile.get("coin").getAsLong());
    }

    /**
     * The password fields are ViewGroups whose first child is the EditText that takes the text.
     */
    private static void type(View field, String text) {
        ((EditText) ((ViewGroup) field).getChildAt(0)).setText(text);
    }
}
