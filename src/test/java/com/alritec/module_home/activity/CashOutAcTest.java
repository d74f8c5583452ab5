/*
 * Checks that CashOutAc withdraws cash, which the backend keeps in fen, with the amount entered in
 * yuan. The page first refuses a withdrawal that has no real name. Once the name and the Alipay
 * account are filled in, the withdrawal takes the amount off the balance. A second page then comes
 * up with the same account and name already filled in, and its way selector switches to bank card.
 */
package com.alritec.module_home.activity;

import static com.garsarex.chat.app.TestSession.until;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** Withdrawing cash (kept in fen) in yuan to an Alipay account, which the next withdrawal offers again. */
@RunWith(RobolectricTestRunner.class)
public class CashOutAcTest {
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
    public void withdrawalTakesTheCashAndKeepsTheAccount() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        // 5000 fen is shown on the page as "50.00" yuan.
        ann.profile.addProperty("cash", 5000);
        CashOutAc page = Robolectric.buildActivity(CashOutAc.class).setup().get();
        // Both the balance and cashOutInfo must have loaded before the form is used.
        assertTrue(until(() -> "50.00".contentEquals(page.tvCashMoney.getText()) && page.cashOutInfo != null));
        page.etExchange.setText("20");
        page.tvCashOut.performClick();
        // The amount alone is not enough; a missing name stops the withdrawal with a toast.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        page.etName.setText("张三");
        page.etZFB.setText("ann@example.com");
        page.tvCashOut.performClick();
        // 20 yuan is 2000 fen, so 5000 − 2000 = 3000 fen, shown as "30.00".
        assertTrue(until(() -> "30.00".contentEquals(page.tvCashMoney.getText())));
        assertEquals(3000, ann.profile.get("cash").getAsInt());

        // A new page loads the account and name used by the last withdrawal.
        CashOutAc again = Robolectric.buildActivity(CashOutAc.class).setup().get();
        assertTrue(until(() -> "ann@example.com".contentEquals(again.etZFB.getText())));
        assertEquals("张三", again.etName.getText().toString());
        // Tapping the selector changes the way to 银行卡.
        again.llSelect.performClick();
        assertEquals("银行卡", again.tvWay.getText().toString());
    }
}
