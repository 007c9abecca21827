/*
 * Declares the Retrofit service for the car catalog: filter metadata, result counts, paged
 * listings, single car details, availability, recommendations, ordering and online credit
 * requests. Retrofit builds the implementation, and each call returns an RxJava Observable that
 * performs the HTTP request when it is subscribed. The count and listing calls share the same
 * filter query names, so values used for one can be passed unchanged to the other. Paths have no
 * leading slash, so they resolve relative to the configured base URL.
 */
package ru.welratec.keyauto.catalog.server

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.welratec.keyauto.catalog.server.request.ECreditReq
import ru.welratec.keyauto.catalog.server.request.OrderCatalogCarReq
import ru.welratec.keyauto.catalog.server.response.CarPaymentAvailabilityResp
import ru.welratec.keyauto.catalog.server.response.CatalogCarCutResp
import ru.welratec.keyauto.catalog.server.response.CatalogCarResp
import ru.welratec.keyauto.catalog.server.response.CatalogItemsCountResp
import ru.welratec.keyauto.catalog.server.response.CatalogRecommendationResp
import ru.welratec.keyauto.catalog.server.response.ECreditResp
import ru.welratec.keyauto.catalog.server.response.FiltersResp
import ru.welratec.keyauto.catalog.server.response.OrderCatalogCarResp
import ru.welratec.keyauto.common.server.response.PaginationPageResp

interface CatalogApi {

    companion object {
        const val AUTH_HEADER = "Authorization"
    }

    @GET("catalog/filter-data/")
    fun getFilters(): Observable<FiltersResp>

    /**
     * Each List argument is sent as a repeated query key with one entry per element, for example
     * tag=a&tag=b. A null argument leaves the key out entirely, so null means no filter on that
     * field. A range stays open on any side whose bound is null.
     */
    @GET("catalog/get-count/")
    fun getCatalogItemsCount(
        @Query("catalog") catalog: List<String>?,
        @Query("city") city: List<String>?,
        @Query("tag") tag: List<String>?,
        @Query("body_type") bodyType: List<String>?,
        @Query("gearbox") transmission: List<String>?,
        @Query("drive") drive: List<String>?,
        @Query("color") colors: List<String>?,
        @Query("price_from") priceLower: String?,
        @Query("price_to") priceUpper: String?,
        @Query("run_from") mileageLower: String?,
        @Query("run_to") mileageUpper: String?,
        @Query("engine_power_from") powerLower: Int?,
        @Query("engine_power_to") powerUpper: Int?,
        @Query("engine_volume_from") volumeLower: Int?,
        @Query("engine_volume_to") volumeUpper: Int?,
        @Query("year") year: List<String>?,
        @Query("engine_type") engineType: List<String>?
    ): Observable<CatalogItemsCountResp>

    /**
     * Takes the same filters as getCatalogItemsCount plus sort order, free-text search and page
     * number, and returns one page wrapped in PaginationPageResp. The parameter order differs from
     * the count call, so match positional arguments by name.
     */
    @GET("catalog/")
    fun getCatalog(
        @Query("catalog") catalog: List<String>?,
        @Query("city") city: List<String>?,
        @Query("tag") tag: List<String>?,
        @Query("body_type") bodyType: List<String>?,
        @Query("gearbox") transmission: List<String>?,
        @Query("drive") drive: List<String>?,
        @Query("color") colors: List<String>?,
        @Query("year") year: List<String>?,
        @Query("engine_type") engineType: List<String>?,
        @Query("price_from") priceLower: String?,
        @Query("price_to") priceUpper: String?,
        @Query("run_from") mileageLower: String?,
        @Query("run_to") mileageUpper: String?,
        @Query("engine_power_from") powerLower: Int?,
        @Query("engine_power_to") powerUpper: Int?,
        @Query("engine_volume_from") volumeLower: Int?,
        @Query("engine_volume_to") volumeUpper: Int?,
        @Query("order") sort: String?,
        @Query("search") search: String?,
        @Query("page") page: Int?
    ): Observable<PaginationPageResp<CatalogCarCutResp>>

    /**
     * carId fills the path segment, so 42 gives catalog/42/. user_location is left out when it is
     * null.
     */
    @GET("catalog/{carId}/")
    fun getCatalogCar(
        @Path("carId") carId: Long,
        @Query("user_location") userLocation: String?
    ): Observable<CatalogCarResp>

    /**
     * The order object is sent as the request body after serialization by the configured
     * converter.
     */
    @POST("orders/catalog-car/")
    fun orderCatalogCar(@Body orderCatalogCarReq: OrderCatalogCarReq): Observable<OrderCatalogCarResp>

    @GET("catalog/collections/")
    fun getCarRecommendations(): Observable<List<CatalogRecommendationResp>>

    @GET("catalog/{carId}/availability/")
    fun getCarAvailability(@Path("carId") carId: Long): Observable<CarPaymentAvailabilityResp>

    /**
     * Although it is named like a getter, this is a POST. The car id travels in the body as
     * catalog_car_unique_id rather than in the path.
     */
    @POST("applications/car-loans/online-credit/")
    fun getCarECredit(@Body body: ECreditReq): Observable<ECreditResp>
}
