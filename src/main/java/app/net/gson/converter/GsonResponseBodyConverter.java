/*
 * Parses a Retrofit response body into T with the given adapter, and treats a null parse result as
 * a failure.
 */
package app.net.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.UnknownServiceException;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());

        T result = null;
        try {
            // A body such as the JSON literal null parses to null, and the check below turns that
            // into an UnknownServiceException, so callers never receive a null result.
            result = adapter.read(jsonReader);
            // 服务端返回空数据时抛出异常
            if (result == null) { throw new UnknownServiceException("server back BannerData is null");}
        } finally {
            // Closing in finally releases the body whether parsing succeeds, throws or yields
            // null.
            value.close();
        }
        return result;
    }
}
