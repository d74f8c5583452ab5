/*
 * Uploads a local file in two steps. uploadImage and the two shorter uploadFile overloads end in
 * the full uploadFile, which asks the account API for a token. On success put sends the file by
 * HTTP PUT on OkHttp's thread. Both outcomes of the PUT are posted to the main thread through a
 * shared Handler. The client and handler live in the single shared instance.
 */
package app.chatroom2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alritec.module_base.base_api.net.CommonBaseObserver;
import com.alritec.module_base.base_api.res_data.QiNiuTokenBean;
import com.alritec.module_network.bean.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import app.channel.RequestSigner;
import app.network.ResponseCallback;
import app.service.ServiceLocator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file to the app's file storage: asks the server for an upload token of the
 * scene type, puts the file under a new key at the upload address, and answers the stored file's
 * url (domain + key) on the main thread. The context must be a LifecycleOwner (an activity).
 */
public class ImageUploader {
    private static final ImageUploader INSTANCE = new ImageUploader();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure();
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void uploadImage(Context context, String localPath, int type, UploadCallback callback) {
        uploadFile(context, localPath, type, callback);
    }

    public void uploadFile(Context context, String localPath, int type, UploadCallback callback) {
        String name = new File(localPath).getName();
        // The suffix is taken from the last dot of the file name only, e.g. "/data/a.b/photo.jpg"
        // gives ".jpg", and a name without a dot gives "".
        uploadFile(context, localPath, type, callback, name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
    }

    /** Stores the file under a new key ending in suffix (such as ".m4a"). */
    public void uploadFile(Context context, String localPath, int type, UploadCallback callback, String suffix) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        // The cast throws for a context that is not a LifecycleOwner. The observer is bound to
        // that lifecycle, so LiveData drops it once the owner is destroyed.
        ServiceLocator.getAccountApi().getQiNiuToken(RequestSigner.signJsonBody(params)).observe((LifecycleOwner) context,
                new CommonBaseObserver<>(new ResponseCallback<ApiResponse<QiNiuTokenBean>>() {
                    @Override
                    public void onFail(String errorMsg) {
                        // The base handling runs before the caller hears of the failure.
                        super.onFail(errorMsg);
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(ApiResponse<QiNiuTokenBean> response) {
                        put(response.getData(), new File(localPath), suffix, callback);
                    }
                }));
    }

    private void put(QiNiuTokenBean token, File file, String suffix, UploadCallback callback) {
        // 32 hex characters from a random UUID with the dashes removed, then the suffix, e.g.
        // "…c9.jpg".
        String key = UUID.randomUUID().toString().replace("-", "") + suffix;
        // The key is appended straight to the upload address, which must therefore end where a key
        // can follow; the body is the file sent as raw bytes.
        Request request = new Request.Builder()
                .url(token.getUploadUrl() + key)
                .header("Authorization", "UpToken " + token.getToken())
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(callback::onFailure);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The status is read before close, which frees the connection; the body is never
                // read.
                boolean ok = response.isSuccessful();
                response.close();
                main.post(() -> {
                    if (ok) {
                        // The url is the domain joined directly to the key, with no separator
                        // added.
                        callback.onSuccess(token.getDomain() + key);
                    } else {
                        callback.onFailure();
                    }
                });
            }
        });
    }
}
