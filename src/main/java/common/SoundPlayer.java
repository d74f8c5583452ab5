package common;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice clip at a time; the callback hears true when the clip has played to its end
 * and false when it cannot be played.
 */
public class SoundPlayer {
    public interface PlayCallback {
        void onResult(Boolean success);
    }

    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Stops any clip that is playing and starts the one at path (a file or a URL). */
    public void play(String path, PlayCallback callback) {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(MediaPlayer::start);
        mp.setOnCompletionListener(p -> {
            release();
            callback.onResult(true);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            callback.onResult(false);
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            release();
            callback.onResult(false);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
