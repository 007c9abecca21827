/*
 * Retrofit endpoints for dealer reviews: a cursor-paged listing, submitting a review, and a check
 * call. Each returns an Observable.
 */
package ru.welratec.keyauto.data.datasources

import io.reactivex.Observable
import kotlin.Unit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.welratec.keyauto.data.request.MakeReviewReq
import ru.welratec.keyauto.data.request.ReviewCheckReq
import ru.welratec.keyauto.data.response.MakeReviewResp
import ru.welratec.keyauto.data.response.ReviewResp

interface ReviewApiDataSource {

	/**
	 * Every filter defaults to null and is then left out of the URL. cursor passes the paging
	 * token back as given, and limit maps to page_size.
	 */
	@GET("reviews/")
	fun getReviews(
		@Query("dealer") dealershipId: Long? = null,
		@Query("order") order: Long? = null,
		@Query("cursor") cursor: String? = null,
		@Query("page_size") limit: Int? = null
	): Observable<ReviewResp>

	@POST("reviews/")
	fun makeReview(@Body data: MakeReviewReq): Observable<MakeReviewResp>

	@POST("reviews/check/")
	fun checkReview(@Body data: ReviewCheckReq): Observable<Unit>
}
