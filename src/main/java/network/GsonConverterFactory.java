/*
 * Plugs Gson into Retrofit for response bodies. For each declared return type,
 * responseBodyConverter looks up a Gson TypeAdapter and wraps it in a GsonResponseConverter, which
 * unwraps the body and parses it. The factory overrides only response conversion.
 */
package network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.GsonBuilder;

import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;
    /**
     * Each call builds a new parser from a GsonBuilder, so factories share no parser instance.
     */
    public static GsonConverterFactory createDefault() {
        return create(new GsonBuilder().create());
    }
    /**
     * Fails fast with a NullPointerException carrying the message "gson == null" when given a null
     * Gson.
     */
    public static GsonConverterFactory create(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }
    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A raw TypeAdapter lets one converter class serve whatever type Retrofit asks for.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }
}
