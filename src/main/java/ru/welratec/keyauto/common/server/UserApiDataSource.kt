/*
 * Declares the Retrofit account, auth, bonus, config and device endpoints, each returned as an
 * RxJava Observable. Login returns a token, and getProfile takes that token explicitly in its
 * header. This is how the login-then-profile use case chains the two calls before any session is
 * stored. Delete, logout and recovery return Response<Void>, so only the HTTP status is checked.
 * The file download uses @Url to replace the base URL with a full link. It also uses @Streaming,
 * so the body is not buffered in memory and the caller must read and close it.
 */
package ru.welratec.keyauto.common.server

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import ru.welratec.keyauto.common.server.request.AuthReq
import ru.welratec.keyauto.common.server.request.DeviceRegistrationReq
import ru.welratec.keyauto.common.server.request.PhoneReq
import ru.welratec.keyauto.common.server.request.UpdateProfileReq
import ru.welratec.keyauto.common.server.response.AccountConfigResp
import ru.welratec.keyauto.common.server.response.BonusesInfoResp
import ru.welratec.keyauto.common.server.response.BonusesResp
import ru.welratec.keyauto.common.server.response.EmptyResp
import ru.welratec.keyauto.common.server.response.ProfileResp
import ru.welratec.keyauto.common.server.response.TokenResp

interface UserApiDataSource {

    /**
     * Удаление своего аккаунта
     */
    @DELETE("account/profile/")
    fun deleteUserProfile(): Observable<Response<Void>>

    /**
     * GET запрос с прямой внешней ссылкой на загрузку файла
     *
     */
    @Streaming
    @GET
    fun downloadFileWithDynamicUrlAsync(@Url fileUrl: String): Observable<Response<ResponseBody>>

    /**
     * Получение конфигурации приложения
     *
     */
    @GET("config")
    fun getAccountConfig(): Observable<AccountConfigResp>

    /**
     * Получить основную информацию о бонусах
     *
     */
    @GET("bonus/")
    fun getBonuses(): Observable<BonusesResp>

    /**
     * Получить информацию по программе лояльности
     *
     */
    @GET("bonus/loyalty/")
    fun getBonusesInfo(): Observable<List<BonusesInfoResp>>

    /**
     * Получение профиля
     *
     */
    @GET("account/profile/")
    fun getProfile(@Header(AUTH_HEADER) token: String?): Observable<ProfileResp>

    /**
     * Аутентификация
     *
     */
    @POST("auth/get-token/")
    fun login(@Body body: AuthReq): Observable<TokenResp>

    /**
     * Выйти со своего аккаунта
     *
     */
    @DELETE("auth/logout/")
    fun logout(): Observable<Response<Void>>

    /**
     * Отправить код по смс для аутентификации
     *
     */
    @POST("auth/despatch-sms/")
    fun sendSmsCode(@Body body: PhoneReq): Observable<Unit?>

    /**
     * Добавить регистрацию для пуш-уведомлений
     */
    @POST("devices/")
    fun registerDevice(@Body data: DeviceRegistrationReq): Observable<EmptyResp>

    /**
     * Обновление профиля
     *
     */
    @PATCH("account/profile/")
    fun updateProfile(@Body body: UpdateProfileReq): Observable<ProfileResp>

    /**
     * Отменить удаление своего аккаунта
     */
    @POST("account/profile/recovery/")
    fun cancelDeletionProfile(): Observable<Response<Void>>

    companion object {

        // Kept as a compile-time constant so the @Header annotation on getProfile can refer to it.
        const val AUTH_HEADER = "Authorization"
    }
}
