/*
 * Retrofit interface for the cars API, covering the user's cars, car drafts, ownership cost,
 * buy-back evaluation and insurance policies attached to a car. Calls return RxJava Observables.
 * Those typed Response<...> emit non-2xx replies as values, without failing, so callers of the
 * car-add lookup, deletion, evaluation and history reload inspect the status themselves.
 */
package ru.welratec.keyauto.data.datasources

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.welratec.keyauto.data.request.AddPolicyReq
import ru.welratec.keyauto.data.request.CarAddReq
import ru.welratec.keyauto.data.request.CardDraftUpdateReq
import ru.welratec.keyauto.data.request.DeleteCarReq
import ru.welratec.keyauto.data.request.GetCarInfoForAddReq
import ru.welratec.keyauto.data.request.GetEvaluationByRegNumberReq
import ru.welratec.keyauto.data.request.GetEvaluationByVinReq
import ru.welratec.keyauto.data.request.GetEvaluationInfoListReq
import ru.welratec.keyauto.data.request.SendCarEvaluationReq
import ru.welratec.keyauto.data.response.BuyBackCatalogResp
import ru.welratec.keyauto.data.response.CarCutResp
import ru.welratec.keyauto.data.response.CarDraftDetailsResp
import ru.welratec.keyauto.data.response.CarDraftResp
import ru.welratec.keyauto.data.response.CarEvaluationSuccessResp
import ru.welratec.keyauto.data.response.CarInfoForAddResp
import ru.welratec.keyauto.data.response.CarInsuranceResp
import ru.welratec.keyauto.data.response.CarResp
import ru.welratec.keyauto.data.response.OwnershipCostResp

interface CarApiDataSource {

    @GET("cars/{carId}/")
    fun getCar(@Path("carId") carId: Long): Observable<CarResp>

    @GET("cars/")
    fun getCars(): Observable<List<CarCutResp>>

    /**
     * Reads the cars collection filtered by a promotion id and emits it as the shortened
     * CarCutResp list.
     */
    @GET("cars")
    fun getCarsForPromotion(
        @Query("promotion") promotionId: Long
    ): Observable<List<CarCutResp>>

    @POST("cars/car-add/")
    fun getCarInfoForAdd(@Body body: GetCarInfoForAddReq): Observable<Response<CarInfoForAddResp>>

    @POST("cars/")
    fun addCar(@Body body: CarAddReq): Observable<CarCutResp>

    @HTTP(method = "DELETE", hasBody = true, path = "cars/{carId}/")
    fun deleteCar(@Path("carId") carId: Long, @Body body: DeleteCarReq): Observable<Response<Void>>

    @GET("cars/draft/")
    fun getCarsDraft(): Observable<List<CarDraftResp>>

    /**
     * Drafts are keyed by Int, while cars use Long ids.
     */
    @GET("cars/draft/{carDraftId}/")
    fun getCarsDraftDetails(@Path("carDraftId") carDraftId: Int): Observable<CarDraftDetailsResp>

    @DELETE("cars/draft/{carDraftId}/")
    fun deleteCarsDraft(@Path("carDraftId") carDraftId: Int): Observable<Response<Void>>

    /**
     * Emits the updated draft details, so callers need not fetch them again with
     * getCarsDraftDetails.
     */
    @PATCH("cars/draft/{carDraftId}/")
    fun updateCarDraft(
        @Path("carDraftId") carDraftId: Int,
        @Body body: CardDraftUpdateReq
    ): Observable<CarDraftDetailsResp>

    @GET("cars/{carId}/ownership-cost/")
    fun getOwnershipCost(@Path("carId") carId: Long): Observable<OwnershipCostResp>

    /**
     * Catalog lookup from a request body; the ByVin and ByRegNumber variants below return the same
     * BuyBackCatalogResp wrapped in Response.
     */
    @POST("cars/evaluation/catalog/")
    fun getEvaluationInfoList(@Body body: GetEvaluationInfoListReq): Observable<BuyBackCatalogResp>

    @POST("cars/evaluation/valuate/")
    fun sendCarEvaluation(@Body body: SendCarEvaluationReq): Observable<Response<CarEvaluationSuccessResp>>

    //INSURANCE
    @GET("cars/{carId}/policies/insurance/")
    fun getCarInsurancesByCarId(@Path("carId") carId: Long): Observable<List<CarInsuranceResp>>

    /**
     * Attaching a policy emits only completion; getCarInsurancesByCarId reads the resulting list.
     */
    @POST("cars/{carId}/policies/insurance/")
    fun addCarPolicyByCarId(
        @Path("carId") carId: Long,
        @Body body: AddPolicyReq
    ): Observable<Unit>

    @GET("cars/{carId}/policies/insurance/{insuranceId}/")
    fun getCarInsuranceByCarId(
        @Path("carId") carId: Long,
        @Path("insuranceId") insuranceId: String
    ): Observable<CarInsuranceResp>

    @DELETE("cars/{carId}/policies/insurance/{insuranceid}/")
    fun deleteCarInsuranceByCarId(
        @Path("carId") carId: Long,
        @Path("insuranceid") insuranceId: String
    ): Observable<Response<Void>>

    @POST("cars/evaluation/catalog-by-vin/")
    fun getEvaluationCarInfoByVin(@Body body: GetEvaluationByVinReq): Observable<Response<BuyBackCatalogResp>>

    @POST("cars/evaluation/catalog-by-reg-number/")
    fun getEvaluationCarInfoByRegNumber(@Body body: GetEvaluationByRegNumberReq): Observable<Response<BuyBackCatalogResp>>

    /**
     * Calls the same cars/{carId}/ endpoint as getCar but decodes the reply into the shorter
     * CarCutResp.
     */
    @GET("cars/{carId}/")
    fun getCar2(@Path("carId") carId: Long): Observable<CarCutResp>

    /**
     * A GET whose body is discarded; the Response wrapper lets callers check the status of the
     * history reload.
     */
    @GET("cars/{carId}/load-history/")
    fun updateOrdersHistory(@Path("carId") carId: Long): Observable<Response<Unit>>
}
