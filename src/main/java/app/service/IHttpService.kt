package app.service

import com.example.provider.model.bean.LoginOutBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IHttpService {

    /**
     * A null type is left out of the form; the signed common fields carry the token.
     */
    @FormUrlEncoded
    @POST("user/logout")
    fun loginOut(@Field("type") type: String?): Observable<LoginOutBean>
}
