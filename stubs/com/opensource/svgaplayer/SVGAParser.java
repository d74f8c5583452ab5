// Stand-in for SVGAPlayer's SVGAParser (not served): fetches an animation file from a URL or the assets off the main thread and hands back an SVGAVideoEntity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Gets the sound files of an animation when it plays; the stand-in plays no sound. */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(final URL url, ParseCompletion callback, PlayCallback playCallback) {
        decode(url.toString(), url::openStream, callback);
    }

    public void decodeFromAssets(final String name, ParseCompletion callback, PlayCallback playCallback) {
        decode(name, () -> context.getAssets().open(name), callback);
    }

    private void decode(final String name, final Source source, final ParseCompletion callback) {
        IO.execute(() -> {
            try (InputStream in = source.open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // The bytes are only counted, not parsed, so any readable source reports
                // onComplete, whereas SVGAPlayer calls onError when it cannot decode the data.
                final SVGAVideoEntity entity = new SVGAVideoEntity(name, out.size());
                main.post(() -> callback.onComplete(entity));
            } catch (IOException | RuntimeException e) {
                main.post(callback::onError);
            }
        });
    }
}
