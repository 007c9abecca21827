/*
 * Describes the read-only Retrofit lookups for dealers, cities, car brands and models, vehicle
 * attributes, visit reasons and dealer service schedules. Every call is a GET that returns an
 * Observable of the parsed response. Nullable parameters let a caller narrow a query, because
 * Retrofit leaves out any query parameter whose value is null. A list-valued parameter is sent as
 * one repeated key per element.
 */
package ru.welratec.keyauto.data.datasources

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.welratec.keyauto.common.server.response.CityResp
import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.data.response.CarBrandResp
import ru.welratec.keyauto.data.response.CarModelResp
import ru.welratec.keyauto.data.response.CarTypeResp
import ru.welratec.keyauto.data.response.ConsultantsResp
import ru.welratec.keyauto.data.response.DriveTypeResp
import ru.welratec.keyauto.data.response.EngineTypeResp
import ru.welratec.keyauto.data.response.TransmissionTypeResp
import ru.welratec.keyauto.data.response.VisitReasonResp

interface ReferenceApiDataSource {

	/**
	 * With cityIds = [1, 2] the URL carries city_id=1&city_id=2. An empty list adds no city_id
	 * key, and passing null for every argument sends a bare references/dealers/.
	 */
	@GET("references/dealers/")
	fun getDealers(
		@Query("city_id") cityIds: List<Long>?,
		@Query("brand_id") brandId: List<Long>?,
		@Query("car_type_id") carTypes: List<Long>?,
		@Query("user_location") userLocation: String?,
		@Query("ordering") ordering: String?,
		@Query("service_brand_id") serviceBrandIds: List<Long>?,
		@Query("option") visitReason: String?,
		@Query("promotion") promotionId: Long?
	): Observable<List<DealershipResp>>

	/**
	 * dealerId fills the {id} path segment, and userLocation is sent exactly as the caller
	 * formatted it.
	 */
	@GET("references/dealers/{id}/")
	fun getDealerById(
		@Path("id") dealerId: Long?,
		@Query("user_location") userLocation: String?
	): Observable<DealershipResp>

	/**
	 * The null defaults let Kotlin callers pass only the city filter, and the parameters left at
	 * null are dropped from the query.
	 */
	@GET("references/dealers/nearby/")
	fun getNearbyDealers(
		@Query("city_id") cityIds: List<Long>?,
		@Query("brand_id") brandId: List<Long>? = null,
		@Query("car_type_id") carTypes: List<Long>? = null,
		@Query("user_location") userLocation: String? = null
	): Observable<List<DealershipResp>>

	@GET("references/cities/")
	fun getCities(
		@Query("service") service: Boolean?,
		@Query("name") search: String?,
		@Query("option") visitReason: String?,
		@Query("promotion") promotionId: Long?
	): Observable<List<CityResp>>

	@GET("references/brands/")
	fun getCarBrands(
		@Query("name") search: String?,
		@Query("option") option: List<String>?
	): Observable<List<CarBrandResp>>

	/**
	 * carBrandId is non-null, so brand_id is in every request; search may be null to leave out the
	 * name filter.
	 */
	@GET("references/car-models/")
	fun getCarModels(
		@Query("brand_id") carBrandId: Long,
		@Query("name") search: String?
	): Observable<List<CarModelResp>>

	@GET("references/gearboxes/")
	fun getTransmissionTypes(): Observable<List<TransmissionTypeResp>>

	@GET("references/drive-types/")
	fun getDriveTypes(): Observable<List<DriveTypeResp>>

	@GET("references/car-types/")
	fun getCarTypes(): Observable<List<CarTypeResp>>

	@GET("references/engines/")
	fun getEngineTypes(@Query("car_model_id") carModelId: Long): Observable<List<EngineTypeResp>>

	@GET("references/visit-reasons/")
	fun getVisitReasons(
		@Query("city_id") cityId: Long?,
		@Query("dealer_id") dealerId: Long?,
		@Query("offer") isOffer: Boolean?
	): Observable<List<VisitReasonResp>>

	/**
	 * Reads the dealer's service-schedule path and parses the result as ConsultantsResp; each
	 * option value becomes its own option key.
	 */
	@GET("references/dealers/{dealerId}/service-schedule/")
	fun getConsultants(
		@Path("dealerId") dealerId: Long,
		@Query("option") option: List<String>?
	): Observable<ConsultantsResp>
}
