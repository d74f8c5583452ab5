/*
 * Listener for music playback state changes: track start, removal, pause, reset, preparation and
 * progress.
 */
package app.chatroom2;

import com.alritec.module_base.base_api.res_data.MusicItemBean;

public interface MusicCallback {
    void onMusicStart(MusicItemBean music);

    void onMusicRemoved(MusicItemBean music);

    void onPlaybackPaused();

    void onPlaybackReset();

    void onMusicPrepared(MusicItemBean music);

    void onProgressChanged2(int currentPosition);
}
