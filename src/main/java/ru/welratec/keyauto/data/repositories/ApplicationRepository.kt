/*
 * Wraps the application API data source so that each method builds a request object from plain
 * arguments, calls one data-source endpoint and returns an Observable of RequestResult. Every
 * method uses the same chain: retryOnError on the raw source observable, then
 * retrofitResponseToResult with CommonUtils::parseError as the error parser, then mapResult. In
 * mapResult, the first lambda shapes the success payload and the second passes the error value
 * through unchanged. A payload is either turned into a domain model by one of the injected
 * mappers, or replaced by Unit, true or a single field when the caller needs less. The class keeps
 * no mutable state of its own beyond these dependencies.
 */
package ru.welratec.keyauto.data.repositories

import io.reactivex.Observable
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.ApplicationApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.ICarEvaluationSellRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsuranceModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsurancePolicyRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarSellEvaluationRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarTradeinRequestModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.ILoanRequestModelMapper
import ru.welratec.keyauto.data.request.CarEvaluationInstantReq
import ru.welratec.keyauto.data.request.CarEvaluationReq
import ru.welratec.keyauto.data.request.CarSellReq
import ru.welratec.keyauto.data.request.CarTradeinReq
import ru.welratec.keyauto.data.request.LoanReq
import ru.welratec.keyauto.data.request.RequestPolicyReq
import ru.welratec.keyauto.data.request.SendCallBackReq
import ru.welratec.keyauto.data.request.SendPurchaseReq
import ru.welratec.keyauto.data.request.VinReq
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.LoanReqModel
import ru.welratec.keyauto.domain.model.TradeinRequestModel

/**
 * Each mapper serves only the methods for its request kind. carPolicyRequestMapper is shared by
 * requestPolicy and both insurance-application list methods, so changing it affects all three.
 */
class ApplicationRepository(
    private val applicationApiDataSource: ApplicationApiDataSource,
    private val carPolicyRequestMapper: ICarInsurancePolicyRequestModelMapper,
    private val carInsuranceMapper: ICarInsuranceModelMapper,
    private val carEvaluationSellRequestMapper: ICarEvaluationSellRequestModelMapper,
    private val carSellEvaluationRequestMapper: ICarSellEvaluationRequestModelMapper,
    private val carTradeinRequestModelMapper: ICarTradeinRequestModelMapper,
    private val loanReqModelMapper: ILoanRequestModelMapper
) {

    /**
     * The response body is discarded and success becomes Unit, so callers can only tell success
     * from failure. retryOnError is applied to the raw data-source stream, before the response is
     * converted into a result.
     */
    fun sendCallBackRequest(newsId: Long): Observable<RequestResult<Unit>> =
        applicationApiDataSource.sendCallBackRequest(SendCallBackReq(newsId)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { Unit.asResult() },
                { it }
            )

    /**
     * SendPurchaseReq takes carId, isLoan and isTradeIn in that order. Swapping the two Booleans
     * still compiles, so keep this call matched to the request class.
     */
    fun sendPurchaseRequest(carId: Long, isLoan: Boolean, isTradeIn: Boolean): Observable<RequestResult<Unit>> =
        applicationApiDataSource.sendPurchaseRequest(SendPurchaseReq(carId, isLoan, isTradeIn)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { Unit.asResult() },
                { it }
            )

    /**
     * The enum is sent as its int property, not its name. The single returned item goes through
     * the same mapper as the insurance-application lists.
     */
    fun requestPolicy(policyType: InsurancePolicyType, dealerId: Long, carId: Long):
            Observable<RequestResult<CarInsuranceRequestPolicyModel>> =
            applicationApiDataSource.requestCarPolicy(RequestPolicyReq(dealerId, policyType.int, carId)).retryOnError()
        .retrofitResponseToResult(CommonUtils::parseError)
        .mapResult(
            { carPolicyRequestMapper.mapFrom(it).asResult() },
            { it }
        )

    /**
     * Success yields true whatever the body holds. A failure arrives as the error result built by
     * parseError, because these lambdas never produce false.
     */
    fun cancelPolicyRequest(requestId: Long): Observable<RequestResult<Boolean>> =
        applicationApiDataSource.cancelPolicyRequest(requestId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * The policy type is sent as null and only dealer and car are passed, so the type chosen in
     * requestPolicy cannot be changed through this call.
     */
    fun changePolicyRequest(requestId: Long, dealerId: Long, carId: Long): Observable<RequestResult<Boolean>> =
        applicationApiDataSource.changePolicyRequest(requestId, RequestPolicyReq(dealerId, null, carId)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * The lists are not filtered by car, and each element is mapped on its own. An empty response
     * list gives an empty result list.
     */
    fun getCarsInsurancesApplications(): Observable<RequestResult<List<CarInsuranceRequestPolicyModel>>> =
        applicationApiDataSource.getCarsInsurancesApplications().retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.map { carPolicyRequestMapper.mapFrom(it) }.asResult() },
                { it }
            )

    /**
     * Same mapping as the method above, but the endpoint is scoped to one carId.
     */
    fun getCarInsurancesApplications(carId: Long): Observable<RequestResult<List<CarInsuranceRequestPolicyModel>>> =
        applicationApiDataSource.getCarInsurancesApplications(carId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.map { carPolicyRequestMapper.mapFrom(it) }.asResult() },
                { it }
            )

    /**
     * This is the only method that looks data up by VIN, wrapped in VinReq. It is also the only
     * user of carInsuranceMapper, so it yields policy models rather than request models.
     */
    fun getCarInsurancesPolicies(vin: String): Observable<RequestResult<List<CarInsurancePolicyModel>>> =
        applicationApiDataSource.getCarInsurances(VinReq(vin)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.map { carInsuranceMapper.mapFrom(it) }.asResult() },
                { it }
            )

    /**
     * meetingDatetime is sent as the Joda toString output: an ISO 8601 string with milliseconds
     * and the DateTime's own zone offset. The caller's time zone therefore reaches the server
     * unchanged. The returned request is mapped with carEvaluationSellRequestMapper.
     */
    fun sendCarEvaluatingRequest(carId: Long, meetingDatetime: DateTime, dealerId: Long, comment: String)
            : Observable<RequestResult<CarEvaluationSellRequestModel>> =
        applicationApiDataSource.sendCarEvaluateRequest(CarEvaluationReq(carId, "$meetingDatetime", dealerId, comment)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { carEvaluationSellRequestMapper.mapFrom(it).asResult() },
                { it }
            )

    /**
     * carId and comment are sent as null, so only the meeting time and dealer can change. The
     * method returns true rather than the updated request.
     */
    fun changeCarEvaluatingRequest(requestId: Long, meetingDatetime: DateTime, dealerId: Long):
            Observable<RequestResult<Boolean>> =
        applicationApiDataSource.changeCarEvaluateRequest(requestId, CarEvaluationReq(null, "$meetingDatetime", dealerId, null)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * Like the other cancel methods, any successful response becomes true.
     */
    fun cancelCarEvaluatingRequest(requestId: Long): Observable<RequestResult<Boolean>> =
        applicationApiDataSource.cancelCarEvaluateRequest(requestId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * Evaluation requests use carEvaluationSellRequestMapper, while getCarSellingRequests uses
     * carSellEvaluationRequestMapper. Both return CarEvaluationSellRequestModel, so choose the
     * mapper by endpoint, not by result type.
     */
    fun getCarEvaluatingRequests(carId: Long): Observable<RequestResult<List<CarEvaluationSellRequestModel>>> =
        applicationApiDataSource.getCarEvaluatingRequests(carId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.map { carEvaluationSellRequestMapper.mapFrom(it) }.asResult() },
                { it }
            )

    /**
     * Only averagePrice reaches the caller; any other fields of the response are dropped.
     */
    fun getCarInstantEvaluation(carId: Long): Observable<RequestResult<Double>> =
        applicationApiDataSource.getCarInstantEvaluation(CarEvaluationInstantReq(carId)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.averagePrice.asResult() },
                { it }
            )

    /**
     * Success becomes true. Any failure keeps the error from parseError.
     */
    fun cancelCarSellRequest(requestId: Long): Observable<RequestResult<Boolean>> =
        applicationApiDataSource.cancelCarSellRequest(requestId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * Mirrors changeCarEvaluatingRequest but builds CarSellReq. carId and comment are null, and
     * the time is sent in the same ISO string form.
     */
    fun changeCarSellRequest(requestId: Long, meetingDatetime: DateTime, dealerId: Long):
            Observable<RequestResult<Boolean>> =
        applicationApiDataSource.changeCarSellRequest(requestId, CarSellReq(null, "$meetingDatetime", dealerId, null)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * Takes no car argument, so the endpoint returns trade-in requests across all cars. Each
     * element is mapped with carTradeinRequestModelMapper.
     */
    fun getCarsTradeInRequests(): Observable<RequestResult<List<TradeinRequestModel>>> =
        applicationApiDataSource.getCarsTradeInRequests().retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.map { carTradeinRequestModelMapper.mapFrom(it) }.asResult() },
                { it }
            )

    /**
     * Success becomes true whatever the body holds.
     */
    fun cancelCarTradeInRequest(requestId: Long): Observable<RequestResult<Boolean>> =
        applicationApiDataSource.cancelCarTradeInRequest(requestId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { true.asResult() },
                { it }
            )

    /**
     * CarTradeinReq takes carId, then catalogCarId, then the time string. That differs from this
     * method's parameter order, so match the arguments by position carefully when editing.
     */
    fun sendCarTradeInRequest(carId: Long, meetingDatetime: DateTime, catalogCarId: Long):
            Observable<RequestResult<TradeinRequestModel>> =
        applicationApiDataSource.sendCarTradeInRequest(CarTradeinReq(carId, catalogCarId, "$meetingDatetime")).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { carTradeinRequestModelMapper.mapFrom(it).asResult() },
                { it }
            )

    /**
     * Unlike the other change methods, this one maps and returns the updated trade-in request
     * instead of true. carId and catalogCarId are sent as null, so only the meeting time changes.
     */
    fun changeCarTradeInRequest(requestId: Long, meetingDatetime: DateTime): Observable<RequestResult<TradeinRequestModel>> =
        applicationApiDataSource.changeCarTradeInRequest(requestId, CarTradeinReq(null, null, "$meetingDatetime")).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { carTradeinRequestModelMapper.mapFrom(it).asResult() },
                { it }
            )

    /**
     * Selling requests share CarEvaluationSellRequestModel with evaluations but use
     * carSellEvaluationRequestMapper. An empty list maps to an empty list.
     */
    fun getCarSellingRequests(carId: Long): Observable<RequestResult<List<CarEvaluationSellRequestModel>>> =
        applicationApiDataSource.getCarSellingRequests(carId).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { it.map { carSellEvaluationRequestMapper.mapFrom(it) }.asResult() },
                { it }
            )

    /**
     * Sends carId, the ISO time string, dealerId and comment in CarSellReq's order. The created
     * request is mapped with the same mapper as getCarSellingRequests.
     */
    fun sendCarSellRequest(carId: Long, meetingDatetime: DateTime, dealerId: Long, comment: String):
            Observable<RequestResult<CarEvaluationSellRequestModel>> =
        applicationApiDataSource.sendCarSellRequest(CarSellReq(carId, "$meetingDatetime", dealerId, comment)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { carSellEvaluationRequestMapper.mapFrom(it).asResult() },
                { it }
            )

    /**
     * initialLoanPayment and loanPeriod go into LoanReq as given, with no range checks here. Zero
     * or negative values reach the server unchanged, and the response is mapped into LoanReqModel.
     */
    fun makeLoan(carId: Long, initialLoanPayment: Long, loanPeriod: Long):
            Observable<RequestResult<LoanReqModel>> =
        applicationApiDataSource.makeLoan(LoanReq(carId, initialLoanPayment, loanPeriod)).retryOnError()
            .retrofitResponseToResult(CommonUtils::parseError)
            .mapResult(
                { loanReqModelMapper.mapFrom(it).asResult() },
                { it }
            )
}
