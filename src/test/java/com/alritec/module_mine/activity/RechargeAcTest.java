/*
 * Robolectric tests that run the wallet activity against a local Backend, whose address goes into
 * ApiUrls.BASE_URL before the SDKs start. Each test resets process state, starts the backend, logs
 * an account in and sets its balance to 100 coins. Afterward it stops the backend and resets
 * again. One test follows the recharge tap into the pay page and checks that an unavailable pay
 * service leaves the balance unchanged. The other sends a gift through the wallet API and reads
 * the record on the expense tab.
 */
package com.alritec.module_mine.activity;

import static com.garsarex.chat.app.LoggedIn.await;
import static com.garsarex.chat.app.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alritec.module_base.pay.PayAc;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.RCDetailsChildFragment;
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

import java.util.Map;

import app.channel.RequestSigner;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** The wallet page: its 充值 opens the pay page, and its records list what the account spent. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAcTest {
    private Backend backend;
    /**
     * The logged-in account. Its profile is the backend's record, so a property added there is
     * what the app reads back as the balance.
     */
    private Account ann;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        // Assigned before initSdks, so the SDKs start with the test backend's address already set.
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        ann = LoggedIn.login(backend, "ann", "Ann");
        ann.profile.addProperty("coin", 100);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // The reset runs on both sides of a test, so nothing a test leaves behind reaches the next
        // one.
        FreshProcess.reset();
    }

    @Test
    public void payPageAnswersUnpaidAndTheBalanceStays() throws Exception {
        RechargeAc wallet = Robolectric.buildActivity(RechargeAc.class).setup().get();
        wallet.tvPay.performClick();
        // Robolectric only records activity starts. The intent the tap recorded is taken from the
        // application's shadow and used to build the pay page.
        PayAc pay = Robolectric.buildActivity(PayAc.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertNotNull(await(() -> pay.productGroup.getChildCount() == 3));
        assertEquals("60酷豆（¥6.00）", ((RadioButton) pay.productGroup.getChildAt(0)).getText().toString());
        // The first of the three products is preselected, so the pay tap that follows is for that
        // product.
        assertTrue(((RadioButton) pay.productGroup.getChildAt(0)).isChecked());
        pay.payButton.performClick();
        assertNotNull(await(() -> "未支付：支付服务不可用".contentEquals(pay.resultText.getText())));
        // The balance is read back through the account-info call rather than from the screen. It
        // is still the 100 set in setUp, because an unpaid order adds nothing.
        assertEquals("100", await(ServiceLocator.getImageApi().getAccountInfo(RequestSigner.signJsonBody(new ArrayMap<>()))).getData().getCoin() + "");
    }

    @Test
    public void sentGiftIsAnExpenseRecord() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        Map<String, Object> gift = new ArrayMap<>();
        gift.put("category", 0);
        gift.put("count", 2);
        gift.put("giftId", 2);
        gift.put("toUserId", bob.userId);
        // Only an empty observer is attached, and its answer is not used. Success is judged on the
        // backend instead, where the recipient's profile gains a cash field.
        ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(gift)).observeForever(sent -> { });
        assertNotNull(await(() -> bob.profile.has("cash")));

        RechargeAc wallet = Robolectric.buildActivity(RechargeAc.class).setup().get();
        // The 100 set in setUp less the 80 now shown is the 20 that the expense row must show as
        // -20.
        assertNotNull(await(() -> "80".contentEquals(wallet.tvCoin.getText())));
        // Pager page 1 is the expense tab. Its fragment is read from the activity's fragments list
        // at the same index.
        wallet.viewPager.setCurrentItem(1);
        RCDetailsChildFragment expense = (RCDetailsChildFragment) wallet.fragments.get(1);
        // recyclerView is null until the fragment's view exists, so the lambda yields null and
        // await keeps waiting, first for the view and then for its first row.
        View row = await(() -> expense.recyclerView == null ? null : expense.recyclerView.getChildAt(0));
        assertEquals("-20", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("送给Bob礼物棒棒糖x2", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Exactly one record, for the single gift of two.
        assertEquals(1, expense.adapter.getData().size());
    }
}
