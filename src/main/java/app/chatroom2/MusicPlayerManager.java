/*
 * Process-wide music controller. It holds the playlist, the current track, a playing flag and one
 * optional MusicCallback, and routes playback through ChatRoomManager. playNext and playPrevious
 * find the current track by id and choose another by the repeat mode stored in preferences. All
 * three then pass through playMusic, which updates state, starts the file, notifies the callback
 * and saves the track id. The UI learns of changes only through the callback, so a null callback
 * leaves changes unreported.
 */
package app.chatroom2;

import com.alritec.module_base.BaseApplication;
import com.alritec.module_base.base_api.res_data.MusicItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.channel.LogUtil;
import app.common.PreferenceStore;

public class MusicPlayerManager {
    public static final String MUSIC_ID_KEY = "config_music_id";
    public static final String REPEAT_MODE_KEY = "config_music_repeat_mode";

    // 播放列表
    public List<MusicItemBean> playlist = new ArrayList<>();
    public MusicItemBean currentMusic = null;
    public boolean isPlaying = false;

    /**
     * Only one listener is held: setCallback replaces any earlier one, and clearCallback drops it.
     */
    public MusicCallback callback;

    // 单例模式
    public static class SingletonHolder {
        public static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

        public static MusicPlayerManager getInstance() {
            return INSTANCE;
        }
    }

    public static MusicPlayerManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private MusicPlayerManager() {
    }

    public void setCallback(MusicCallback musicCallBack) {
        this.callback = musicCallBack;
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change the playlist.
     */
    public List<MusicItemBean> getPlaylist() {
        return playlist;
    }

    public MusicItemBean getCurrentMusic() {
        return currentMusic;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean hasCurrentMusic() {
        return currentMusic != null;
    }

    /**
     * 初始化播放列表
     */
    public void replacePlaylist(List<MusicItemBean> musicList) {
        // The UI is told the current track is gone, but currentMusic stays set, so a later
        // playNext looks for it by id in the new list.
        if (currentMusic != null && callback != null) {
            callback.onMusicRemoved(currentMusic);  // 通知UI移除当前音乐
        }

        // 清空播放列表并重新加载
        playlist.clear();
        // Elements are copied into the manager's own list, so later changes to musicList don't
        // affect it. A null list makes addAll throw NullPointerException.
        playlist.addAll(musicList);
    }

    /**
     * 添加到播放列表
     */
    public void addToPlaylist(List<MusicItemBean> newMusicList) {
        playlist.addAll(newMusicList);
    }

    /**
     * 播放指定音乐
     */
    public void playMusic(MusicItemBean music) {
        LogUtil.noOpLog("music name " + music.getName());

        // State is set before playback and before the callback, so the listener sees the new track
        // with isPlaying true.
        currentMusic = music;
        isPlaying = true;

        ChatRoomManager.getInstance().playAudioFile(currentMusic.getUrl(), false);
        ChatRoomManager.getInstance().setMusicVolume(ChatRoomManager.getInstance().getMusicVolume());

        if (callback != null) {
            callback.onMusicStart(music);
        }

        // The id is saved under MUSIC_ID_KEY on every play, including repeats of the same track.
        PreferenceStore.put(BaseApplication.getInstance().getApplicationContext(), MUSIC_ID_KEY, music.getId());
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        if (playlist.size() <= 0) {
            return;
        }

        // With no current track the first entry becomes the reference point. Mode 0 then plays
        // index 1, or index 0 again in a one-item list.
        if (currentMusic == null) {
            currentMusic = playlist.get(0);
        }

        // pos stays 0 when the current track's id is not in the list, so navigation restarts from
        // the head.
        int pos = 0;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId() == currentMusic.getId()) {
                pos = i;
                break;
            }
        }

        int repeatMode = (int) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), REPEAT_MODE_KEY, 0);
        LogUtil.noOpLog("playNextMusic " + repeatMode);

        // Mode 0 steps forward and wraps. Example: with three tracks and the current at index 2,
        // pos + 1 is 3, so index 0 plays.
        if (repeatMode == 0) {
            if (pos + 1 >= playlist.size()) {
                playMusic(playlist.get(0));
            } else {
                playMusic(playlist.get(pos + 1));
            }
        }

        // Mode 1 draws a random index on each call, and it may pick the current track again.
        if (repeatMode == 1) {
            int index = new Random().nextInt(playlist.size());
            playMusic(playlist.get(index));
        }

        // Mode 2 replays the current track. Any other stored mode plays nothing.
        if (repeatMode == 2) {
            playMusic(currentMusic);
        }
    }

    /**
     * 播放上一首
     */
    public void playPrevious() {
        if (playlist.size() <= 0) {
            return;
        }

        if (currentMusic == null) {
            currentMusic = playlist.get(0);
        }

        int pos = 0;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId() == currentMusic.getId()) {
                pos = i;
                break;
            }
        }

        int repeatMode = (int) PreferenceStore.get(BaseApplication.getInstance().getApplicationContext(), REPEAT_MODE_KEY, 0);
        LogUtil.noOpLog("playPreviousMusic " + repeatMode);

        if (repeatMode == 0) {
            // Unlike playNext, mode 0 does not wrap here: at index 0 the first track is simply
            // played again.
            if (pos - 1 >= 0) {
                playMusic(playlist.get(pos - 1));
            } else {
                playMusic(playlist.get(0));
            }
        }

        if (repeatMode == 1) {
            int index = new Random().nextInt(playlist.size());
            playMusic(playlist.get(index));
        }

        if (repeatMode == 2) {
            playMusic(currentMusic);
        }
    }

    /**
     * 暂停播放
     */
    public void pauseMusic() {
        // The flag is cleared before the callback, so listeners reading isPlaying see false.
        isPlaying = false;

        ChatRoomManager.getInstance().onDestroy();

        if (callback != null) {
            callback.onPlaybackPaused();
        }
    }

    public void stopMusic() {
        isPlaying = false;

        ChatRoomManager.getInstance().onStart();

        if (callback != null) {
            callback.onPlaybackReset();
        }
    }

    public void resumeMusic() {
        isPlaying = true;

        ChatRoomManager.getInstance().onStop();

        if (callback != null) {
            callback.onMusicStart(currentMusic);
        }
    }

    /**
     * 跳转到指定位置
     */
    public void seekTo(int position) {
    }

    /**
     * 重置播放器
     */
    public void resetPlayer() {
        // Clears the state without calling ChatRoomManager or the callback. A later resumeMusic
        // would then report a null track to the listener.
        isPlaying = false;
        currentMusic = null;
    }
}
