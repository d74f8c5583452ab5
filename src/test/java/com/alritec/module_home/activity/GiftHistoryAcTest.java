/*
 * Sends a gift from Ann to Bob through the wallet API, then opens the gift records screen through
 * the router. It checks that the gift shows on the second page with Bob's name, the count and a
 * price, while the first page stays empty. The helpers reach into the pager: list finds a page's
 * RecyclerView inside its fragment's view, and text reads one TextView of a row.
 */
package com.alritec.module_home.activity;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.Map;

import app.channel.RequestSigner;
import app.common.RouterNavigator;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** The gift records screen. */
@RunWith(RobolectricTestRunner.class)
public class GiftHistoryAcTest {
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
    public void sentGiftIsListedUnderSentOnly() throws Exception {
        // Bob is only created on the backend; Ann logs in after him, so the gift goes out under
        // her session.
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        LoggedIn.login(backend, "ann", "Ann");
        Map<String, Object> gift = new ArrayMap<>();
        gift.put("category", 0);
        gift.put("count", 2);
        gift.put("giftId", 3);
        gift.put("toUserId", bob.userId);
        // The answer is ignored. An observer is attached so the LiveData is active, and the wait
        // below, on Bob's profile gaining a cash entry, is what shows the gift has landed.
        ServiceLocator.getWalletApi().sendGift(RequestSigner.signJsonBody(gift)).observeForever(sent -> { });
        assertNotNull(await(() -> bob.profile.has("cash")));

        RouterNavigator.openGiftList();
        // The intent the router started is replayed to build the screen, so the screen receives
        // whatever extras the router put in.
        GiftHistoryAc history = Robolectric.buildActivity(GiftHistoryAc.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The sent page's fragment needs a view before list can reach its RecyclerView, so the
        // pager moves to that page first.
        history.viewPager.setCurrentItem(1);
        RecyclerView sent = list(history, 1);
        View row = await(() -> sent.getChildAt(0));
        assertEquals("你送给Bob 爱心", text(row, R.id.tvContent));
        assertEquals("x2", text(row, R.id.tvNum));
        assertEquals("104酷豆", text(row, R.id.tvPrice));
        assertEquals(0, list(history, 0).getAdapter().getItemCount());
    }

    private static RecyclerView list(GiftHistoryAc history, int page) {
        // Goes through the adapter's fragment for the page to its view; that view exists only once
        // the page has been shown.
        return ((FragmentPagerAdapter) history.viewPager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
