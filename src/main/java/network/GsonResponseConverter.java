/*
 * Turns a Retrofit response body into an object. It reads the whole body as a string, passes it
 * through ResponseUnwrapper.unwrap and logs the result, then parses it with the adapter chosen by
 * GsonConverterFactory.
 */
package network;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.channel.LogUtil;
import app.channel.ResponseUnwrapper;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body can't be read a
        // second time.
        String unwrap = ResponseUnwrapper.unwrap(value.string());
        LogUtil.noOpLog("【Http】返回参结果：" + unwrap);
        return adapter.fromJson(unwrap);
    }
}
