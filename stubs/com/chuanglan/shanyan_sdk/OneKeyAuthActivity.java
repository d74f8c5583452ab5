// Stand-in for the ShanYan one-key login SDK's authorisation page: the masked number, the agreement box, the login button and the app's custom views.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import util.PrefsUtil;

/**
 * Custom views are stacked in order below the login button in this stub, unlike the SDK, which
 * places each one on its page by that view's own layout parameters.
 */
public class OneKeyAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        ShanYanUIConfig config = manager.authThemeConfig != null ? manager.authThemeConfig : new ShanYanUIConfig.Builder().build();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setText(PrefsUtil.getString(this, "number", ""));
        page.addView(number);
        CheckBox privacy = new CheckBox(this);
        privacy.setText("同意用户协议和隐私协议");
        privacy.setChecked(config.privacyState);
        page.addView(privacy);
        Button login = new Button(this);
        login.setText(config.logBtnText);
        login.setOnClickListener(v -> {
            if (!privacy.isChecked()) {
                Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
                return;
            }
            manager.login();
        });
        page.addView(login);
        for (View view : config.customViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            page.addView(view);
        }
        setContentView(page);
        manager.onAuthPageShown(this);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().cancel();
    }
}
