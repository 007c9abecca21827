/*
 * Declares Retrofit endpoints for notifications, each returned as an RxJava Observable. They cover
 * fetching one notification, reading a cursor-paged list, getting a summary, and marking
 * notifications as read. Retrofit generates the implementation, and the paths resolve against the
 * base URL of the Retrofit instance that creates it. Passing a null cursor leaves the query
 * parameter out, which requests the first page. Mark-as-read returns the raw Response, so callers
 * judge success by its status instead of by a parsed body.
 */
package ru.welratec.keyauto.common.server

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.welratec.keyauto.common.server.request.MarkNotificationAsReadReq
import ru.welratec.keyauto.common.server.response.NotificationResp
import ru.welratec.keyauto.common.server.response.NotificationSummaryResp
import ru.welratec.keyauto.common.server.response.PaginationCursorResp

interface NotificationApiDataSource {

    /**
     * The id fills the path segment, so id 42 requests notifications/42.
     */
    @GET("notifications/{id}")
    fun getNotification(@Path("id") id: Long): Observable<NotificationResp>

    /**
     * Получение списка уведомлений
     *
     * @param cursor курсор для выборки следующей части данных
     */
    @GET("notifications/")
    fun getNotifications(@Query("cursor") cursor: String?): Observable<PaginationCursorResp<NotificationResp>>

    /**
     * Получить сводку по уведомлениям
     */
    @GET("account/notification-summary/")
    fun getNotificationSummary(): Observable<NotificationSummaryResp>

    /**
     * Отметить уведомления как прочитанные
     */
    @POST("notifications/mark-as-read/")
    fun markNotificationsAsRead(@Body body: MarkNotificationAsReadReq): Observable<Response<Void>>
}
