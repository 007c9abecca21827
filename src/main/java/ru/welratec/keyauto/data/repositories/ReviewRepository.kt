/*
 * Exposes review listing, review submission and a review-availability check as observables of
 * RequestResult over the review data source. Every method calls the data source, applies
 * retryOnError, converts through CommonUtils::mapServerErrors, then runs mapResult. Its first
 * lambda shapes the success value and its second returns its input as is.
 */
package ru.welratec.keyauto.data.repositories

import io.reactivex.Observable
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.ReviewApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.IMakeReviewMapper
import ru.welratec.keyauto.data.mappers.interfaces.IReviewResultMapper
import ru.welratec.keyauto.data.request.MakeReviewReq
import ru.welratec.keyauto.data.request.ReviewCheckReq
import ru.welratec.keyauto.domain.model.MakeReviewModel
import ru.welratec.keyauto.domain.model.PaginationCursorModel
import ru.welratec.keyauto.domain.model.ReviewResultModel

/**
 * getReviews forwards orderId as the data source's order argument and offset as its cursor, and
 * any of its four filters may be null. makeReview sends null instead of a blank message, so "  "
 * travels as null alongside the rating.
 */
class ReviewRepository(
    private val reviewApiDataSource: ReviewApiDataSource,
    private val reviewResultMapper: IReviewResultMapper,
    private val makeReviewMapper: IMakeReviewMapper
) {

    /**
     * Получение списка отзывов
     */
    fun getReviews(
        dealershipId: Long?,
        orderId: Long?,
        offset: String?,
        limit: Int?
    ): Observable<RequestResult<PaginationCursorModel<ReviewResultModel>>> =
        reviewApiDataSource.getReviews(
            dealershipId = dealershipId,
            order = orderId,
            cursor = offset,
            limit = limit
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                {
                    // Each item of the page's results is converted separately, keeping the
                    // server's order, and an empty results list gives an empty list.
                    val list = it.results.map { item -> reviewResultMapper.mapFrom(item) }
                    // The next and previous cursors are copied unchanged, so a caller pages by
                    // passing one back as offset.
                    asResult(PaginationCursorModel(list, it.next, it.previous))
                }, {
                    // Failure branch: the result is returned unchanged.
                    it
                }
            )

    /**
     * Оставить отзыв или на автосалон или на продавца
     */
    fun makeReview(
        message: String,
        rating: Int,
        dealerId: Long? = null,
        orderId: Long? = null
    ): Observable<RequestResult<MakeReviewModel>> =
        reviewApiDataSource.makeReview(MakeReviewReq(dealerId, message.ifBlank { null }, rating, orderId))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ asResult(makeReviewMapper.mapFrom(it)) }, { it })

    /**
     * Проверка возможности оставить отзыв на покупку автомобиля
     */
    fun checkReviewAvailable(orderId: Long): Observable<RequestResult<Unit>> =
        reviewApiDataSource.checkReview(ReviewCheckReq(orderId))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ asResult(it) }, { it })
}
