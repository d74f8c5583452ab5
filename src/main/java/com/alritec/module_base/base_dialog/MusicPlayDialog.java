/*
 * Shows a bottom sheet that controls background music for the track passed in at construction. The
 * volume bar reads and writes the volume held by ChatRoomManager. Play, stop, next and previous go
 * to MusicPlayerManager, whose isPlaying state decides both the play button's selected look and
 * what a tap does. The repeat mode lives in PreferenceStore under config_music_repeat_mode as 0, 1
 * or 2: bindView only shows its icon, and cycleRepeatMode advances it.
 */
package com.alritec.module_base.base_dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.R;
import com.alritec.module_base.base_api.res_data.MusicItemBean;
import com.alritec.module_base.widget.CircularProgressButton;

import app.chatroom2.MusicPlayerManager;
import app.chatroom2.ChatRoomManager;

import app.common.PreferenceStore;

/**
 * 音乐播放弹窗
 */
public class MusicPlayDialog extends BaseBottomDialog {

    /**
     * The track started by the play button and whose name fills the title; it must be non-null
     * before bindView, which calls getName on it.
     */
    public MusicItemBean bean;
    public TextView nameText;
    public ImageView playButton, nextButton, prevButton, repeatModeButton;
    public SeekBar volumeSeekBar;
    public CircularProgressButton progressButton;

    public MusicPlayDialog(MusicItemBean bean) {
        this.bean = bean;
    }

    /**
     * 布局文件
     */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_record_great_god;
    }

    /**
     * 与布局文件绑定
     */
    @Override
    public void bindView(View contentView) {
        nameText = contentView.findViewById(R.id.tvName);
        playButton = contentView.findViewById(R.id.ivPlay);
        volumeSeekBar = contentView.findViewById(R.id.bgm_volume_seekbar);
        nextButton = contentView.findViewById(R.id.iv_next);
        prevButton = contentView.findViewById(R.id.iv_pre);
        repeatModeButton = contentView.findViewById(R.id.repeat_mode_btn);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so any progress change, including one made from code, is
                // passed on as the new music volume.
                ChatRoomManager.getInstance().setMusicVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Set after the listener is attached, so when the stored volume differs from the bar's
        // starting progress the same value is also written back to ChatRoomManager.
        volumeSeekBar.setProgress(ChatRoomManager.getInstance().getMusicVolume());

        // The selected state copies MusicPlayerManager only while the sheet is built; afterwards
        // only this sheet's own play taps change it.
        if (MusicPlayerManager.getInstance().isPlaying()) {
            playButton.setSelected(true);
        } else {
            playButton.setSelected(false);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button state is flipped before the manager call, and resuming always starts
                // bean rather than whichever track played last.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    playButton.setSelected(false);
                    MusicPlayerManager.getInstance().stopMusic();
                } else {
                    playButton.setSelected(true);
                    MusicPlayerManager.getInstance().playMusic(bean);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and previous change the track inside MusicPlayerManager but leave nameText
                // and the play button untouched.
                MusicPlayerManager.getInstance().playNext();
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayerManager.getInstance().playPrevious();
            }
        });
        nameText.setText(bean.getName());
        // Opening the dialog shows the stored mode's icon (as cycleRepeatMode maps it) and leaves
        // the mode as it is; only a tap advances it.
        int mode = (int) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 0);
        // Stored 1 shows random and 2 shows once; 0, an unset preference (default 0) and any other
        // number show repeat-all.
        repeatModeButton.setImageResource(mode == 1 ? R.drawable.room_icon_music_repeat_random
                : mode == 2 ? R.drawable.room_icon_music_repeat_once : R.drawable.room_icon_music_repeat_all);
        repeatModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleRepeatMode();
            }
        });
    }

    /**
     * The mode is read once into a local, so although the three checks are separate ifs only one
     * can match: 0 becomes 1 (random), 1 becomes 2 (once) and 2 becomes 0 (all), with the icon set
     * to the new mode. A stored value outside 0 to 2 matches none and leaves both icon and
     * preference unchanged.
     */
    public final void cycleRepeatMode() {
        int mode = (int) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 0);
        if (mode == 0) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_random);
            PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 1);
        }
        if (mode == 1) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_once);
            PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 2);
        }
        if (mode == 2) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_all);
            PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 0);
        }
    }
}
