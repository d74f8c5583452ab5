/*
 * Sends gifts from ann to bob through P2PGiftDialog, hosted in a bare FragmentActivity. Each test
 * waits until the first gift page has at least two cells, taps the one at index 1 (the 10-coin
 * lollipop) and sends it. It then checks the dialog's balance text and the backend's Account
 * profiles: ann's coins go down, bob's cash goes up, and the gift wall counts the gift. The number
 * popup is checked for where it sits and for which count it sends. A count chosen on the second
 * pager page must not carry over to a normal gift.
 */
package com.alritec.module_base.base_gift.fragment;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.base_api.res_data.GiftWallItemBean;
import com.alritec.module_mine.activity.GiftWallAc;
import com.alritec.module_mine.activity.RechargeAc;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.util.List;

import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** Sending a gift to one user: paid from the sender's coins, lit on the receiver's gift wall. */
@RunWith(RobolectricTestRunner.class)
public class P2PGiftDialogTest {
    private Backend backend;
    private Account ann;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        // bob only exists on the backend. ann logs in last, so the app's session belongs to ann.
        bob = LoggedIn.user(backend, "bob", "Bob");
        ann = LoggedIn.login(backend, "ann", "Ann");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void giftIsPaidFromCoinsAndLitOnTheReceiversWall() throws Exception {
        P2PGiftDialog dialog = sendLollipop();
        // Polls until the balance shows 990, which is the 1000-coin start less one 10-coin
        // lollipop.
        assertNotNull(await(() -> "990".contentEquals(dialog.moneyText.getText())));
        assertEquals(990, ann.profile.get("coin").getAsInt());
        // The receiver's cash rises by the gift's price.
        assertEquals(10, bob.profile.get("cash").getAsInt());

        GiftWallAc wall = Robolectric.buildActivity(GiftWallAc.class,
                new Intent().putExtra("userId", bob.userId)).setup().get();
        // One of the wall's five gifts is now lit.
        assertNotNull(await(() -> "已点亮 1/5".contentEquals(wall.mTvGiftNum.getText())));
        // The wall's first fragment holds the list of received gifts.
        RecyclerView received = wall.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        List<GiftWallItemBean> lit = await(() -> {
            List<GiftWallItemBean> data = ((BaseQuickAdapter<GiftWallItemBean, ?>) received.getAdapter()).getData();
            return data.isEmpty() ? null : data;
        });
        assertEquals(1, lit.size());
        assertEquals("棒棒糖", lit.get(0).getGiftName());
        assertEquals(1, lit.get(0).getCount());
    }

    @Test
    public void tooFewCoinsOffersRechargeAndSendsNothing() throws Exception {
        // The balance is lowered on the backend to 5 coins, below the lollipop's 10, before the
        // dialog loads it.
        ann.profile.addProperty("coin", 5);
        P2PGiftDialog dialog = sendLollipop();
        // The recharge prompt is told apart from the gift dialog by its common dialog title view.
        Dialog recharge = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.common_dialog_title) != null ? d : null;
        });
        assertEquals("酷豆不足", ((TextView) recharge.findViewById(R.id.common_dialog_title)).getText().toString());
        // Nothing is charged: ann still has 5 coins, and bob's profile never gets a cash entry.
        assertEquals("5", dialog.moneyText.getText().toString());
        assertEquals(5, ann.profile.get("coin").getAsInt());
        assertEquals(false, bob.profile.has("cash"));
        // Confirming the prompt starts RechargeAc.
        recharge.findViewById(R.id.common_dialog_confirm).performClick();
        assertEquals(RechargeAc.class.getName(), await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void aCountPickedFromTheNumberListIsSentAndPaid() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        P2PGiftDialog dialog = new P2PGiftDialog(bob.userId);
        dialog.show(host.getSupportFragmentManager());
        // currentFragment is null until the dialog has built its first page, and the list needs
        // two laid-out cells before index 1 exists.
        RecyclerView gifts = await(() -> dialog.currentFragment == null || dialog.currentFragment.recyclerView.getChildCount() < 2 ? null : dialog.currentFragment.recyclerView);
        gifts.getChildAt(1).performClick();
        dialog.numberText.performClick();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measured with unspecified specs, so its full height is known for the position check.
        list.measure(0, 0);
        int[] anchor = new int[2];
        dialog.numberText.getLocationInWindow(anchor);
        // the popup stands on the number field with all six counts above it
        assertEquals(anchor[1] - list.getMeasuredHeight(), ((WindowManager.LayoutParams) list.getRootView().getLayoutParams()).y);
        RecyclerView counts = list.findViewById(R.id.spiner_rv);
        counts.measure(0, 0);
        // Without a layout pass the RecyclerView creates no child views, and there would be
        // nothing to click.
        counts.layout(0, 0, 400, 2000);
        counts.getChildAt(5).performClick();  // 1314, 520, 188, 99, 66, 10
        assertEquals("10", dialog.numberText.getText().toString());
        dialog.sendButton.performClick();
        // 10 lollipops cost 100 coins: 1000 − 100 = 900, and bob's cash becomes 100.
        assertNotNull(await(() -> "900".contentEquals(dialog.moneyText.getText())));
        assertEquals(100, bob.profile.get("cash").getAsInt());
    }

    @Test
    public void theBackpacksAllCountIsNotSentWithANormalGift() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        P2PGiftDialog dialog = new P2PGiftDialog(bob.userId);
        dialog.show(host.getSupportFragmentManager());
        RecyclerView gifts = await(() -> dialog.currentFragment == null || dialog.currentFragment.recyclerView.getChildCount() < 2 ? null : dialog.currentFragment.recyclerView);
        // Page 1 of the pager offers 全部 as its first count.
        dialog.viewPager.setCurrentItem(1);
        dialog.numberText.performClick();
        RecyclerView counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.spiner_rv);
        counts.measure(0, 0);
        counts.layout(0, 0, 400, 2000);
        counts.getChildAt(0).performClick();  // 全部
        // Back on page 0 a normal gift is chosen. The count picked on page 1 must not be used for
        // it.
        dialog.viewPager.setCurrentItem(0);
        gifts.getChildAt(1).performClick();
        dialog.sendButton.performClick();
        // 990 means only one lollipop was sent, not the other page's 全部 count.
        assertNotNull(await(() -> "990".contentEquals(dialog.moneyText.getText())));
        assertEquals(10, bob.profile.get("cash").getAsInt());
    }

    /** Ann opens the gift dialog to Bob, picks the 10-coin lollipop and taps send. */
    private P2PGiftDialog sendLollipop() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        P2PGiftDialog dialog = new P2PGiftDialog(bob.userId);
        dialog.show(host.getSupportFragmentManager());
        RecyclerView gifts = await(() -> {
            // page stays null until the dialog attaches its first gift fragment.
            BaseGiftChildFragment page = dialog.currentFragment;
            return page == null || page.recyclerView.getChildCount() < 2 ? null : page.recyclerView;
        });
        gifts.getChildAt(1).performClick();
        dialog.sendButton.performClick();
        return dialog;
    }
}
