package com.privazo.wisdomsanitation.client.network.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses every answer body with Gson into the type the API method declares, for example
 * NetworklResult<List<TrashListPo>> or the unwrapped LoginResult. Any retCode is handed on as
 * parsed, so the screens see 608 and the others in onNext and check them themselves. An empty
 * body or a JSON null is an error, because RxJava does not accept a null element.
 */
public class ResponseConvertFactory extends Converter.Factory {

    private final Gson gson;

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory(new Gson());
    }

    private ResponseConvertFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                String json = value.string();
                T result = gson.fromJson(json, type);
                if (result == null) {
                    throw new IOException("Empty response body");
                }
                return result;
            } finally {
                value.close();
            }
        }
    }
}
