/*
 * Bottom sheet that lists room music loaded page by page from the server and hands each page to
 * MusicPlayerManager as its playlist. It also controls play and stop, next and previous, volume
 * and repeat mode. The dialog registers itself as the manager's callback in bindView and clears it
 * in onDestroy. Between those two calls, playback events rebuild the list with a playing flag so
 * the adapter highlights the current track. Pull-to-refresh reloads page 1 and replaces the
 * playlist, while load-more fetches the next page and appends it. Repeat mode is stored as a
 * preference value of 0, 1 or 2; it is read for the icon at start and cycled on each tap.
 */
package com.alritec.room;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.MusicBean;
import com.alritec.module_base.base_api.res_data.MusicItemBean;
import com.alritec.module_base.base_dialog.BaseBottomDialog;
import com.alritec.module_network.bean.ApiResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.service.ServiceLocator;

import app.chatroom2.ChatRoomManager;
import app.chatroom2.MusicCallback;
import app.chatroom2.MusicPlayerManager;

import common.EmptyViewUtil;
import app.common.MusicLoader;
import app.common.PreferenceStore;

import app.channel.LogUtil;
import app.channel.RequestSigner;

import app.network.ResponseCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import toast.ToastUtils2;

public class MusicDialog extends BaseBottomDialog implements MusicCallback, OnRefreshLoadMoreListener {
    public RecyclerView musicList;
    public SmartRefreshLayout refreshLayout;
    public MusicItemAdapter adapter;
    /**
     * Next page to request. After each successful load it is one past the page received; for
     * example, a refresh loads page 1 and leaves 2.
     */
    public int page = 1;
    public ImageView playButton;
    /**
     * Last track reported by the player through onMusicStart or onMusicRemoved. The play button
     * does nothing while this is null.
     */
    public MusicItemBean currentMusic;
    public ImageView nextButton;
    public ImageView prevButton;
    public ImageView repeatModeButton;

    public TextView nameText;

    public SeekBar volumeSeekBar;

    @Override
    public int getLayoutRes() {
        return R.layout.room_ac_music;
    }

    @Override
    public void bindView(View inflate) {
        musicList = inflate.findViewById(R.id.recyclerView);
        refreshLayout = inflate.findViewById(R.id.smartRefreshLayout);
        playButton = inflate.findViewById(R.id.ivPlay);
        volumeSeekBar = inflate.findViewById(R.id.bgm_volume_seekbar);
        nextButton = inflate.findViewById(R.id.iv_next);
        prevButton = inflate.findViewById(R.id.iv_pre);
        repeatModeButton = inflate.findViewById(R.id.repeat_mode_btn);
        nameText = inflate.findViewById(R.id.tvName);
        // Registered before the first load so that playback events during this dialog reach it;
        // onDestroy clears it again.
        MusicPlayerManager.getInstance().setCallback(this);
        adapter = new MusicItemAdapter();
        musicList.setLayoutManager(new LinearLayoutManager(getContext()));
        musicList.setAdapter(adapter);
        View emptyView = EmptyViewUtil.createEmptyView(getContext(), "还没有音乐");
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        adapter.setMusicClickListener(new MusicItemAdapter.OnMusicClickListener() {
            @Override
            public void onMusicClick(MusicItemBean musicItem) {
                // A tap only asks the player to start the track. The list and name are updated
                // when the player calls onMusicStart back.
                MusicPlayerManager.getInstance().playMusic(musicItem);
            }
        });

        // The loading state stays until onFinish of the request calls showSuccess.
        showLoading(refreshLayout);
        loadMusic(1);

        // 设置音量监听器
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is forwarded. Because this listener is attached before the
                // setProgress call below, restoring the stored volume also pushes it back to
                // ChatRoomManager.
                ChatRoomManager.getInstance().setMusicVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        volumeSeekBar.setProgress(ChatRoomManager.getInstance().getMusicVolume());
        // Reflects the player's current state when the dialog opens, because a track may already
        // be playing.
        if (MusicPlayerManager.getInstance().isPlaying()) {
            playButton.setSelected(true);
        } else {
            playButton.setSelected(false);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the player has reported a track there is nothing to resume, so the tap is
                // ignored.
                if (currentMusic==null){
                    return;
                }
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    MusicPlayerManager.getInstance().stopMusic();
                } else {
                    MusicPlayerManager.getInstance().playMusic(currentMusic);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayerManager.getInstance().playNext();
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayerManager.getInstance().playPrevious();
            }
        });
        updateRepeatModeIcon();
        repeatModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRepeatMode();
            }
        });
    }

    /**
     * Cycles the stored mode 0→1→2→0 and shows the icon for the new mode. The three ifs all test
     * the value read before writing, so only one of them fires per tap. A stored value outside
     * 0..2 matches none of them and leaves both the mode and the icon unchanged.
     */
    public final void changeRepeatMode() {
        Context applicationContext = BaseApplication.getInstance().getApplicationContext();
        Integer defaultMode = 0;
        int repeatMode = (Integer) PreferenceStore.get(applicationContext, "config_music_repeat_mode", defaultMode);
        LogUtil.noOpLog("changeMode " + repeatMode);
        if (repeatMode == 0) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_random);
            PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 1);
        }
        if (repeatMode == 1) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_once);
            PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 2);
        }
        if (repeatMode == 2) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_all);
            PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", defaultMode);
        }
    }

    /**
     * The page parameter shadows the field; it selects both the request and, in onSuccess, whether
     * to replace or append.
     */
    public final void loadMusic(int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        ServiceLocator.getGiftRecordApi().getRoomMusic(RequestSigner.signJsonBody(params))
                .observe(this, new CommonBaseObserver<>(
                        new ResponseCallback<ApiResponse<MusicBean>>() {
                            @Override
                            public boolean showErrorMsg() {
                                return false;
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                ToastUtils2.showToast(getContext(), msg);
                            }

                            @Override
                            public void onFinish() {
                                // Stops both the refresh and the load-more indicators, because the
                                // same request serves pull-to-refresh and load-more.
                                super.onFinish();
                                showSuccess();
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }

                            @Override
                            public void onSuccess(ApiResponse<MusicBean> data) {
                                // Page 1 replaces both the adapter data and the playlist, so a
                                // refresh does not duplicate tracks; later pages append to both.
                                // The field is then advanced; for example, loading page 3 leaves
                                // it at 4.
                                if (page == 1) {
                                    MusicDialog.this.page = 1;
                                    adapter.setNewInstance(data.getData().getList());
                                    MusicPlayerManager.getInstance().replacePlaylist(data.getData().getList());
                                } else {
                                    adapter.addData(data.getData().getList());
                                    MusicPlayerManager.getInstance().addToPlaylist(data.getData().getList());
                                }
                                MusicDialog.this.page++;

                            }
                        }));
    }

    /**
     * Loads tracks from the device instead of the server, replacing the list and playlist. It
     * resets page to 1, so a later load-more requests server page 1, whose result replaces these
     * items.
     */
    public final void loadLocalMusic() {
        showLoadingDialog();
        // 加载本地音乐
        MusicLoader.loadMusicList(getContext(), new MusicLoader.OnMusicLoadedListener() {
            @Override
            public void onMusicLoaded(ArrayList<MusicItemBean> musicItems) {
                dismissLoadingDialog();
                adapter.setNewInstance(musicItems);
                MusicPlayerManager.getInstance().replacePlaylist(musicItems);
                page = 1;
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the field, which onSuccess already advanced past the last loaded page.
        loadMusic(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMusic(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the player's callback so later playback events no longer reach this
        // dialog's views.
        MusicPlayerManager.getInstance().clearCallback();
    }

    public final void updateRepeatModeIcon() {
        // Maps the stored mode to its icon: 0 shows the repeat-all icon, 1 the random icon and 2
        // the repeat-once icon. This is the same mapping changeRepeatMode applies after switching.
        int repeatMode = (Integer) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), "config_music_repeat_mode", 0);
        LogUtil.noOpLog("changeMode " + repeatMode);
        if (repeatMode == 1) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_random);
        }
        if (repeatMode == 2) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_once);
        }
        if (repeatMode == 0) {
            repeatModeButton.setImageResource(R.drawable.room_icon_music_repeat_all);
        }
    }

    @Override
    public void onProgressChanged2(int progress) {

    }

    @Override
    public void onMusicPrepared(MusicItemBean musicItem) {

    }

    @Override
    public void onMusicStart(MusicItemBean musicItem) {
        // Marks as playing only the playlist item whose id equals the started track, clears the
        // rest, and rebuilds the adapter from the manager's playlist, so the flags cover items
        // from every loaded page.
        currentMusic = musicItem;
        nameText.setText(musicItem.getName());
        playButton.setSelected(true);
        List<MusicItemBean> items = new ArrayList<>();
        for (MusicItemBean item : MusicPlayerManager.getInstance().getPlaylist()) {
            item.setPlaying(false);
            if (item.getId() == musicItem.getId()) {
                item.setPlaying(true);
            }
            items.add(item);
        }
        adapter.setNewInstance(items);
    }

    @Override
    public void onMusicRemoved(MusicItemBean musicItemBean) {
        // Works like onMusicStart, except that the reported item's flag and the play button follow
        // isPlaying, since a removal can leave nothing playing.
        currentMusic = musicItemBean;
        nameText.setText(musicItemBean.getName());
        List<MusicItemBean> items = new ArrayList<>();
        for (MusicItemBean item : MusicPlayerManager.getInstance().getPlaylist()) {
            item.setPlaying(false);
            if (item.getId() == musicItemBean.getId()) {
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    item.setPlaying(true);
                    playButton.setSelected(true);
                } else {
                    item.setPlaying(false);
                    playButton.setSelected(false);
                }
            }
            items.add(item);
        }
        adapter.setNewInstance(items);
    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onPlaybackReset() {
        // Clears the play button and every item's playing flag, then redraws the list from the
        // manager's playlist.
        playButton.setSelected(false);
        List<MusicItemBean> items = new ArrayList<>();
        for (MusicItemBean item : MusicPlayerManager.getInstance().getPlaylist()) {
            item.setPlaying(false);
            items.add(item);
        }
        adapter.setNewInstance(items);
    }
}
