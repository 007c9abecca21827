/*
 * Retrofit interface for the applications API, covering appraisal, trade-in, car-sell, loan,
 * callback, purchase and insurance requests. Each method maps to one HTTP call on a path relative
 * to the base URL of the Retrofit instance that builds it. Each returns an RxJava Observable that
 * emits the decoded body or, where typed Response<Void>, only the HTTP response. For one request
 * type, the create, change and cancel calls share a base path, and change and cancel add the
 * request's id as a path segment.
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
import ru.welratec.keyauto.data.request.CarEvaluationInstantReq
import ru.welratec.keyauto.data.request.CarEvaluationReq
import ru.welratec.keyauto.data.request.CarSellReq
import ru.welratec.keyauto.data.request.CarTradeinReq
import ru.welratec.keyauto.data.request.LoanReq
import ru.welratec.keyauto.data.request.RequestPolicyReq
import ru.welratec.keyauto.data.request.SendCallBackReq
import ru.welratec.keyauto.data.request.SendPurchaseReq
import ru.welratec.keyauto.data.request.VinReq
import ru.welratec.keyauto.data.response.CarEvaluationReqResp
import ru.welratec.keyauto.data.response.CarInstantEvaluationResp
import ru.welratec.keyauto.data.response.CarInsuranceResp
import ru.welratec.keyauto.data.response.CarSellReqResp
import ru.welratec.keyauto.data.response.LoanReqRespModel
import ru.welratec.keyauto.data.response.RequestPolicyResp
import ru.welratec.keyauto.data.response.TradeinRequestResp

interface ApplicationApiDataSource {

    /**
     * Appraisal, trade-in and car-sell requests are created by POST to the collection path; change
     * and cancel target that path plus an id segment.
     */
    @POST("applications/appraisals/")
    fun sendCarEvaluateRequest(@Body body: CarEvaluationReq) : Observable<CarEvaluationReqResp>

    @POST("applications/trade-ins/")
    fun sendCarTradeInRequest(@Body body: CarTradeinReq) : Observable<TradeinRequestResp>

    @POST("applications/car-sells/")
    fun sendCarSellRequest(@Body body: CarSellReq) : Observable<CarSellReqResp>

    /**
     * Returns only the Response wrapper, so callers read success from the status code instead of a
     * decoded body.
     */
    @PATCH("applications/appraisals/{request_id}/")
    fun changeCarEvaluateRequest(@Path("request_id") requestId: Long, @Body body: CarEvaluationReq) : Observable<Response<Void>>

    /**
     * Unlike the other change calls, this one decodes the updated trade-in from the response body.
     */
    @PATCH("applications/trade-ins/{request_id}/")
    fun changeCarTradeInRequest(@Path("request_id") requestId: Long, @Body body: CarTradeinReq) : Observable<TradeinRequestResp>

    @PATCH("applications/car-sells/{request_id}/")
    fun changeCarSellRequest(@Path("request_id") requestId: Long, @Body body: CarSellReq) : Observable<Response<Void>>

    /**
     * With Response<Void>, a non-2xx status arrives as an emitted value rather than an error, so
     * callers must check isSuccessful themselves.
     */
    @DELETE("applications/appraisals/{request_id}/")
    fun cancelCarEvaluateRequest(@Path("request_id") requestId: Long) : Observable<Response<Void>>

    @DELETE("applications/car-sells/{request_id}/")
    fun cancelCarSellRequest(@Path("request_id") requestId: Long) : Observable<Response<Void>>

    @DELETE("applications/trade-ins/{request_id}/")
    fun cancelCarTradeInRequest(@Path("request_id") requestId: Long) : Observable<Response<Void>>

    @POST("applications/car-loans/")
    fun makeLoan(@Body data: LoanReq): Observable<LoanReqRespModel>

    @GET("applications/trade-ins/")
    fun getCarsTradeInRequests() : Observable<List<TradeinRequestResp>>

    @GET("applications/car-sells/")
    fun getCarsSellingRequests() : Observable<List<CarSellReqResp>>

    /**
     * A null carId drops the car_id parameter, which yields the same unfiltered list as
     * getCarsSellingRequests.
     */
    @GET("applications/car-sells/")
    fun getCarSellingRequests(@Query("car_id") carId: Long?): Observable<List<CarSellReqResp>>

    @GET("applications/appraisals/")
    fun getCarEvaluatingRequests(@Query("car_id") carId: Long?): Observable<List<CarEvaluationReqResp>>

    @GET("applications/appraisals/")
    fun getCarsEvaluatingRequests() : Observable<List<CarEvaluationReqResp>>

    @POST("applications/appraisals/instant/")
    fun getCarInstantEvaluation(@Body body: CarEvaluationInstantReq) : Observable<CarInstantEvaluationResp>

    /**
     * Callback and purchase requests expose no response data, only completion or an error.
     */
    @POST("applications/callbacks/")
    fun sendCallBackRequest(@Body body: SendCallBackReq) : Observable<Unit>

    @POST("applications/car-purchases/")
    fun sendPurchaseRequest(@Body body: SendPurchaseReq) : Observable<Unit>

    //INSURANCE
    @POST("applications/insurances/policies/")
    fun getCarInsurances(@Body body: VinReq): Observable<List<CarInsuranceResp>>

    /**
     * Here car_id is a non-null Long, so the list is always filtered;
     * getCarsInsurancesApplications covers the unfiltered case.
     */
    @GET("applications/insurances/")
    fun getCarInsurancesApplications(@Query("car_id") carId: Long): Observable<List<RequestPolicyResp>>

    @GET("applications/insurances/")
    fun getCarsInsurancesApplications(): Observable<List<RequestPolicyResp>>

    @POST("applications/insurances/request/")
    fun requestCarPolicy(@Body body: RequestPolicyReq): Observable<RequestPolicyResp>

    @PATCH("applications/insurances/{id}/")
    fun changePolicyRequest(@Path("id") requestId: Long, @Body body: RequestPolicyReq): Observable<Response<Void>>

    @DELETE("applications/insurances/{id}/")
    fun cancelPolicyRequest(@Path("id") requestId: Long): Observable<Response<Void>>
}
