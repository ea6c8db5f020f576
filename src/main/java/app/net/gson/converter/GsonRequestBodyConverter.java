package app.net.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import i.b0;
import i.w;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, b0> {
    public static final w MEDIA_TYPE
            = w.d("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The whole value is serialized as UTF-8 JSON into an in-memory buffer before the body is
     * created.
     */
    @Override public b0 convert(T value) throws IOException {
        j.c_2 buffer = new j.c_2();
        Writer writer = new OutputStreamWriter(buffer.R(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer earlier could miss buffered characters.
        jsonWriter.close();
        return b0.create(MEDIA_TYPE, buffer.U());
    }
}
