/*
 * Binds music items into a list where each row shows a 1-based number and the track name, marks
 * the row selected while its item is playing, and forwards row taps to the optional listener set
 * through setMusicClickListener.
 */
package com.alritec.room;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritec.module_base.base_api.res_data.MusicItemBean;
import com.alritec.module_base.base_util.BaseViewHolderEx;

import org.jetbrains.annotations.NotNull;

public class MusicItemAdapter extends BaseQuickAdapter<MusicItemBean, BaseViewHolderEx> {
    public OnMusicClickListener musicClickListener = null;

    public MusicItemAdapter() {
        super(R.layout.room_item_music);
    }

    @Override
    public void convert(@NotNull BaseViewHolderEx baseViewHolderEx, MusicItemBean item) {
        // Position comes from the item's place in the adapter data, so the first item (position 0)
        // is shown as "1." followed by its name.
        int position = getItemPosition(item);
        baseViewHolderEx.setText(R.id.music_title, (position + 1) + "." + item.getName());
        baseViewHolderEx.findView(R.id.music_title).setSelected(item.isPlaying());

        baseViewHolderEx.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(musicClickListener != null) musicClickListener.onMusicClick(item);
            }
        });
    }

    public void setMusicClickListener(OnMusicClickListener musicClickListener) {
        this.musicClickListener = musicClickListener;
    }

    public interface OnMusicClickListener {
        void onMusicClick(MusicItemBean item);
    }
}
