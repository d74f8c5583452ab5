package network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import json.JsonParser;
import json.ModuleRouter;
import json.SecurityPrefs;

import reflect.TypeReference;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    public final JsonParser gson;
    /**
     * Each call builds a new parser from SecurityPrefs, so factories share no parser instance.
     */
    public static GsonConverterFactory createDefault() {
        return create(new SecurityPrefs().builder().create());
    }
    public static GsonConverterFactory create(JsonParser gson) {
        // A null parser fails here, when the factory is created, with the given message.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }
    public GsonConverterFactory(JsonParser gson) {
        this.gson = gson;
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up per declared return type. It is held raw, so the converter's
        // type is unchecked.
        ModuleRouter adapter = gson.getAdapter(TypeReference.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }
}
