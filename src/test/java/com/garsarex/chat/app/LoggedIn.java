package com.garsarex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.channel.RequestSigner;
import app.service.ServiceLocator;
import backend.Account;
import backend.Backend;
import session.LoginSession;

/** Users on the backend stand-in, one of them logged in as LoginAcTest/SplashAcTest do, waiting for the app's answers, and a screen's texts. */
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

    /** The user with that nickname (its QQ open id "qq-" + nickname) logged in. */
    public static Account login(Backend backend, String nickname) throws Exception {
        return login(backend, "qq-" + nickname, nickname);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value is there (requests go to the backend thread); null after 10 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits until the view shows all the texts; the texts shown then. */
    public static List<String> awaitTexts(View view, String... wanted) throws InterruptedException {
        List<String> found = await(() -> {
            List<String> texts = texts(view, new ArrayList<>());
            return texts.containsAll(List.of(wanted)) ? texts : null;
        });
        return found != null ? found : texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> into) {
        if (!view.isShown()) return into;
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
