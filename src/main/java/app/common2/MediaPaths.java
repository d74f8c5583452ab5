package app.common2;

/**
 * Upload scenes; the value is sent as the "type" of an upload or publish request.
 */
public class MediaPaths {
    public enum SceneType {
        DYNAMIC(2);

        private final int value;

        SceneType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
