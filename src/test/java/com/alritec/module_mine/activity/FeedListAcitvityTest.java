package com.alritec.module_mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alritec.module_mine.R;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;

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

/** A user's moments page, a BaseActivity screen whose title it sets. */
@RunWith(RobolectricTestRunner.class)
public class FeedListAcitvityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void ownFeedShowsItsTitleInTheTitleBar() throws Exception {
        Account ann = LoggedIn.login(backend, "Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedListAcitvity.class).putExtra("userId", ann.userId);
        FeedListAcitvity feed = Robolectric.buildActivity(FeedListAcitvity.class, intent).setup().get();
        assertEquals("我的动态", ((TextView) feed.findViewById(R.id.tvTitle)).getText().toString());
    }
}
