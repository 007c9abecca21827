/*
 * Wraps each car-related call on CarApiDataSource into an Observable of RequestResult holding
 * domain models. Each method builds a request object from its arguments and applies a retry
 * operator: retryOnError in most methods, a dedicated RetryWithDelay in one. The call then goes
 * through retrofitResponseToResult with CommonUtils::parseError as the shared error parser, and an
 * injected mapper converts the payload on the success branch. Results that are not successes pass
 * through unchanged. Some endpoints deliver the raw Retrofit Response, so those methods read HTTP
 * status codes themselves to choose an outcome. The class holds no mutable state, only its
 * constructor-injected collaborators, so calls need no particular order.
 */
package ru.welratec.keyauto.data.repositories

import io.reactivex.Observable
import io.reactivex.functions.Function
import org.joda.time.DateTime
import retrofit2.HttpException
import retrofit2.Response
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.RetryWithDelay
import ru.welratec.keyauto.core.ext.asErrorResult
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.CarApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackCatalogListMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersReqMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarDraftDetailsMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarEvaluationSuccessMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInfoForAddMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsuranceModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOwnershipCostMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapperToDto
import ru.welratec.keyauto.data.request.AddPolicyReq
import ru.welratec.keyauto.data.request.CarAddReq
import ru.welratec.keyauto.data.request.CardDraftUpdateReq
import ru.welratec.keyauto.data.request.DeleteCarReq
import ru.welratec.keyauto.data.request.GetCarInfoForAddReq
import ru.welratec.keyauto.data.request.GetEvaluationByRegNumberReq
import ru.welratec.keyauto.data.request.GetEvaluationByVinReq
import ru.welratec.keyauto.data.request.GetEvaluationInfoListReq
import ru.welratec.keyauto.data.request.SendCarEvaluationReq
import ru.welratec.keyauto.data.response.mapToModel
import ru.welratec.keyauto.domain.model.BuyBackCatalogListModel
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel
import ru.welratec.keyauto.domain.model.CarDraftModel
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel
import ru.welratec.keyauto.domain.model.InfoForAddCarModel
import ru.welratec.keyauto.domain.model.OwnershipCostModel
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel

/**
 * Every dependency arrives through the constructor and none is reassigned, so one instance can
 * serve any number of independent calls.
 */
class CarRepository(
    private val carApiDataSource: CarApiDataSource,
    private val carInfoForAddMapper: ICarInfoForAddMapper,
    private val carCutMapper: ICarCutMapper,
    private val carInsuranceMapper: ICarInsuranceModelMapper,
    private val ownershipCostMapper: IOwnershipCostMapper,
    private val carMapper: ICarMapper,
    private val buyBackCatalogListMapper: IBuyBackCatalogListMapper,
    private val buyBackParametersReqMapper: IBuyBackParametersReqMapper,
    private val carEvaluationSuccessMapper: ICarEvaluationSuccessMapper,
    private val carDraftDetailsMapper: ICarDraftDetailsMapper,
    private val registrationCertificateMapper: IRegistrationCertificateMapperToDto
) {

    /**
     * Both identifiers are nullable and go into GetCarInfoForAddReq as given, with no check that
     * at least one is present. The result takes one of four shapes: 201 gives CarAdded, any other
     * successful code such as 200 gives CarFound, 404 gives CarNotFound, and for example 500 gives
     * an error result.
     */
    fun getCarInfoForAdd(regNumber: String?, vin: String?): Observable<RequestResult<InfoForAddCarModel>> {
        return retrofitResponseToResult(
            carApiDataSource.getCarInfoForAdd(
                GetCarInfoForAddReq(
                    regNumber,
                    vin
                )
            ).retryOnError(), CommonUtils::parseError
        ).map {
            // A plain map with an explicit when is used here instead of mapResult, because the
            // Success branch carries the raw Retrofit Response and non-2xx codes still have to be
            // sorted out here.
            when (it) {
                is RequestResult.Success -> {
                    if (it.data.isSuccessful) {
                        // Both branches convert the body with the same carInfoForAddMapper; only
                        // the wrapping InfoForAddCarModel subtype differs.
                        if (it.data.code() == 201) {
                            //это значит автомобиль был найден и добавлен автоматически
                            val existedCarCut = carInfoForAddMapper.mapFrom(it.data.body()!!)
                            InfoForAddCarModel.CarAdded(existedCarCut).asResult()
                        } else {
                            //это значит что автомобиль еще не добавлен но он есть в базе данных
                            val carInfoForAdd = carInfoForAddMapper.mapFrom(it.data.body()!!)
                            InfoForAddCarModel.CarFound(carInfoForAdd).asResult()
                        }
                    } else {
                        when {
                            // A 404 is an expected answer here and becomes a successful result, so
                            // callers must check for CarNotFound and not for an error.
                            it.data.code() == 404 -> {
                                InfoForAddCarModel.CarNotFound.asResult()
                            }
                            else -> {
                                // Every other unsuccessful code becomes an error result, built by
                                // wrapping the response in HttpException and running it through
                                // the same parseError used for transport failures.
                                HttpException(it.data).asErrorResult(CommonUtils::parseError)
                            }
                        }
                    }
                }
                is RequestResult.Error -> it
            }
        }
    }

    /**
     * The draft id goes to the data source as given; the mapper turns the payload into
     * CarDraftDetailsModel.
     */
    fun getCarDraftDetails(carDraftId: Int): Observable<RequestResult<CarDraftDetailsModel>> {
        return retrofitResponseToResult(
            carApiDataSource.getCarsDraftDetails(carDraftId)
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            carDraftDetailsMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * The whole list is converted in one mapFromList call. getFirstCar reuses this same endpoint
     * and mapping.
     */
    fun getCars(): Observable<RequestResult<List<CarCutModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getCars()
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            carCutMapper.mapFromList(it).asResult()
        }, { it })
    }

    /**
     * Returns the draft as the server sends it back after the update, mapped with the same mapper
     * as getCarDraftDetails.
     */
    fun updateCarDraft(draftId: Int, req: CardDraftUpdateReq): Observable<RequestResult<CarDraftDetailsModel>> {
        return retrofitResponseToResult(
            carApiDataSource.updateCarDraft(draftId, req)
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            carDraftDetailsMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * The response payload is ignored and success is reported as true, so the Boolean is never
     * false on the success path; failures arrive as error results instead.
     */
    fun deleteCarDraft(draftId: Int): Observable<RequestResult<Boolean>> {
        return retrofitResponseToResult(
            carApiDataSource.deleteCarsDraft(draftId)
                .retryOnError(), CommonUtils::parseError
        ).mapResult({ true.asResult() }, { it })
    }

    /**
     * Unlike the other methods, this one uses retryWhen with RetryWithDelay in place of
     * retryOnError. The predicate returns true only for an HttpException whose code is 499, so the
     * retry decision depends on that status alone.
     */
    fun getCarsDraft(): Observable<RequestResult<List<CarDraftModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getCarsDraft()
                // keep retrying while the server answers 499
                .retryWhen(RetryWithDelay(15, 4000, Function { throwable ->
                    throwable is HttpException && throwable.code() == 499
                })), CommonUtils::parseError
        ).mapResult({
            // Drafts are converted with their own mapToModel(), not with an injected mapper.
            it.map { draft -> draft.mapToModel() }.asResult()
        }, { it })
    }

    /**
     * Same list mapping as getCars, but the list comes from the promotion-specific endpoint keyed
     * by promotionId.
     */
    fun getCarsForPromotion(promotionId: Long): Observable<RequestResult<List<CarCutModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getCarsForPromotion(promotionId)
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            carCutMapper.mapFromList(it).asResult()
        }, { it })
    }

    /**
     * Each policy is converted one by one with carInsuranceMapper.mapFrom, since this mapper is
     * used here without a list method.
     */
    fun getCarInsurancesPoliciesByCarId(carId: Long): Observable<RequestResult<List<CarInsurancePolicyModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getCarInsurancesByCarId(carId).retryOnError(),
            CommonUtils::parseError
        ).mapResult({
            // An empty list from the server gives an empty successful list, not an error.
            it.map { carInsurances ->
                carInsuranceMapper.mapFrom(carInsurances)
            }.asResult()
        }, { it })
    }

    /**
     * Fetches a single policy by the pair of car id and insurance id, using the same mapper as the
     * list variant.
     */
    fun getCarInsurancePolicyByCarId(
        carId: Long,
        insuranceId: String
    ): Observable<RequestResult<CarInsurancePolicyModel>> {
        return retrofitResponseToResult(
            carApiDataSource.getCarInsuranceByCarId(carId, insuranceId).retryOnError(),
            CommonUtils::parseError
        ).mapResult({
            carInsuranceMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * The payload is discarded and success maps to true, as in deleteCarDraft.
     */
    fun deleteCarInsuranceByCarId(
        carId: Long,
        insuranceId: String
    ): Observable<RequestResult<Boolean>> {
        return retrofitResponseToResult(
            carApiDataSource.deleteCarInsuranceByCarId(carId, insuranceId).retryOnError(),
            CommonUtils::parseError
        ).mapResult({ true.asResult() }, { it })
    }

    /**
     * Converts the payload with ownershipCostMapper; errors pass through untouched.
     */
    fun getOwnershipCost(carId: Long): Observable<RequestResult<OwnershipCostModel>> {
        return retrofitResponseToResult(
            carApiDataSource.getOwnershipCost(carId).retryOnError(),
            CommonUtils::parseError
        ).mapResult({
            ownershipCostMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * The request arguments are positional. AddPolicyReq receives the formatted start and end
     * dates, then company, type code, series and number, which reverses the order of number and
     * series from this method's own parameters. Keep that mapping intact when reordering either
     * side.
     */
    fun addPolicy(
        polisNumber: String,
        polisSeries: String,
        companyName: String,
        policyType: InsurancePolicyType,
        startDate: DateTime,
        endDate: DateTime,
        carId: Long
    ): Observable<RequestResult<Unit>> {
        // Both dates are turned into strings by DateUtils.formatDate3 before sending, and the
        // policy type is sent as its int value instead of the enum.
        return retrofitResponseToResult(
            carApiDataSource.addCarPolicyByCarId(
                carId,
                AddPolicyReq(
                    DateUtils.formatDate3(startDate),
                    DateUtils.formatDate3(endDate),
                    companyName,
                    policyType.int,
                    polisSeries,
                    polisNumber
                )
            ).retryOnError(), CommonUtils::parseError
        ).mapResult({ Unit.asResult() }, { it })
    }

    /**
     * CarAddReq is built positionally in its own order (name, brand, model, year, vin, number,
     * mileage and so on), which differs from this method's parameter order, so a change to either
     * signature must keep the arguments aligned.
     */
    fun addCar(
        carName: String,
        vin: String,
        carBrandId: Long,
        carModelId: Long,
        carYear: Int,
        carNumber: String,
        mileage: Int,
        registrationCertificate: RegistrationCertificateModel?,
        usedAutoteka: Boolean,
        validatedCar: Boolean,
        carGuid: String?
    ): Observable<RequestResult<CarCutModel>> {
        // The registration certificate is optional: a null stays null, and the mapper runs only
        // when a certificate is present. The created car comes back as a CarCutModel.
        return retrofitResponseToResult(
            carApiDataSource.addCar(
                CarAddReq(
                    carName,
                    carBrandId,
                    carModelId,
                    carYear,
                    vin,
                    carNumber,
                    mileage,
                    registrationCertificate?.let { certificate ->
                        registrationCertificateMapper.mapFrom(certificate)
                    },
                    usedAutoteka,
                    validatedCar,
                    carGuid
                )
            ).retryOnError(), CommonUtils::parseError
        ).mapResult({
            carCutMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * Calls the same endpoint as getCars and maps the full list before taking its first element.
     * An empty list therefore gives a successful result holding null, not an error.
     */
    fun getFirstCar(): Observable<RequestResult<CarCutModel?>> {
        return retrofitResponseToResult(
            carApiDataSource.getCars()
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            carCutMapper.mapFromList(it).firstOrNull().asResult()
        }, { it })
    }

    /**
     * Uses getCar and the full carMapper to produce a CarModel.
     */
    fun getCar(carId: Long): Observable<RequestResult<CarModel>> {
        return retrofitResponseToResult(
            carApiDataSource.getCar(carId).retryOnError(), CommonUtils::parseError
        ).mapResult({
            carMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * Hits a different endpoint, getCar2, and maps with carCutMapper, so it returns the shorter
     * CarCutModel for the same car id.
     */
    fun getCar2(carId: Long): Observable<RequestResult<CarCutModel>> {
        return retrofitResponseToResult(
            carApiDataSource.getCar2(carId).retryOnError(), CommonUtils::parseError
        ).mapResult({
            carCutMapper.mapFrom(it).asResult()
        }, { it })
    }

    /**
     * No mapping step follows, so callers receive the raw Response<Void> inside the result and
     * must interpret its status themselves.
     */
    fun deleteCar(
        carId: Long,
        reason: String
    ): Observable<RequestResult<Response<Void>>> {
        return retrofitResponseToResult(
            carApiDataSource.deleteCar(carId, DeleteCarReq(reason))
                .retryOnError(), CommonUtils::parseError
        )
    }

    /**
     * A 404 on this endpoint becomes an empty successful list, so callers cannot tell an unknown
     * VIN apart from a lookup that found no catalog entries.
     */
    fun getEvaluationCarInfoByVin(vin: String): Observable<RequestResult<List<BuyBackCatalogListModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getEvaluationCarInfoByVin(GetEvaluationByVinReq(vin))
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            // The success branch receives the raw Response here, so an unsuccessful HTTP status
            // has to be checked before the body is read.
            if (!it.isSuccessful) {
                if (it.code() == 404) { // bad vin
                    emptyList<BuyBackCatalogListModel>().asResult()
                } else {
                    // Any unsuccessful code other than 404 becomes an error result through
                    // HttpException and parseError.
                    HttpException(it).asErrorResult(CommonUtils::parseError)
                }
            } else {
                buyBackCatalogListMapper.mapFromList(it.body()?.catalog!!).asResult()
            }
        }, { it })
    }

    /**
     * Mirrors getEvaluationCarInfoByVin step for step, differing only in the request type and the
     * endpoint.
     */
    fun getEvaluationCarInfoByRegNumber(regNumber: String): Observable<RequestResult<List<BuyBackCatalogListModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getEvaluationCarInfoByRegNumber(GetEvaluationByRegNumberReq(regNumber))
                .retryOnError(), CommonUtils::parseError
        ).mapResult({
            // The same status handling as the VIN variant applies: a 404 gives an empty list, any
            // other failure gives an error, and a success maps the catalog from the body.
            if (!it.isSuccessful) {
                if (it.code() == 404) { // bad regnumber
                    emptyList<BuyBackCatalogListModel>().asResult()
                } else {
                    HttpException(it).asErrorResult(CommonUtils::parseError)
                }
            } else {
                buyBackCatalogListMapper.mapFromList(it.body()?.catalog!!).asResult()
            }
        }, { it })
    }

    /**
     * Every filter id is nullable and is forwarded positionally into GetEvaluationInfoListReq, so
     * the argument order must match that constructor.
     */
    fun getEvaluationInfoList(
        brandId: Long?,
        modelId: Long?,
        yearId: Long?,
        generationId: Long?,
        modificationId: Long?,
        equipmentId: Long?,
        colorId: Long?,
        bodyTypeId: Long?,
        doorsCountId: Long?,
        ownersCountId: Long?
    ): Observable<RequestResult<List<BuyBackCatalogListModel>>> {
        return retrofitResponseToResult(
            carApiDataSource.getEvaluationInfoList(
                GetEvaluationInfoListReq(
                    brandId,
                    modelId,
                    yearId,
                    generationId,
                    modificationId,
                    equipmentId,
                    colorId,
                    bodyTypeId,
                    doorsCountId,
                    ownersCountId
                )
            ).retryOnError(), CommonUtils::parseError
        ).mapResult({
            // Here the success payload is the parsed body itself, not a Response, so its catalog
            // is read directly without status checks.
            buyBackCatalogListMapper.mapFromList(it.catalog).asResult()
        }, { it })
    }

    /**
     * Each of the ten parameter models is converted by the same buyBackParametersReqMapper. Named
     * arguments bind every converted value to its request field, so reordering parameters cannot
     * swap them.
     */
    fun sendCarEvaluation(
        brand: BuyBackParametersModel,
        model: BuyBackParametersModel,
        year: BuyBackParametersModel,
        generation: BuyBackParametersModel,
        modification: BuyBackParametersModel,
        equipment: BuyBackParametersModel,
        color: BuyBackParametersModel,
        bodyType: BuyBackParametersModel,
        numberOfDoors: BuyBackParametersModel,
        numberOfOwners: BuyBackParametersModel,
        dealerId: Long,
        mileage: Long,
        vehicleId: String
    ): Observable<RequestResult<EvaluationSuccessModel>> {
        return retrofitResponseToResult(
            carApiDataSource.sendCarEvaluation(
                SendCarEvaluationReq(
                    brand = buyBackParametersReqMapper.mapFrom(brand),
                    model = buyBackParametersReqMapper.mapFrom(model),
                    year = buyBackParametersReqMapper.mapFrom(year),
                    generation = buyBackParametersReqMapper.mapFrom(generation),
                    modification = buyBackParametersReqMapper.mapFrom(modification),
                    equipment = buyBackParametersReqMapper.mapFrom(equipment),
                    color = buyBackParametersReqMapper.mapFrom(color),
                    bodyType = buyBackParametersReqMapper.mapFrom(bodyType),
                    numberOfDoors = buyBackParametersReqMapper.mapFrom(numberOfDoors),
                    numberOfOwners = buyBackParametersReqMapper.mapFrom(numberOfOwners),
                    dealerId = dealerId,
                    mileage = mileage,
                    vehicleId = vehicleId
                )
            ).retryOnError(), CommonUtils::parseError
        ).mapResult({
            // An unsuccessful status becomes an error result, the same way as in the lookup
            // methods.
            if (!it.isSuccessful) {
                HttpException(it).asErrorResult(CommonUtils::parseError)
            } else {
                // 204 means no price was found for the car
                val evaluation: EvaluationSuccessModel = if (it.code() == 204) {
                    // A 204 becomes EvaluationNotFoundPrice, a successful outcome without a price,
                    // and the body is not read in that case.
                    EvaluationSuccessModel.EvaluationNotFoundPrice
                } else {
                    // Any other successful code, for example 200, has its body mapped into the
                    // price wrapper.
                    EvaluationSuccessModel.EvaluationFoundPrice(carEvaluationSuccessMapper.mapFrom(it.body()!!))
                }
                evaluation.asResult()
            }
        }, { it })
    }

    /**
     * The payload is ignored and success is reported as Unit; only failures carry information back
     * to the caller.
     */
    fun updateOrdersHistory(carId: Long): Observable<RequestResult<Unit>> {
        return retrofitResponseToResult(
            carApiDataSource.updateOrdersHistory(carId).retryOnError(), CommonUtils::parseError
        ).mapResult({ Unit.asResult() }, { it })
    }
}
