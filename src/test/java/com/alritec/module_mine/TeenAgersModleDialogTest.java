/*
 * Checks that the main screen offers teen mode in a dialog whose open button starts TeenAgersAc
 * and whose other button dismisses it. It then checks that a second main screen, opened the same
 * day, does not offer it again. Each test starts from a reset process and its own local backend,
 * and logs in before building any activity.
 */
package com.alritec.module_mine;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.DialogFragment;

import com.alritec.module_mine.activity.TeenAgersAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;
import com.garsarex.chat.app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.ApiUrls;
import backend.Backend;

/** The main screen offers teen mode once a day while it is off. */
@RunWith(RobolectricTestRunner.class)
public class TeenAgersModleDialogTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the backend starts and again in tearDown, so no state from an
        // earlier test reaches this one.
        FreshProcess.reset();
        backend = Backend.start();
        // The URL is assigned before initSdks runs, so anything set up during initialization sees
        // the local backend's address.
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void offerOpensTheTeenModePageAndIsNotRepeatedTheSameDay() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown some time after setup, so the fragment list is polled until a
        // TeenAgersModleDialog shows up.
        DialogFragment offer = await(() -> (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeenAgersModleDialog).findFirst().orElse(null));
        assertNotNull(offer);
        offer.getDialog().findViewById(R.id.tvOpenTeenAgers).performClick();
        assertEquals(TeenAgersAc.class.getName(), TestSession.next().getComponent().getClassName());
        offer.getDialog().findViewById(R.id.tvKonw).performClick();
        LoggedIn.idle();
        // After dismissal the DialogFragment no longer holds a Dialog, so a null here shows that
        // the second button closed it.
        assertNull(offer.getDialog());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of idling with a 50 ms sleep give the background reply about a second to
        // arrive, so an absent dialog below is not just an unanswered request.
        for (int i = 0; i < 20; i++) {  // the teen-mode answer is back
            LoggedIn.idle();
            Thread.sleep(50);
        }
        assertEquals(0, next.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TeenAgersModleDialog).count());
    }
}
