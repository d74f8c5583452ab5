package com.alritec.module_home.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.config2.ApiUrls;
import backend.Backend;

/** The home tab, MainActivity's first page, over the backend's tab list and rooms. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFgTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        LoggedIn.login(backend, "Ann");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void homeShowsBackendTabsAndHottestRooms() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.fragments.get(0).getView();
        List<String> texts = LoggedIn.awaitTexts(home, "收藏", "派对", "娱乐", "热门", "交友", "情感", "更多房间", "狼人杀新手房");
        assertTrue(texts.toString(), texts.containsAll(List.of("收藏", "派对", "娱乐", "热门", "交友", "情感", "狼人杀新手房")));
        // the hot page: the four hottest rooms in the grid above "more rooms", the rest listed below it
        int more = texts.indexOf("更多房间");
        assertTrue(texts.toString(), texts.lastIndexOf("周末一起聊") < more && more < texts.lastIndexOf("深夜树洞"));
    }
}
