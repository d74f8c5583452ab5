/*
 * Supplies LiveDataCallAdapter for Retrofit methods that return LiveData and declines all others.
 */
package app.network;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.alritec.module_network.bean.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        //判断类型是否为LiveData
        if (getRawType(type) != LiveData.class) {
            // Null tells Retrofit to try its next adapter factory.
            return null;
        }
        //取 LiveData 的泛型参数
        Type observableType = getParameterUpperBound(0, (ParameterizedType) type);
        // For example, LiveData<ApiResponse<User>> gives ApiResponse here, so failures are
        // wrapped. LiveData<String> gives String, so failures are posted as plain text.
        Class<?> rawObservableType = getRawType(observableType);

        Log.e("TAG", "rawType = " + rawObservableType.toString());
        //泛型为 ApiResponse 时，失败信息包装成 ApiResponse 返回
        boolean aClass = rawObservableType == ApiResponse.class;

        // A type without generic parameters is only logged, and the adapter is still returned.
        if (!(observableType instanceof ParameterizedType)) {
            Log.e("TAG", "rawType = resource must be parameterized" + rawObservableType.toString());
        }

        return new LiveDataCallAdapter<>(observableType, aClass);
    }
}
