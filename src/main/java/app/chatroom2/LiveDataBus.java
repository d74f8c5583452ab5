package app.chatroom2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event bus: one MutableLiveData channel per key, created on first use. A late observer
 * gets only later values, except on a kept channel, which hands it the last value posted.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    /** The channels whose last value a later screen reads: the device id once set, and a search text. */
    private static final java.util.Set<String> KEPT = new java.util.HashSet<>(java.util.Arrays.asList("LiveDataBus_DEVICE_INIT", "LiveDataBus_DOWN_SEARCH_CONTENT"));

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
            channel = KEPT.contains(key) ? new MutableLiveData<>() : new EventChannel<>();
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

    /** A channel whose observers get only the values set after they started observing. */
    private static class EventChannel<T> extends MutableLiveData<T> {
        private int sets;

        @Override
        public void setValue(T value) {
            sets++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            int seen = sets;
            super.observe(owner, value -> {
                if (sets != seen) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
