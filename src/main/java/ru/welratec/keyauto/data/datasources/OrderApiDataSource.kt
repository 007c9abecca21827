/*
 * Declares the Retrofit endpoints for car bookings: list bookings, read one by car id, and cancel
 * one. Each call returns an RxJava Observable that sends its request when subscribed.
 */
package ru.welratec.keyauto.data.datasources

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.welratec.keyauto.data.request.CancelBookingReq
import ru.welratec.keyauto.data.response.BookingCarDetailResp
import ru.welratec.keyauto.data.response.BookingCarResp

interface OrderApiDataSource {

	@GET("orders/booking/")
	fun getBookingCars(): Observable<List<BookingCarResp>>

	@GET("orders/booking/{carId}/")
	fun getBookingCar(@Path("carId") carId: Long): Observable<BookingCarDetailResp>

	/**
	 * Response<Void> gives the caller the HTTP status and headers without parsing any body.
	 */
	@POST("orders/booking/cancel/")
	fun cancelBooking(@Body body: CancelBookingReq): Observable<Response<Void>>

	companion object {

		const val AUTH_HEADER = "Authorization"
		const val ACCEPT_HEADER = "Accept"
	}
}
