/*
 * Turns reference-data requests from ReferenceApiDataSource into observables of RequestResult
 * holding domain or UI models. Every data-source call here runs the same chain: retryOnError, then
 * retrofitResponseToResult with CommonUtils::mapServerErrors, then mapResult. In mapResult the
 * success lambda runs the matching mapper and rewraps its output with asResult, while the error
 * lambda returns the error result unchanged. The class keeps no mutable state and each call builds
 * a fresh chain, so nothing is cached between calls. getContactsInfo builds on the private
 * nearby-dealers chain, and getVisitReasonsList emits a fixed list without calling the data
 * source.
 */
package ru.welratec.keyauto.data.repositories

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable

import java.util.Locale

import ru.welratec.keyauto.common.data.mappers.interfaces.ICityMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.data.models.classes.CarTypeModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.ReferenceApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantsMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantsScheduleMapper
import ru.welratec.keyauto.data.mappers.interfaces.IDriveTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IEngineTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IVisitReasonMapper
import ru.welratec.keyauto.domain.model.CarModelModel
import ru.welratec.keyauto.domain.model.ConsultantsModel
import ru.welratec.keyauto.domain.model.ConsultantsScheduleModel
import ru.welratec.keyauto.domain.model.ContactsScreenInfoModel
import ru.welratec.keyauto.domain.model.DriveTypeModel
import ru.welratec.keyauto.domain.model.EngineTypeModel
import ru.welratec.keyauto.domain.model.TransmissionTypeModel
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * All dependencies arrive through the constructor, with one mapper per kind of reference data;
 * dealershipMapper is shared by both getDealers overloads, getDealerById and getNearbyDealers.
 */
class ReferenceRepository(
    private val referenceApiDataSource: ReferenceApiDataSource,
    private val driveTypeMapper: IDriveTypeMapper,
    private val visitReasonMapper: IVisitReasonMapper,
    private val engineTypeMapper: IEngineTypeMapper,
    private val transmissionTypeMapper: ITransmissionTypeMapper,
    private val carBrandMapper: ICarBrandMapper,
    private val carModelMapper: ICarModelMapper,
    private val consultantsMapper: IConsultantsMapper,
    private val consultantsScheduleMapper: IConsultantsScheduleMapper,
    private val dealershipMapper: IDealershipMapper,
    private val cityMapper: ICityMapper,
    private val carTypeMapper: ICarTypeMapper
) {

    /**
     * The error lambda in mapResult is written out in full here but only returns its input, the
     * same as the { it } form used further down.
     */
    fun getDriveTypes(): Observable<RequestResult<List<DriveTypeModel>>> {
        return referenceApiDataSource.getDriveTypes()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                { result ->
                    driveTypeMapper.mapFromList(result).asResult()
                },
                { errorResult ->
                    errorResult
                }
            )
    }

    fun getVisitReasons(
        skipRevocableCompany: Boolean,
        city: CityModel?,
        dealership: DealershipModel?,
        isOffer: Boolean
    ): Observable<RequestResult<List<VisitReasonModel>>> {
        // A null city or dealership sends a null id, so the data source gets no filter for that
        // field.
        return referenceApiDataSource.getVisitReasons(city?.id, dealership?.id, isOffer)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                { result ->
                    val models = visitReasonMapper.mapFromList(result)
                    // Filtering runs after mapping, on the isRevocableCompany flag of each model,
                    // so the result can be an empty list even when the server returned entries.
                    if (skipRevocableCompany) {
                        models.filter { !it.isRevocableCompany }.asResult()
                    } else {
                        models.asResult()
                    }
                },
                { errorResult ->
                    errorResult
                }
            )
    }

    /**
     * carModelId is forwarded as is; engine types are requested per car model, not as one global
     * list.
     */
    fun getEngineTypes(carModelId: Long): Observable<RequestResult<List<EngineTypeModel>>> {
        return referenceApiDataSource.getEngineTypes(carModelId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                { result ->
                    engineTypeMapper.mapFromList(result).asResult()
                },
                { errorResult ->
                    errorResult
                }
            )
    }

    fun getTransmissionTypes(): Observable<RequestResult<List<TransmissionTypeModel>>> {
        return referenceApiDataSource.getTransmissionTypes()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({
                // Here it is the raw list in the success lambda and the error result in the second
                // lambda, which is passed through untouched.
                transmissionTypeMapper.mapFromList(it).asResult()
            }, { it })
    }

    fun getCarBrands(
        search: String?,
        withDealers: Boolean
    ): Observable<RequestResult<List<CarBrandModel>>> {
        // withDealers only decides whether the second argument is the one-element list with
        // "with_dealers" or null; search is forwarded even when null.
        return referenceApiDataSource.getCarBrands(
            search,
            if (withDealers) listOf("with_dealers") else null
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ brandsList ->
                carBrandMapper.mapFromList(brandsList).asResult()
            }, { it })
    }

    fun getCarModels(
        carBrandId: Long,
        search: String?
    ): Observable<RequestResult<List<CarModelModel>>> {
        // search may be null and is passed straight through together with the brand id.
        return referenceApiDataSource.getCarModels(carBrandId, search)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ modelsList ->
                carModelMapper.mapFromList(modelsList).asResult()
            }, { it })
    }

    /**
     * Single-city variant: the city id is wrapped in a one-element list, and it is the only
     * getDealers path that forwards visitReason.
     */
    fun getDealers(
        cityId: Long,
        serviceBrandId: List<Long>?,
        visitReason: String?,
        promotionId: Long?,
        carTypes: List<Long>?
    ): Observable<RequestResult<List<DealershipModel>>> {
        // The positional arguments match the other overload's order: cityIds, brandIds (null), car
        // types, location string (null), the "distance" sort key, service brand ids, visit reason
        // and promotion id.
        return referenceApiDataSource.getDealers(
            listOf(cityId),
            null,
            carTypes,
            null,
            "distance",
            serviceBrandId,
            visitReason,
            promotionId
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ dealersList ->
                dealershipMapper.mapFromList(dealersList).asResult()
            }, { it })
    }

    /**
     * The consultants request is shared with getConsultantsSchedule; only the mapper applied to
     * the response differs.
     */
    fun getConsultants(
        dealerId: Long,
        bodyRepairFlag: Boolean
    ): Observable<RequestResult<ConsultantsModel>> {
        // bodyRepairFlag true sends the one-element list with "body_repair"; false sends null.
        return referenceApiDataSource.getConsultants(
            dealerId,
            if (bodyRepairFlag)
                listOf("body_repair") else
                null
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ consultants ->
                consultantsMapper.mapFrom(consultants).asResult()
            }, { it })
    }

    /**
     * Makes the same request as getConsultants with the same arguments but maps the response with
     * consultantsScheduleMapper into a schedule model.
     */
    fun getConsultantsSchedule(
        dealerId: Long,
        bodyRepairFlag: Boolean
    ): Observable<RequestResult<ConsultantsScheduleModel>> {
        return referenceApiDataSource.getConsultants(
            dealerId,
            if (bodyRepairFlag)
                listOf("body_repair") else
                null
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ consultants ->
                consultantsScheduleMapper.mapFrom(consultants).asResult()
            }, { it })
    }

    fun getCities(
        isService: Boolean?,
        search: String?,
        visitReason: String?,
        promotionId: Long?
    ): Observable<RequestResult<List<CityModel>>> {
        // All four filters are nullable and forwarded as is, so null ones reach the data source as
        // null.
        return referenceApiDataSource.getCities(isService, search, visitReason, promotionId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ citiesList ->
                cityMapper.mapFromList(citiesList).asResult()
            }, { it })
    }

    /**
     * Both parameters default to null, so a call with no arguments is possible and both reach the
     * data source as null.
     */
    fun getDealerById(
        dealerId: Long? = null,
        userLocation: LatLng? = null
    ): Observable<RequestResult<DealershipModel>> =
        referenceApiDataSource.getDealerById(
            dealerId,
            userLocation?.let {
                // Locale.US keeps a dot as the decimal separator; a locale with a decimal comma
                // would clash with the comma between the two numbers. %f prints six decimals, so
                // latitude 55.75 and longitude 37.62 become "55.750000,37.620000". A null location
                // sends null.
                String.format(
                    Locale.US,
                    "%f,%f",
                    it.latitude,
                    it.longitude
                )
            }
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                { dealership: DealershipResp ->
                    dealershipMapper.mapFrom(dealership).asResult()
                }, { it }
            )

    /**
     * Multi-filter variant. Every filter is nullable and defaults to null except promotionId,
     * which must always be given but may be null. The visit reason slot is fixed to null.
     */
    fun getDealers(
        cityIds: List<Long>? = null,
        brandIds: List<Long>? = null,
        cartypes: List<Long>? = null,
        userLocation: LatLng? = null,
        serviceBrandIds: List<Long>? = null,
        promotionId: Long?
    ): Observable<RequestResult<List<DealershipModel>>> =
        referenceApiDataSource.getDealers(
            cityIds,
            brandIds,
            cartypes,
            userLocation?.let {
                // Builds the same "lat,lon" string as getDealerById, with six decimals and a dot
                // separator.
                String.format(
                    Locale.US,
                    "%f,%f",
                    it.latitude,
                    it.longitude
                )
            },
            "distance",
            serviceBrandIds,
            null,
            promotionId
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                { dealers -> dealershipMapper.mapFromList(dealers).asResult() },
                { it }
            )

    /**
     * Private: it is used only by getContactsInfo and goes to the separate nearby-dealers call,
     * which takes no sort key, service brands or promotion.
     */
    private fun getNearbyDealers(
        cityIds: List<Long>? = null,
        brandIds: List<Long>? = null,
        cartypes: List<Long>? = null,
        userLocation: LatLng? = null
    ): Observable<RequestResult<List<DealershipModel>>> =
        referenceApiDataSource.getNearbyDealers(
            cityIds,
            brandIds,
            cartypes,
            userLocation?.let {
                // Builds the same coordinate string as the other dealer lookups; a null location
                // is sent as null.
                String.format(
                    Locale.US,
                    "%f,%f",
                    it.latitude,
                    it.longitude
                )
            }
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                { dealers ->
                    dealershipMapper.mapFromList(dealers).asResult()
                }, { it }
            )

    /**
     * A computed property: each read builds a new request chain instead of returning a stored
     * value.
     */
    val carTypes: Observable<RequestResult<List<CarTypeModel>>> get() {
        return referenceApiDataSource.getCarTypes()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ carTypesList ->
                carTypeMapper.mapFromList(carTypesList).asResult()
            }, { it })
    }

    /**
     * userLocation may be null, in which case the nearby-dealers request goes out with no
     * location.
     */
    fun getContactsInfo(
        userLocation: LatLng?
    ): Observable<RequestResult<ContactsScreenInfoModel>> {
        // Only the location is passed, so city, brand and car type filters stay at their null
        // defaults. The retry and server-error mapping already happen inside getNearbyDealers, so
        // this adds only one more mapResult that wraps the dealer list in ContactsScreenInfoModel.
        return getNearbyDealers(userLocation = userLocation)
            .mapResult({ dealersResult ->
                ContactsScreenInfoModel(dealersResult).asResult()
            }, { it })
    }

    // Сразу отдаём фиксированный список из двух значений - "Продажа автомобиля" и "Оценка автомобиля"
    fun getVisitReasonsList(): Observable<RequestResult<List<String>>> {
        // No request, retry or error mapping is involved: Observable.just emits one Success and
        // then completes.
        return Observable.just(RequestResult.Success(listOf("Продажа автомобиля", "Оценка автомобиля")))
    }
}
