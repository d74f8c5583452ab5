package app.storage;

import androidx.annotation.Nullable;

/**
 * Holds the app's one RTC voice engine, which the room manager drives.
 */
public class AgoraEngineHolder {

    public static final RtcVoiceEngine engine = new RtcVoiceEngine();

    /**
     * Receives the speaking volumes as a JSON map of speaker key to volume.
     */
    public interface SpeakersListener {
        void onSpeakers(@Nullable String speakersJson);
    }
}
