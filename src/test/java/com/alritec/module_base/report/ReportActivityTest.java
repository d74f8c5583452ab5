/*
 * Exercises the report page the way a profile opens it. RouterNavigator starts it with a report
 * type and the target's id, and the test builds the activity from the recorded Intent. The test
 * waits for the six reasons loaded from the backend, picks one, types a text, adds a picture
 * through the Gallery helper and submits. It then reads the stored report from the backend's
 * state.
 */
package com.alritec.module_base.report;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.R;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.Gallery;
import com.garsarex.chat.app.LoggedIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.RouterNavigator;
import app.config2.ApiUrls;
import backend.Account;
import backend.Backend;

/** The report page, as a profile opens it: a reason from the backend's list, a text and a picture. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        LoggedIn.login(backend, "Ann");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void reportWithReasonTextAndPictureIsStored() throws Exception {
        Account bob = LoggedIn.user(backend, "bob", "Bob");
        // getUserType is stored as reportType "1", as checked below.
        RouterNavigator.openReportWithType(ReportActivity.getUserType(), bob.userId);
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class,
                await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        RecyclerView reasons = page.findViewById(R.id.rvReportType);
        // Polls until the backend's reasons have filled the list.
        await(() -> reasons.getChildCount() == 6);
        // The cell at position 2 is stored as reason "3".
        reasons.getChildAt(2).performClick();  // 广告诈骗
        ((EditText) page.findViewById(R.id.etReason)).setText("一直发广告");
        // The picture is staged before its cell is tapped. The tap opens the picker, and pick(0)
        // returns the staged picture.
        Gallery.of("proof.jpg");
        ((RecyclerView) page.findViewById(R.id.rvImages)).getChildAt(0).performClick();
        Gallery.pick(0);
        page.findViewById(R.id.btnSubmit).performClick();
        // The page finishes after a successful submit.
        assertTrue(await(page::isFinishing));

        // The backend keeps the reports it receives in order; this is the only one.
        JsonObject report = backend.state.reports.get(0);
        assertEquals(bob.userId, report.get("targetId").getAsString());
        assertEquals("1", report.get("reportType").getAsString());
        assertEquals("3", report.get("reportReason").getAsString());
        assertEquals("一直发广告", report.get("content").getAsString());
        // Only the .jpg ending is checked, since the stored path is whatever the backend gave the
        // upload.
        assertTrue(report.get("images").getAsString().endsWith(".jpg"));
    }
}
