/*
 * Opens WebDialog with a URL over a bare FragmentActivity. It checks that the child WebDialogFg
 * loads that URL, and that tvOpen passes the same URL to WebAc in the webUrl extra and removes the
 * sheet.
 */
package com.alritec.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alritec.module_web.fragment.WebDialogFg;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A banner's web page in a sheet over the room. */
@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    @After
    public void tearDown() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void theSheetShowsThePageAndOpensItInFull() throws Exception {
        // The class has no @Before, so the test resets the process and initialises the SDKs
        // itself; tearDown resets again.
        FreshProcess.reset();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        String url = "https://h5.app.example/activity?isDialog=y";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebDialog dialog = new WebDialog(url);
        dialog.show(host.getSupportFragmentManager(), "Web");
        LoggedIn.idle();
        // WebDialogFg is the child fragment in flWeb; the idle above lets the show transaction run
        // so that it exists.
        WebDialogFg page = (WebDialogFg) dialog.getChildFragmentManager().findFragmentById(R.id.flWeb);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        page.rootView.findViewById(R.id.tvOpen).performClick();
        LoggedIn.idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebAc.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("webUrl"));
        // Opening the page in full also removes the sheet from its fragment manager.
        assertFalse(dialog.isAdded());
    }
}
