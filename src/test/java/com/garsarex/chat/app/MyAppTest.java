/*
 * Checks that the manifest's application class wires up the app and that its SDK start lets
 * ARouter routes open screens. It also checks that a SmartRefreshLayout can load more a second
 * time once the first load has finished. Both tests run on the Robolectric main looper, which must
 * be idled before posted work happens.
 */
package com.garsarex.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.report.ReportActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appprovider.AppContext;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void appStartsAndSdkInitLetsRoutesNavigate() throws Exception {
        // Resets the once-only init flags, so initSdks really initialises even after other tests
        // in the same JVM ran it.
        FreshProcess.reset();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyApp.class, app.getClass());
        // The application registers itself with both base-module singletons.
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, AppContext.getApplication());

        AppSdkInitializer.getInstance().initSdks(app);
        // Runs the work that init posted to the main thread before any route is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // ARouter's own services are registered: @Autowired injection depends on this one
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());

        // a registered activity route goes through the interceptor service to startActivity
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/test/page",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/test/page", "test", null, -1, Integer.MIN_VALUE)));
        ARouter.getInstance().build("/test/page").withString("name", "Ann").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the started intent off Robolectric's queue, so the report check below sees only
        // the report screen's intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("ARouter started no activity", next);
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", next.getStringExtra("name"));

        // a Kotlin screen's route, which the compiler does not see, navigates too
        ARouter.getInstance().build("/module_base/REPORT").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyListsLoadMoreStartsAgainOnceTheLastFinished() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout list = new SmartRefreshLayout(screen);
        list.addView(new TextView(screen));
        // A one-element array, so the listener lambda can count loads.
        int[] loads = {0};
        list.setOnLoadMoreListener(layout -> {
            loads[0]++;
            // Finishing inside the listener brings the layout back to RefreshState.None, which
            // each round waits for.
            layout.finishLoadMore();
        });
        screen.setContentView(list);
        for (int load = 1; load <= 2; load++) {
            list.autoLoadMore();
            // A copy, as the lambda cannot capture the changing loop variable.
            int wanted = load;
            // Both conditions must hold within LoggedIn.await's 10 s, else it returns null and the
            // assertion fails; round 2 proves that a second load started.
            assertNotNull(LoggedIn.await(() -> loads[0] == wanted && list.getState() == RefreshState.None));
        }
    }
}
