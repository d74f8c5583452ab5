package app.chatroom2;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event bus: one MutableLiveData channel per key, created on first use. A late observer
 * gets the last value that was posted on its channel.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return (MutableLiveData<T>) channel;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    public <T> MutableLiveData<T> withType(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> MutableLiveData<T> getChannel(String key, Class<T> type) {
        return with(key, type);
    }

    public MutableLiveData<Object> getChannel(String key) {
        return with(key);
    }

    public MutableLiveData<Object> get(String key) {
        return with(key);
    }
}
