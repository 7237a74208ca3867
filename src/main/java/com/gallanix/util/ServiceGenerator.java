/*
 * Builds Retrofit services. Each call to createService makes a new Retrofit that reads its base
 * address from the system property at that moment. That Retrofit sends JSONObject bodies as their
 * own text and runs callbacks on the main thread.
 */
package com.gallanix.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /** The backend's address is a setting: the system property below, else this machine. */
    public static final String BASE_URL_PROPERTY = "progressreport.base_url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Sends an org.json JSONObject as its own text; Gson would wrap it in "nameValuePairs". */
    private static final Converter.Factory JSON_OBJECT_BODY = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, so every other body type falls
            // through to Gson. This factory must be added before Gson's, because Gson's accepts
            // any type.
            if (type != JSONObject.class) {
                return null;
            }
            return (Converter<JSONObject, RequestBody>) value -> RequestBody.create(JSON, value.toString());
        }
    };

    public static <S> S createService(Class<S> serviceClass) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(JSON_OBJECT_BODY)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
