/*
 * Retrofit endpoint that loads the search home data, sending tkl and u_d as query parameters and
 * emitting the raw JSON object.
 */
package app.core.base.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("search/get_search_home")
    Observable<JsonObject> searchHome(
            @Query("tkl") String tkl,
            @Query("u_d") String uDevice);
}
