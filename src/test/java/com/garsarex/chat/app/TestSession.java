/*
 * Helpers for tests that need a logged-in user and the app's asynchronous answers. login makes or
 * finds the account for a number, logs it in through the app's own API client, then into IM, then
 * saves the login as the app does. The three waits all poll through LoggedIn.await, so each gives
 * up after about 10 s.
 */
package com.garsarex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.alritec.module_base.base_api.res_data.LoginBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.channel.RequestSigner;
import app.common.UserIdCodec;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;
import session.LoginSession;

/** Logs a number in by SMS code as the login screens do, and waits (through LoggedIn.await) for the backend's answers. */
public final class TestSession {
    private TestSession() {
    }

    /** The backend login, the IM login and the saved login, with a complete profile; the session cookie is this account's. */
    public static Account login(Backend backend, String mobile) {
        Account account = backend.state.account("mobile:" + mobile, mobile);
        // The nickname is U plus the number's digits from index 7: 13900000001 gives U0001.
        account.profile.addProperty("nickname", "U" + mobile.substring(7));
        account.profile.addProperty("gender", 0);
        // The code is put on the backend before the request, so the SMS login accepts it.
        backend.state.smsCodes.put(mobile, "123456");
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("code", "123456");
        LoginBean login = ServiceLocator.getMessageApi().smsLogin(RequestSigner.signJsonBody(body)).blockingFirst().getData();
        NIMClient.getService(AuthService.class).login(new LoginInfo(UserIdCodec.toImAccount(String.valueOf(login.getProfile().getUserId())), login.getImPassword()));
        LoginSession.getInstance().saveLogin(login);
        return account;
    }

    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // False becomes null so LoggedIn.await keeps polling; the result is false once the time
        // runs out.
        return LoggedIn.await(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        // The observer is never removed and keeps the latest value; the first non-null value is
        // returned, though a false Boolean counts as absent.
        data.observeForever(value::set);
        return LoggedIn.await(value::get);
    }

    public static Intent next() throws InterruptedException {
        // Each call takes one started intent off the queue; null when none comes in time.
        return LoggedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
