package com.valroto.driver.component_base.network.convert;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkGo converter: reads the response body as JSON into T, the type given or, for
 * new JsonConvert<X>() {}, the subclass's type argument.
 */
public class JsonConvert<T> implements Converter<T> {
    private final Type type;

    public JsonConvert() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        try (ResponseBody body = response.body()) {
            return new Gson().fromJson(body.charStream(), type);
        }
    }
}
