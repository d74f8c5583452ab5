/*
 * Adapts Retrofit calls into LiveData that sends its request once, when first observed, and posts
 * the result. The factory supplies the response type and whether failures are wrapped as
 * ApiResponse. adapt() then passes that flag to a new LiveDataCall.
 */
package app.network;

import androidx.lifecycle.LiveData;

import com.alritec.module_network.bean.ApiResponse;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<T> implements CallAdapter<T, LiveData<T>> {

    public Type responseType;
    public boolean isApiResponse;

    public LiveDataCallAdapter(Type responseType, boolean isApiResponse) {
        this.responseType = responseType;
        this.isApiResponse = isApiResponse;
    }

    @Override
    public LiveData<T> adapt(Call<T> call) {
        // Each adapted call gets its own LiveData and its own started flag.
        return new LiveDataCall<>(call, isApiResponse);
    }

    @Override
    public Type responseType() {
        return responseType;
    }


    public static class LiveDataCall<T> extends LiveData<T> {

        public final Call<T> call;
        public AtomicBoolean started = new AtomicBoolean(false);
        public boolean apiResponse;

        public LiveDataCall(Call<T> call, boolean apiResponse) {
            this.call = call;
            this.apiResponse = apiResponse;
        }

        @Override
        public void onActive() {
            super.onActive();

            // compareAndSet lets only the first activation enqueue the call. Later re-activations
            // keep the last posted value and send no new request.
            if (started.compareAndSet(false, true)) {
                call.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        // postValue works from a background thread. A missing body is posted as
                        // null.
                        T t = response.body();
                        postValue(t);
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        // 失败时按 ApiResponse 形式或直接以错误信息回传
                        if (apiResponse) {
                            // Timeouts and unknown hosts get fixed messages, and other errors keep
                            // their own message. The code is always 1.
                            if (t instanceof SocketTimeoutException) {
                                postValue((T) new ApiResponse<>(1, "网络连接超时"));
                            } else if (t instanceof UnknownHostException) {
                                postValue((T) new ApiResponse<>(1, "网络连接不可用，请稍后重试"));
                            } else {
                                postValue((T) new ApiResponse<>(1, t.getMessage()));
                            }
                        } else {
                            // The message text itself is posted, which fits LiveData<String> as
                            // declared in ApiService.
                            postValue((T) t.getMessage());
                        }
                    }
                });
            }
        }

    }
}
