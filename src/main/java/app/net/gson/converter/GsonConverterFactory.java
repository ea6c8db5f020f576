package app.net.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import app.net.gson.GsonProvider;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson for JSON.
 * <p>
 * This class not use the default Gson instance.
 */
public class GsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using the Gson object from {@link GsonProvider}.
     */
    public static GsonConverterFactory createDefault() {
        // Shares the app-wide Gson, so its registered number and String adapters apply to every
        // call using this factory.
        return create(GsonProvider.getGson());
    }

    /**
     * Create an instance using the supplied {@link Gson} object for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        // Fails at factory creation rather than on the first conversion.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Retrofit asks the factory for a converter when it builds the service method, so this
        // lookup runs per declared type, not per call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The raw cast lets the wildcard adapter be passed to the generic converter.
        return new GsonRequestBodyConverter<>(gson, (TypeAdapter)adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, (TypeAdapter)adapter);
    }
}
