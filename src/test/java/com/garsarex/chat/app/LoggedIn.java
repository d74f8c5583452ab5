package com.garsarex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritec.module_base.base_api.res_data.LoginBean;
import com.alritec.module_network.bean.ApiResponse;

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

/** For the screens past the login: a logged-in account, the main looper run until a result shows, and a screen's texts. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** Signs in by QQ on the backend with a complete profile and keeps the login as the app does. */
    public static Account login(Backend backend, String nickname) throws Exception {
        Map<String, Object> qq = new HashMap<>();
        qq.put("openId", "qq-" + nickname);
        qq.put("accessToken", "qq-token");
        ApiResponse<LoginBean> login = ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst();
        Account account = backend.state.byId.get(login.getData().getProfile().getUserId());
        account.profile.addProperty("nickname", nickname);
        account.profile.addProperty("gender", 1);
        login = ServiceLocator.getMessageApi().qqLogin(RequestSigner.signJsonBody(qq)).blockingFirst();
        LoginSession.getInstance().saveLogin(login.getData());
        return account;
    }

    /** Runs the main looper until value gives non-null (answers come on the backend's thread); null after 5 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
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
