package utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import appprovider.AppContext;

/**
 * Records one voice clip at a time from the microphone into the app's cache (AAC in an .m4a file)
 * and plays it back. The recording callback hears true when a clip was recorded, false when the
 * recorder failed; the playback callback hears true when the clip has played to its end.
 */
public class VoiceRecorder {
    public interface ResultCallback {
        void onResult(Boolean success);
    }

    private static final VoiceRecorder INSTANCE = new VoiceRecorder();

    private MediaRecorder recorder;
    private ResultCallback recordCallback;
    private MediaPlayer player;
    private String path = "";
    private long startTime;
    private long duration;

    public static VoiceRecorder getInstance() {
        return INSTANCE;
    }

    /** Starts a new clip; it stops by itself after maxSeconds. */
    public void startRecording(ResultCallback callback, int maxSeconds) {
        stopRecording();
        File file = new File(AppContext.getApplication().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        path = file.getAbsolutePath();
        duration = 0;
        recordCallback = callback;
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(path);
            r.setMaxDuration(maxSeconds * 1000);
            r.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording();
                }
            });
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            finishRecording(false);
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        MediaRecorder r = recorder;
        recorder = null;
        duration = SystemClock.elapsedRealtime() - startTime;
        boolean ok = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            // stop fails when no audio was captured
            ok = false;
        }
        r.release();
        finishRecording(ok);
    }

    private void finishRecording(boolean ok) {
        ResultCallback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            callback.onResult(ok);
        }
    }

    /** The file of the last clip. */
    public String getPath() {
        return path;
    }

    /** Length of the last clip in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void startPlayback(String path, ResultCallback callback) {
        stopPlayback();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(p -> {
            stopPlayback();
            callback.onResult(true);
        });
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (IOException | RuntimeException e) {
            stopPlayback();
            callback.onResult(false);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
