/*
 * Wraps notification API calls in reactive streams that retry on errors, convert Retrofit
 * responses into RequestResult values through CommonUtils::mapServerErrors, and map server
 * payloads to app models with the injected mappers. Each method follows the same path: a data
 * source call, a retry policy, result conversion, then mapping of the successful payload. The
 * repository holds no state of its own. Only the summary stream sets its own scheduler.
 */
package ru.welratec.keyauto.common.data.repositories

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Response
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationSummaryMapper
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.models.classes.PaginationCursorModel
import ru.welratec.keyauto.common.server.NotificationApiDataSource
import ru.welratec.keyauto.common.server.request.MarkNotificationAsReadReq
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.RetryWithDelay
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult

class NotificationRepository(
    private val notificationApiDataSource: NotificationApiDataSource,
    private val notificationMapper: INotificationMapper,
    private val notificationSummaryMapper: INotificationSummaryMapper
) {
    /**
     * The cursor goes straight to the data source, so the caller can page by passing back the
     * nextPage or previousPage value it received earlier.
     */
    fun getNotifications(cursor: String?): Observable<RequestResult<PaginationCursorModel<NotificationModel>>> {
        return notificationApiDataSource.getNotifications(cursor = cursor)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult {
                // Results are mapped one by one in order, so an empty results list gives a page
                // with no items that still keeps its cursors.
                val notifications = it.results.map { notificationResp ->
                    notificationMapper.mapFrom(
                        notificationResp
                    )
                }
                PaginationCursorModel(
                    notifications,
                    it.nextPage,
                    it.previousPage
                ).asResult()
            }
    }

    fun getNotificationSummary(): Observable<RequestResult<NotificationSummaryModel>> {
        // The retry sits before retrofitResponseToResult, so its check sees the HttpException
        // raised by the source before that error is turned into a result.
        return notificationApiDataSource.getNotificationSummary()
            .retryWhen(
                // Retries while the server answers with HTTP 499
                RetryWithDelay(
                    15,
                    4000,
                    { throwable: Throwable ->
                        throwable is HttpException && throwable.code() == 499
                    }
                )
            )
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult { notificationSummaryMapper.mapFrom(it).asResult() }
            .subscribeOn(Schedulers.io())
    }

    fun getNotification(id: Long): Observable<RequestResult<NotificationModel>> {
        return notificationApiDataSource.getNotification(id)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult { notificationMapper.mapFrom(it).asResult() }
    }

    /**
     * The single id is sent as a one-element list, and the raw Response<Void> is passed on without
     * any model mapping.
     */
    fun markNotificationAsRead(notificationId: Long): Observable<RequestResult<Response<Void>>> =
        notificationApiDataSource.markNotificationsAsRead(
            MarkNotificationAsReadReq(listOf(notificationId))
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)

    /**
     * The request is built with readAll = true and no ids, so the other fields keep the request
     * class defaults.
     */
    fun markAllNotificationsAsRead(): Observable<RequestResult<Response<Void>>> =
        notificationApiDataSource.markNotificationsAsRead(MarkNotificationAsReadReq(readAll = true))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
}
