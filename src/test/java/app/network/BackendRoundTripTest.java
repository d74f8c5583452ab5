/*
 * Makes one real round trip through ServiceLocator, NetworkManager and the LiveData adapter
 * against a local Backend. The test first asks for a profile without a session and expects the
 * backend's relogin error. It then logs in over an RxJava call and asks again, this time expecting
 * a success. The private await helpers pump the Robolectric main looper while waiting, because
 * that is where the LiveData values are delivered.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_network.bean.ApiResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.UserApi;
import app.channel.RequestSigner;
import app.config2.ApiUrls;
import appprovider.AppProvider;
import backend.Backend;
import app.service.ServiceLocator;

/** A call through ServiceLocator, NetworkManager and the LiveData adapter reaches the backend and comes back. */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppProvider.init(RuntimeEnvironment.getApplication());
        // Drops any NetworkManager kept by an earlier test, so the next call builds a new one
        // after this test's BASE_URL is set.
        NetworkManager.instance = null;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void profileNeedsLoginAndComesBackAsBean() {
        UserApi api = ServiceLocator.getImageApi();
        AtomicReference<String> error = new AtomicReference<>();
        // CommonBaseObserver routes each ApiResponse either to onSuccess or to onErrorCode; only
        // the error path is expected here.
        api.getUserInfo(self()).observeForever(new CommonBaseObserver<>(new ResponseCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onSuccess(ApiResponse<UserInfo> data) {
                fail("answered without a session");
            }

            @Override
            public void onErrorCode(int errorCode, String errorMsg) {
                error.set(errorCode + ":" + errorMsg);
            }
        }));
        await(error);
        // Without a session the backend answers with code 1004012 and its relogin message.
        assertEquals("1004012:请重新登录", error.get());

        Map<String, Object> qq = new HashMap<>();
        qq.put("openId", "qq-open-id");
        qq.put("accessToken", "qq-token");
        // blockingFirst waits on the calling thread for the login answer. After that, the same API
        // object's next call runs with a session.
        ApiResponse<LoginBean> login = ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst();
        assertTrue(login.isSuccess());

        ApiResponse<UserInfo> me = await(api.getUserInfo(self()));
        assertTrue(me.isSuccess());
        // The profile returned after login belongs to the account that just logged in.
        assertEquals(login.getData().getProfile().getUserId(), me.getData().getUserId());
    }

    private static okhttp3.RequestBody self() {
        Map<String, Object> params = new HashMap<>();
        // An empty target id returns the caller's own profile, as the user-id assertion above
        // checks.
        params.put("targetUserId", "");
        return RequestSigner.signJsonBody(params);
    }

    private static <T> T await(LiveData<T> live) {
        AtomicReference<T> value = new AtomicReference<>();
        // Each value delivered on the main looper is stored, so the polling loop can see it.
        live.observeForever(value::set);
        return await(value);
    }

    private static <T> T await(AtomicReference<T> value) {
        // Up to 500 rounds of a 10 ms sleep, about 5 seconds in all. If nothing arrives it returns
        // null, and the caller's assertion then fails.
        for (int i = 0; i < 500 && value.get() == null; i++) {
            // Runs the work posted to the main thread, where LiveData delivers its values.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value.get();
    }
}
