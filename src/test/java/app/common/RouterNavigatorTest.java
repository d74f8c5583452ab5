/*
 * Checks that RouterNavigator openers reach their target pages. Each test starts a local Backend,
 * points ApiUrls.BASE_URL at it, initialises the SDKs and logs ann in. After an opener runs,
 * next() takes the Intent that the Robolectric application recorded and builds that activity, so
 * the test can inspect what the page shows. body() signs a one-field JSON request, and call()
 * waits for a LiveData answer and unwraps its data. FreshProcess.reset runs both before and after
 * each test so process-wide state does not carry over between tests.
 */
package app.common;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.CloseInfo;
import com.alritec.module_base.base_api.res_data.FindBean;
import com.alritec.module_home.fragment.FeedListFragment;
import com.alritec.module_mine.R;
import com.alritec.module_mine.activity.FeedListAcitvity;
import com.alritec.module_network.bean.ApiResponse;
import com.alritec.room.OffRoomAc;
import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.google.gson.Gson;
import com.netease.yunxin.kit.chatkit.uii.page.CommonWatchVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.RequestSigner;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;

/** The openers of pages that stand under other names than their routes reach those pages. */
@RunWith(RobolectricTestRunner.class)
public class RouterNavigatorTest {
    private Backend backend;
    private Account ann;

    @Before
    public void setUp() throws Exception {
        // Reset before the backend starts, so nothing left by an earlier test reaches this one.
        FreshProcess.reset();
        backend = Backend.start();
        // Set before the SDKs start and before login, so every request in this test goes to this
        // backend.
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(RuntimeEnvironment.getApplication());
        ann = LoggedIn.login(backend, "ann", "Ann");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void openFeedShowsTheUsersMomentsWithThePinnedOneFirst() throws Exception {
        call(ServiceLocator.getSeatApi().publishFeed(body("content", "第一条")));
        call(ServiceLocator.getSeatApi().publishFeed(body("content", "第二条")));
        List<FindBean> own = call(ServiceLocator.getSeatApi().getFeedList(body("targetUserId", ann.userId)));
        // The feed list comes back newest first, so index 1 is the first post. Pinning it is what
        // must put it at the top of the page.
        call(ServiceLocator.getSeatApi().topFeed(body("id", own.get(1).getId())));  // the older one

        RouterNavigator.openFeed(ann.userId);
        FeedListAcitvity page = next(FeedListAcitvity.class);
        FeedListFragment list = (FeedListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // await polls until the adapter holds both posts; the lambda returns null until then.
        List<FindBean> shown = await(() -> list.mDynamicAdapter.getData().size() == 2 ? list.mDynamicAdapter.getData() : null);
        assertEquals("第一条", shown.get(0).getContent());
        assertTrue(shown.get(0).isTop());
    }

    @Test
    public void openOffRoomAndOpenCommonWatchReachTheirPagesWithTheirExtras() throws Exception {
        // openTime 3725 seconds is 1 h 2 min 5 s, so the page should show 01:02:05. The turnover
        // "12" only has to appear somewhere among the texts.
        RouterNavigator.openOffRoom(true, new Gson().fromJson("{\"cover\":\"\",\"title\":\"夜聊\",\"openTime\":3725,\"turnover\":\"12\"}", CloseInfo.class));
        OffRoomAc offRoom = next(OffRoomAc.class);
        assertTrue(LoggedIn.awaitTexts(offRoom.getWindow().getDecorView(), "夜聊", "01:02:05").contains("12"));

        RouterNavigator.openCommonWatch("http://127.0.0.1/clip.mp4", 9);
        CommonWatchVideoActivity watch = next(CommonWatchVideoActivity.class);
        // The content frame's first child is the page root, and the root's first child is the
        // VideoView.
        ViewGroup root = (ViewGroup) ((ViewGroup) watch.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/clip.mp4", shadowOf((VideoView) root.getChildAt(0)).getVideoURIString());
    }

    private static RequestBody body(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return RequestSigner.signJsonBody(params);
    }

    private static <T> T call(LiveData<ApiResponse<T>> answer) throws InterruptedException {
        // A do-nothing observer keeps the LiveData active, so its request runs and getValue gets
        // filled.
        answer.observeForever(value -> { });
        // await polls getValue until it is non-null, then the ApiResponse wrapper is dropped.
        return await(answer::getValue).getData();
    }

    private static <A extends Activity> A next(Class<A> page) throws InterruptedException {
        // Waits until an activity Intent has been recorded. setup() then takes that activity
        // through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(page, await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
    }
}
