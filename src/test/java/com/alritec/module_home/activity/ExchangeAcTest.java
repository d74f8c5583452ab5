/*
 * Drives the exchange screen against a local backend. Each test starts from a reset process and a
 * logged-in account holding 5000 fen and no coins, with the screen already open and showing its
 * three presets and a balance of 50.00. A test picks an amount by preset, by typing or through the
 * exchange-all link. It then goes through confirm, which checks the dialog's wording before
 * accepting it. Last, it waits for the shown balance and reads the coins straight off the
 * account's profile, which the backend updates.
 */
package com.alritec.module_home.activity;

import static com.garsarex.chat.app.LoggedIn.await;
import static com.garsarex.chat.app.LoggedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** Exchanging cash (kept in fen) for coins, 10 coins a yuan. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeAcTest {
    private Backend backend;
    private Account ann;
    private ExchangeAc exchange;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        // Points the app's requests at this test's backend before any SDK starts or any screen is
        // built.
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        ann = LoggedIn.login(backend, "ann", "Ann");
        // The balances go into the account's profile before the screen is built, so its first load
        // reads 5000 fen, shown as 50.00 yuan.
        ann.profile.addProperty("cash", 5000);
        ann.profile.addProperty("coin", 0);
        exchange = Robolectric.buildActivity(ExchangeAc.class).setup().get();
        // All three preset rows must be laid out before a test can tap one by its index.
        assertNotNull(await(() -> exchange.recyclerView.getChildCount() == 3));
        assertEquals("50.00", exchange.cashMoneyView.getText().toString());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void presetTurnsCashIntoCoins() throws Exception {
        // Preset 0 is worth 10 yuan here: cash drops from 5000 to 4000 fen (40.00) and the coins
        // rise by 10 × 10 = 100.
        exchange.recyclerView.getChildAt(0).performClick();
        confirm("确认将【10酷豆】兑换成酷豆？");
        assertNotNull(await(() -> "40.00".contentEquals(exchange.cashMoneyView.getText())));
        assertEquals(100, ann.profile.get("coin").getAsInt());
    }

    @Test
    public void typedAmountOverTenReplacesThePreset() throws Exception {
        // After preset 2 is picked, typing 20 puts the typed value in charge: the dialog names 20,
        // cash falls to 3000 fen and the coins reach 200.
        exchange.recyclerView.getChildAt(2).performClick();
        exchange.exchangeInput.setText("20");
        confirm("确认将【20酷豆】兑换成酷豆？");
        assertNotNull(await(() -> "30.00".contentEquals(exchange.cashMoneyView.getText())));
        assertEquals(200, ann.profile.get("coin").getAsInt());
    }

    @Test
    public void exchangeAllTurnsTheWholeCashIntoCoins() throws Exception {
        exchange.recyclerView.getChildAt(0).performClick();
        // Exchange all fills in the whole balance of 50 yuan even after a preset was chosen, so
        // the coins reach 500 and the balance reads 0.00.
        exchange.findViewById(R.id.tvExchangeAll).performClick();
        confirm("确认将【50酷豆】兑换成酷豆？");
        assertNotNull(await(() -> "0.00".contentEquals(exchange.cashMoneyView.getText())));
        assertEquals(500, ann.profile.get("coin").getAsInt());
    }

    @Test
    public void nothingChosenOrTooMuchIsRefused() throws Exception {
        // With no preset and an empty input, the tap stops at a toast asking for an amount, and no
        // dialog opens.
        exchange.findViewById(R.id.tvExchange).performClick();
        assertEquals("请选择需要兑换的酷豆", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // 60 yuan is 6000 fen, more than the 5000 held. The dialog still asks, but the backend's
        // refusal comes back as the 余额不足 (insufficient balance) toast and neither balance moves.
        exchange.exchangeInput.setText("60");
        confirm("确认将【60酷豆】兑换成酷豆？");
        assertNotNull(await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5000, ann.profile.get("cash").getAsInt());
        assertEquals(0, ann.profile.get("coin").getAsInt());
    }

    /** Taps exchange and confirms the dialog, which names the amount. */
    private void confirm(String question) {
        exchange.findViewById(R.id.tvExchange).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        dialog.findViewById(R.id.common_dialog_confirm).performClick();
        // Runs the tasks that the confirm tap queued on the main looper before the caller starts
        // waiting on the result.
        idle();
    }
}
