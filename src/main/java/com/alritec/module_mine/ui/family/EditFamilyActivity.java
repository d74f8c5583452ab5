/*
 * startEdit packs the family's id, texts, cover, leader name and ownership flag into extras.
 * initViews fills the form from those extras, and save sends the trimmed texts with the family id
 * to updateFamily. The screen closes only after the server reports success.
 */
package com.alritec.module_mine.ui.family;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritec.module_base.base_ac.BaseAc;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_mine.R;
import com.alritec.module_network.bean.ApiResponse;

import java.util.Map;

import app.channel.RequestSigner;
import app.common.ImageLoader;
import app.common.ScreenUtils;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import toast.ToastUtils2;

/**
 * Edits a family's name and announcement; only its owner may rename it.
 */
public class EditFamilyActivity extends BaseAc {

    /**
     * owner is boxed; null is stored as false, so the caller gets a read-only name field.
     */
    public static void startEdit(Context context, String familyId, String title, String cover,
                                 String announcement, String leaderName, Boolean owner) {
        Intent intent = new Intent(context, EditFamilyActivity.class);
        intent.putExtra("familyId", familyId);
        intent.putExtra("title", title);
        intent.putExtra("cover", cover);
        intent.putExtra("announcement", announcement);
        intent.putExtra("leaderName", leaderName);
        intent.putExtra("owner", Boolean.TRUE.equals(owner));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_family;
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // Shows the cover as a 70dp circle; the leader name is display only.
        ImageLoader.getInstance().loadCircleSized((ImageView) findViewById(R.id.iv_icon), intent.getStringExtra("cover"), ScreenUtils.dp2px(70));
        ((TextView) findViewById(R.id.tv_leader)).setText(intent.getStringExtra("leaderName"));
        EditText titleView = findViewById(R.id.et_family_name);
        EditText announcementView = findViewById(R.id.et_announcement);
        titleView.setText(intent.getStringExtra("title"));
        // The name field is disabled, not hidden, so save still reads and sends the current title
        // when a non-owner saves.
        titleView.setEnabled(intent.getBooleanExtra("owner", false));
        announcementView.setText(intent.getStringExtra("announcement"));
        // familyId is read from the intent at each tap, and both texts are trimmed before sending.
        findViewById(R.id.tv_save).setOnClickListener(v -> save(intent.getStringExtra("familyId"),
                titleView.getText().toString().trim(), announcementView.getText().toString().trim()));
    }

    /**
     * Sends all three values whether or not they changed.
     */
    private void save(String familyId, String title, String announcement) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("familyId", familyId);
        params.put("title", title);
        params.put("announcement", announcement);
        ServiceLocator.getRoomApi().updateFamily(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(new ResponseCallback<ApiResponse<Boolean>>() {
                    // Only success is handled here, so after a failed request the activity stays
                    // open with the edits in place.
                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        ToastUtils2.show(EditFamilyActivity.this, "保存成功");
                        finish();
                    }
                }));
    }
}
