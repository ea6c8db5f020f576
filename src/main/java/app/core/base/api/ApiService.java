package app.core.base.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Looks up copied text; the same endpoint as SearchApi.searchHome.
     */
    @GET("search/get_search_home")
    Observable<JsonObject> copyMsgApi(
            @Query("tkl") String tkl,
            @Query("u_d") String uDevice);
}
