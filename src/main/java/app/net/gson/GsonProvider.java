/*
 * Lazily builds one shared Gson that sends Integer, int, String, Double, double, Long and long
 * values through this package's own type adapters, so every caller of getGson receives the same
 * configured instance.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * <p>描述：提供注册了基本类型适配器的Gson单例</p>
 */
public class GsonProvider {

    public static Gson gson;

    public static Gson getGson() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a thread that waited on the lock from building a second one.
        if (gson == null) {
            synchronized (GsonProvider.class){
                if (gson == null) {
                    gson = new GsonBuilder()
                            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                            .registerTypeAdapter(int.class, new IntTypeAdapter())
                            .registerTypeAdapter(String.class, new StringTypeAdapter())
                            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                            .registerTypeAdapter(Long.class, new LongTypeAdapter())
                            .registerTypeAdapter(long.class, new LongTypeAdapter())
                            .create();
                }
            }

        }
        return gson;
    }

}
