/*
 * Turns the user's catalog selections into calls on CatalogApi and converts each response into a
 * RequestResult that wraps a domain model. Every public method runs the same chain: the API call,
 * then retryOnError, then retrofitResponseToResult with CommonUtils::mapServerErrors, then
 * mapResult. In mapResult the first lambda maps the success payload and the second passes the
 * other case through unchanged. The private make* helpers flatten filter selections into lists of
 * key strings and return null when nothing is selected. The repository keeps no mutable state, so
 * its methods can be called in any order.
 */
package ru.welratec.keyauto.catalog.data.repositories

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import java.util.Locale
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICarPaymentAvailabilityMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogCarCutMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogCarMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogRecommendationMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFiltersMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IOrderCatalogCarMapper
import ru.welratec.keyauto.catalog.data.models.classes.CarPaymentAvailabilityModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarCutModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogRecommendationModel
import ru.welratec.keyauto.catalog.data.models.classes.ECreditModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.catalog.server.CatalogApi
import ru.welratec.keyauto.catalog.server.request.AddressPassportDataReq
import ru.welratec.keyauto.catalog.server.request.ECreditReq
import ru.welratec.keyauto.catalog.server.request.OrderCatalogCarReq
import ru.welratec.keyauto.catalog.server.request.PassportDataReq
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel
import ru.welratec.keyauto.common.data.models.classes.PaginationPageModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Each of the six mappers is used by exactly one public method. getCatalogItemsCount and
 * getECredit build their results without a mapper.
 */
class CatalogRepository(private val catalogApi: CatalogApi,
                        private val catalogCarCutMapper: ICatalogCarCutMapper,
                        private val catalogCarMapper: ICatalogCarMapper,
                        private val carPaymentAvailabilityMapper: ICarPaymentAvailabilityMapper,
                        private val filtersMapper: IFiltersMapper,
                        private val catalogRecommendationMapper: ICatalogRecommendationMapper,
                        private val orderCatalogCarMapper: IOrderCatalogCarMapper) {

    /**
     * Blank price and mileage bounds and a blank or whitespace-only search become null, a missing
     * sortType sends null, and page is forwarded as given. Engine power and volume bounds are
     * passed through untouched.
     */
    fun getCatalog(selectedFilters: SelectedFilters,
                   sortType: CatalogSortType?,
                   search: String?,
                   page: Int?): Observable<RequestResult<PaginationPageModel<CatalogCarCutModel>>> {
        // Inside run, CatalogApi is the innermost receiver, so the unqualified getCatalog call
        // resolves to the API method and not back to this one.
        return catalogApi.run {
            // The arguments are positional and must match the API method's parameter order. In
            // this method years and engineTypes follow colors, but getCatalogItemsCount places
            // them after the engine volume bounds.
            getCatalog(makeCatalogFilters(selectedFilters.carBrands),
                       makeCityFilters(selectedFilters.cities),
                       makeTagFilters(selectedFilters.tags),
                       makeBodyTypeFilters(selectedFilters.bodyTypes),
                       makeKeyFilters(selectedFilters.transmissions),
                       makeKeyFilters(selectedFilters.drives),
                       makeKeyFilters(selectedFilters.colors),
                       makeKeyFilters(selectedFilters.years),
                       makeKeyFilters(selectedFilters.engineTypes),
                       selectedFilters.priceLower.ifBlank { null },
                       selectedFilters.priceUpper.ifBlank { null },
                       selectedFilters.mileageLower.ifBlank { null },
                       selectedFilters.mileageUpper.ifBlank { null },
                       selectedFilters.enginePowerLower,
                       selectedFilters.enginePowerUpper,
                       selectedFilters.engineVolumeLower,
                       selectedFilters.engineVolumeUpper,
                       sortType?.paramName,
                       search?.ifBlank { null },
                       page)
                    .retryOnError()
                    .retrofitResponseToResult(CommonUtils::mapServerErrors)
                    .mapResult({ result ->
                                   PaginationPageModel(result.results.map { catalogCarCutMapper.mapFrom(it) },
                                                       result.nextPage,
                                                       result.previousPage)
                                       .asResult()
                               },
                               { it })
        }
    }

    fun getCatalogCar(carId: Long, userLocation: LatLng? = null): Observable<RequestResult<CatalogCarModel>> {
        return catalogApi.run {
            val locationParam = userLocation?.run { String.format(Locale.US, "%f,%f", latitude, longitude) }
            // Locale.US keeps the decimal point whatever the device locale is, and %f prints six
            // decimals. A location of 55.75, 37.62 becomes "55.750000,37.620000", and a null
            // location sends null.
            getCatalogCar(carId, locationParam)
                .retryOnError()
                .retrofitResponseToResult(CommonUtils::mapServerErrors)
                .mapResult({ catalogCarMapper.mapFrom(it).asResult() }, { it })
        }
    }

    /**
     * Fetches the payment availability for one car and maps it with carPaymentAvailabilityMapper.
     */
    fun getCarAvailability(carId: Long): Observable<RequestResult<CarPaymentAvailabilityModel>> {
        return catalogApi.run {
            getCarAvailability(carId)
                .retryOnError()
                .retrofitResponseToResult(CommonUtils::mapServerErrors)
                .mapResult({ carPaymentAvailabilityMapper.mapFrom(it).asResult() }, { it })
        }
    }

    /**
     * Uses the same filter conversion as getCatalog but sends no sort, search or page, and keeps
     * only the count field of the response. This lets a filter screen preview how many cars match
     * before it loads a page.
     */
    fun getCatalogItemsCount(selectedFilters: SelectedFilters): Observable<RequestResult<Int>> {
        return catalogApi.run {
            // This positional list puts years and engineTypes last, which differs from the order
            // in getCatalog.
            getCatalogItemsCount(makeCatalogFilters(selectedFilters.carBrands),
                                 makeCityFilters(selectedFilters.cities),
                                 makeTagFilters(selectedFilters.tags),
                                 makeBodyTypeFilters(selectedFilters.bodyTypes),
                                 makeKeyFilters(selectedFilters.transmissions),
                                 makeKeyFilters(selectedFilters.drives),
                                 makeKeyFilters(selectedFilters.colors),
                                 selectedFilters.priceLower.ifBlank { null },
                                 selectedFilters.priceUpper.ifBlank { null },
                                 selectedFilters.mileageLower.ifBlank { null },
                                 selectedFilters.mileageUpper.ifBlank { null },
                                 selectedFilters.enginePowerLower,
                                 selectedFilters.enginePowerUpper,
                                 selectedFilters.engineVolumeLower,
                                 selectedFilters.engineVolumeUpper,
                                 makeKeyFilters(selectedFilters.years),
                                 makeKeyFilters(selectedFilters.engineTypes))
                    .retryOnError()
                    .retrofitResponseToResult(CommonUtils::mapServerErrors)
                    .mapResult({ it.count.asResult() }, { it })
        }
    }

    /**
     * Loads the filter options that SelectedFilters values are chosen from and maps them with
     * filtersMapper.
     */
    fun getFilters(): Observable<RequestResult<FiltersModel>> {
        return catalogApi.run {
            getFilters()
                .retryOnError()
                .retrofitResponseToResult(CommonUtils::mapServerErrors)
                .mapResult({ filtersMapper.mapFrom(it).asResult() }, { it })
        }
    }

    /**
     * The response is a list, so it goes through mapFromList rather than mapFrom.
     */
    fun getCarRecommendations(): Observable<RequestResult<List<CatalogRecommendationModel>>> {
        return catalogApi.run {
            getCarRecommendations()
                .retryOnError()
                .retrofitResponseToResult(CommonUtils::mapServerErrors)
                .mapResult({ catalogRecommendationMapper.mapFromList(it).asResult() }, { it })
        }
    }

    /**
     * Empty strings in the passport and address fields become null. issueDate is the only nullable
     * input, and it is treated as missing when it is null or empty. These checks use ifEmpty and
     * not ifBlank, so whitespace-only values are sent as they are.
     */
    fun orderCatalogCar(carId: Long,
                        email: String,
                        fio: String,
                        serialAndNumber: String,
                        issueDate: String?,
                        issuedBy: String,
                        city: String,
                        street: String,
                        house: String,
                        apartment: String,
                        visitDate: String,
                        paymentType: String,
                        isInsuranceApplied: Boolean,
                        isLoanApplied: Boolean,
                        updateEmail: Boolean): Observable<RequestResult<OrderCatalogCarModel>> {
        // The request is built eagerly, before any Observable exists. A non-empty house or
        // apartment that is not an integer throws NumberFormatException from this call itself, so
        // it is not emitted as an error. The run block passes the built request as this to
        // orderCatalogCar, and retryOnError is applied there before the shared conversion.
        return OrderCatalogCarReq(updateEmail = updateEmail,
                                  email = email,
                                  carId = carId,
                                  visitDateTime = visitDate,
                                  paymentType = paymentType,
                                  isInsuranceApplied = isInsuranceApplied,
                                  isLoanApplied = isLoanApplied,
                                  passportData = PassportDataReq(serialAndNumber = serialAndNumber.ifEmpty { null },
                                                                 issueDate = if (issueDate.isNullOrEmpty()) null else issueDate,
                                                                 issuedBy = issuedBy.ifEmpty { null },
                                                                 fullName = fio.ifEmpty { null },
                                                                 address = AddressPassportDataReq(city = city.ifEmpty { null },
                                                                                                  street = street.ifEmpty { null },
                                                                                                  house = house.ifEmpty { null }?.toInt(),
                                                                                                  apartment = apartment.ifEmpty { null }
                                                                                                      ?.toInt())))
            .run { catalogApi.orderCatalogCar(this).retryOnError() }
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderCatalogCarMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * Wraps the car id in ECreditReq and copies the returned url straight into ECreditModel
     * without a mapper.
     */
    fun getECredit(carId: Long): Observable<RequestResult<ECreditModel>> {
        return catalogApi.run {
            getCarECredit(ECreditReq(carId = carId))
                .retryOnError()
                .retrofitResponseToResult(CommonUtils::mapServerErrors)
                .mapResult({ ECreditModel(url = it.url).asResult() }, { it })
        }
    }

    /**
     * A brand with no selected models contributes its own key. A brand with models contributes one
     * "brand,model" entry per model instead of its own key. For example, brand "bmw" with models
     * "x5" and "x6" plus brand "audi" with none gives ["bmw,x5", "bmw,x6", "audi"].
     */
    private fun makeCatalogFilters(selectedCarBrands: List<SelectedFilters.SelectedCarBrandFilter>): List<String>? {
        val filters = ArrayList<String>()
        selectedCarBrands.forEach {
            if (it.selectedCarModels.isEmpty()) {
                filters.add(it.carBrand.key)
            } else {
                it.selectedCarModels.forEach { model -> filters.add("${it.carBrand.key},${model.key}") }
            }
        }

        // An empty selection returns null rather than an empty list, so the API receives no value
        // for this filter.
        return if (filters.isEmpty()) null else filters
    }

    /**
     * Works like makeCatalogFilters, using cities and their dealerships. A city with no
     * dealerships gives its key, and each selected dealership gives a "city,dealership" entry.
     */
    private fun makeCityFilters(selectedCities: List<SelectedFilters.SelectedCityFilter>): List<String>? {
        val filters = ArrayList<String>()
        selectedCities.forEach {
            if (it.dealerships.isEmpty()) {
                filters.add(it.city.key)
            } else {
                it.dealerships.forEach { dealership -> filters.add("${it.city.key},${dealership.key}") }
            }
        }

        return if (filters.isEmpty()) null else filters
    }

    /**
     * Sends only the keys. The ifEmpty turns an empty selection into null, just as the brand and
     * city helpers do.
     */
    private fun makeTagFilters(selectedTags: List<FilterKeyNameModel>): List<String>? {
        return selectedTags.map { it.key }.ifEmpty { null }
    }

    /**
     * Body types are reduced to their keys in the same way, and an empty list becomes null.
     */
    private fun makeBodyTypeFilters(selectedBodyTypes: List<FilterBodyTypeModel>): List<String>? {
        return selectedBodyTypes.map { it.key }.ifEmpty { null }
    }

    /**
     * Shared by transmissions, drives, colors, years and engine types. Each one becomes its list
     * of keys, or null when nothing is selected.
     */
    private fun makeKeyFilters(selectedFilter: List<FilterKeyModel>): List<String>? {
        return selectedFilter.map { it.key }.ifEmpty { null }
    }
}
