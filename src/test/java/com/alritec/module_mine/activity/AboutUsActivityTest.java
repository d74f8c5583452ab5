/*
 * Checks the About page's update check against the newest version held by the local backend. The
 * test raises the backend's version record to 2.0, taps the check row and waits for
 * UpdateAppActivity to be started. It then builds that activity from the same intent and checks
 * the title, the content and the cancel button.
 */
package com.alritec.module_mine.activity;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alritec.module_mine.R;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.ApiUrls;
import backend.Backend;
import update.UpdateAppActivity;

/** About: 检查更新 against the backend's newest version. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        // Initialization comes after BASE_URL, so it sees the local backend.
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWithItsContent() throws Exception {
        LoggedIn.login(backend, "Ann");
        // The version record is edited in place in the backend's data, so the change shows up in
        // the next version request the page makes.
        JsonObject version = backend.data.getAsJsonObject("version");
        version.addProperty("version", "2.0");
        // The version code is raised together with the name, so the page sees a version newer than
        // the installed one.
        version.addProperty("versionCode", "2");
        version.addProperty("content", "修复了已知问题");
        Robolectric.buildActivity(AboutUsActivity.class).setup().get().findViewById(R.id.llCheckUpdate).performClick();
        // The update page is started asynchronously after the check returns, so the next started
        // activity is polled until one is recorded.
        Intent dialog = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(UpdateAppActivity.class.getName(), dialog.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UpdateAppActivity.class, dialog).setup().get();
        // Only the end of the title is checked, so any prefix the page puts before "V2.0" is
        // allowed.
        assertTrue(((TextView) update.findViewById(R.id.tv_update_title)).getText().toString().endsWith("V2.0"));
        assertEquals("修复了已知问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        update.findViewById(R.id.btn_update_cancel).performClick();
        // Cancel finishes the update activity instead of starting anything else.
        assertTrue(update.isFinishing());
    }
}
