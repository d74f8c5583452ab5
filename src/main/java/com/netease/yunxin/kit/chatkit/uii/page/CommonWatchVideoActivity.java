/*
 * Lays out a VideoView centred on a black FrameLayout, starts it on the URL from the intent, and
 * closes the screen on a tap outside the video.
 */
package com.netease.yunxin.kit.chatkit.uii.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Full-screen player of one video URL; the duration in seconds comes with it for display.
 * RouterNavigator.openCommonWatch opens it by its route, with the same extras.
 */
@Route(path = "/module_mine/Commonwatch")
public class CommonWatchVideoActivity extends AppCompatActivity {
    /**
     * Keys shared by launch and onCreate. A caller that fills the extras itself must use these
     * exact strings.
     */
    private static final String EXTRA_URL = "EXT_MESSAGE_VIDEO_KEY_path";
    private static final String EXTRA_SEC = "EXT_MESSAGE_VIDEO_KEY_sec";

    public static void launch(Context context, String url, int sec) {
        Intent intent = new Intent(context, CommonWatchVideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SEC, sec);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Taps on the black area close the screen. Taps on the video go to the VideoView, which
        // shows the controller instead.
        root.setOnClickListener(v -> finish());
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL the screen stays black, and only a tap closes it.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}
