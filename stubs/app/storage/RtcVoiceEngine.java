// Stand-in for the Agora RTC voice engine behind AgoraEngineHolder: no audio device or RTC server; it keeps the channel state and reports what it can hear, which is silence; a mixed music file is kept as its state (file, playing or paused, position by the clock, volume).
package app.storage;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcVoiceEngine {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AgoraEngineHolder.SpeakersListener speakListener;
    private String channelId;
    private String speakerTag;
    private boolean channelClosed;
    private boolean localAudioMuted;
    private String mixingFile;
    private boolean mixingRepeat;
    private boolean mixingPlaying;
    private long mixingPlayedMillis;
    private long mixingResumedAt;
    private int mixingVolume = 100;

    public void joinChannel(String channelId, String token, String uid) {
        this.channelId = channelId;
        reportSpeakers();
    }

    public void leaveChannel() {
        channelId = null;
        speakerTag = null;
    }

    public void muteLocalAudio(boolean muted) {
        localAudioMuted = muted;
        reportSpeakers();
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void enableLocalAudio(boolean enabled) {
        reportSpeakers();
    }

    public void setChannelClosed(boolean closed) {
        channelClosed = closed;
    }

    /** Starts reporting the local speaker's volume under this key. */
    public void setSpeakerTag(String tag) {
        speakerTag = tag;
        reportSpeakers();
    }

    public void stopSpeakerMonitor() {
        speakerTag = null;
    }

    /** Starts mixing the file into the channel's audio from its beginning. */
    public void startAudioMixing(String file, boolean repeat) {
        mixingFile = file;
        mixingRepeat = repeat;
        mixingPlayedMillis = 0;
        mixingPlaying = true;
        mixingResumedAt = SystemClock.uptimeMillis();
    }

    public void pauseAudioMixing() {
        if (mixingPlaying) {
            mixingPlayedMillis = getAudioMixingCurrentPosition();
            mixingPlaying = false;
        }
    }

    public void resumeAudioMixing() {
        if (mixingFile != null && !mixingPlaying) {
            mixingPlaying = true;
            mixingResumedAt = SystemClock.uptimeMillis();
        }
    }

    public void stopAudioMixing() {
        mixingFile = null;
        mixingPlaying = false;
        mixingPlayedMillis = 0;
    }

    public void adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
    }

    /** The file being mixed (playing or paused), or null. */
    public String getAudioMixingFile() {
        return mixingFile;
    }

    public boolean isAudioMixingPlaying() {
        return mixingPlaying;
    }

    /** Milliseconds played: the file has no decoder here, so time runs on while it plays. */
    public long getAudioMixingCurrentPosition() {
        return mixingPlayedMillis + (mixingPlaying ? SystemClock.uptimeMillis() - mixingResumedAt : 0);
    }

    public void setSpeakListener(AgoraEngineHolder.SpeakersListener listener) {
        speakListener = listener;
    }

    /** Reports the monitored local speaker as a JSON map of key to volume; without a microphone the volume is 0. */
    private void reportSpeakers() {
        if (speakListener == null || channelId == null || speakerTag == null || channelClosed) {
            return;
        }
        JSONObject speakers = new JSONObject();
        try {
            speakers.put(speakerTag, 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AgoraEngineHolder.SpeakersListener listener = speakListener;
        handler.post(() -> listener.onSpeakers(speakers.toString()));
    }
}
