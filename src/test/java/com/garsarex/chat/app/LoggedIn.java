package com.garsarex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import app.channel.RequestSigner;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;
import session.LoginSession;

/** Users on the backend stand-in, one of them logged in as LoginAcTest/SplashAcTest do, and waiting for the app's answers. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** A user with a complete profile on the backend. */
    public static Account user(Backend backend, String openId, String nickname) {
        Account account = backend.state.account("qq:" + openId, "");
        account.profile.addProperty("nickname", nickname);
        account.profile.addProperty("gender", 1);
        return account;
    }

    /** That user logged in on the backend, the login kept as the app keeps it. */
    public static Account login(Backend backend, String openId, String nickname) throws Exception {
        Account account = user(backend, openId, nickname);
        Map<String, Object> qq = new HashMap<>();
        qq.put("openId", openId);
        qq.put("accessToken", "qq-token");
        LoginSession.getInstance().saveLogin(ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst().getData());
        return account;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value is there (requests go to the backend thread); null after 5 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(50);
        }
        return null;
    }
}
