package com.alritec.module_mine.fragment;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** The mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFgTest {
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
    public void mineTabShowsTheLoggedInUser() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mainTabLayout.getChildAt(4).performClick();
        MineFg mine = (MineFg) main.fragments.get(3);
        assertEquals(3, main.viewPager.getCurrentItem());
        TextView nickname = mine.mineHeader.getMBinding().tvNickname;
        assertNotNull(await(() -> "Ann".contentEquals(nickname.getText())));
        System.out.println("ID TEXT " + dump(mine.mineHeader.getMBinding().userIdView));
    }

    static String dump(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(dump(((android.view.ViewGroup) v).getChildAt(i))).append("|");
        return sb.toString();
    }
}
