/*
 * Retrofit endpoints for service orders. They list active, finished and per-car latest orders;
 * read, create, patch and delete a single order; request a pre-calculation; and order a service.
 * Each call returns an Observable that sends its HTTP request on subscription. Several methods
 * share one path and differ only in their parameters or body type.
 */
package ru.welratec.keyauto.data.datasources

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.welratec.keyauto.data.request.OrderServiceReq
import ru.welratec.keyauto.data.request.OrderUpdateReq
import ru.welratec.keyauto.data.request.PatchOrderReq
import ru.welratec.keyauto.data.request.PreCalcOrderReq
import ru.welratec.keyauto.data.request.RequestAddReq
import ru.welratec.keyauto.data.response.OrderPreCalcResp
import ru.welratec.keyauto.data.response.OrderServiceResp
import ru.welratec.keyauto.data.response.order.OrderResp

interface ServiceApiDataSource {

	/**
	 * The three filters are independent and each is dropped when null, so getRequests(null, null,
	 * null) requests service/ with no query string.
	 */
	@GET("service/")
	fun getRequests(
		@Query("state") orderState: String?,
		@Query("car_id") carId: Long?,
		@Query("ordering") ordering: String?
	): Observable<List<OrderResp>>

	@GET("service/finished/")
	fun getAllRequests(
		@Query("state") orderState: String?,
		@Query("car_id") carId: Long?,
		@Query("ordering") ordering: String?
	): Observable<List<OrderResp>>

	@GET("service/last-for-cars/")
	fun getGroupedCarOrders(): Observable<List<OrderResp>>

	/**
	 * Uses the same path as getGroupedCarOrders, so passing a null carId sends the identical
	 * request.
	 */
	@GET("service/last-for-cars/")
	fun getGroupedCarOrdersByCar(@Query("car_id") carId: Long?): Observable<List<OrderResp>>

	@GET("service/{orderId}/")
	fun getOrder(@Path("orderId") orderId: Long): Observable<OrderResp>

	@DELETE("service/{orderId}/")
	fun deleteOrder(@Path("orderId") orderId: Long): Observable<Response<Void>>

	@POST("service/")
	fun addRequest(@Body body: RequestAddReq): Observable<OrderResp>

	/**
	 * This method and updateOrder PATCH the same URL. Only the body type differs, so the fields
	 * sent depend on which method is called.
	 */
	@PATCH("service/{orderId}/")
	fun updateOrderConsultant(
		@Path("orderId") orderId: Long,
		@Body body: PatchOrderReq
	): Observable<OrderResp>

	@PATCH("service/{orderId}/")
	fun updateOrder(
		@Path("orderId") orderId: Long,
		@Body body: OrderUpdateReq
	): Observable<OrderResp>

	@POST("service/{orderId}/pre-calculation/")
	fun preCalcOrder(
		@Path("orderId") orderId: Long,
		@Body body: PreCalcOrderReq
	): Observable<OrderPreCalcResp>

	@POST("orders/service-order/")
	fun orderService(@Body body: OrderServiceReq): Observable<OrderServiceResp>

	/**
	 * The fixed state and prepaid_service_only pairs are part of every request. Retrofit appends
	 * car_id after them when it is non-null, for example
	 * service/?state=active&prepaid_service_only=true&car_id=7.
	 */
	@GET("service/?state=active&prepaid_service_only=true")
	fun getPrepaidService(@Query("car_id") carId: Long?): Observable<List<OrderResp>>

	@GET("service/prepaid-numbers-to/")
	fun getPrepaidServiceNumbers(@Query("car_id") carId: Long?): Observable<List<Int>>
}
