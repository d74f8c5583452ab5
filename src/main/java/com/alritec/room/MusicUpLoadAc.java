/*
 * Screen that shows a URL in a text view; tapping the text opens whatever it currently holds
 * through WebLauncher, with this activity as the context.
 */
package com.alritec.room;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alritec.module_base.base_ac.BaseAc;

import common.WebLauncher;

public class MusicUpLoadAc extends BaseAc {
    @BindView(R2.id.tvUrl) public TextView tvUrl;

    /**
     * Launches this screen with a plain explicit intent from the given context; no extras are
     * passed.
     */
    public static void start(Context ctx) {
        Intent it = new Intent(ctx, MusicUpLoadAc.class);
        ctx.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_music_upload;
    }

    @Override
    public void initViews() {
        super.initViews();

        tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLauncher.openUrl(MusicUpLoadAc.this, tvUrl.getText().toString());
            }
        });
    }
}
