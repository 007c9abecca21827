/*
 * Wraps the service-order endpoints of ServiceApiDataSource and turns their responses into
 * RequestResult streams of domain models. Every method follows the same chain: it builds the
 * request body from its arguments, calls the data source, applies retryOnError, converts the
 * Retrofit response with CommonUtils::mapServerErrors, and then, except in deleteOrder, maps the
 * payload through one of the injected mappers. The only state shared between methods is the
 * injected dependencies. Methods can be called in any order, and none caches a result.
 */
package ru.welratec.keyauto.data.repositories

import io.reactivex.Observable
import org.joda.time.DateTime
import retrofit2.Response
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.ServiceApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.IOrderMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderPreCalcMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderServiceMapper
import ru.welratec.keyauto.data.request.OrderServiceReq
import ru.welratec.keyauto.data.request.OrderUnitReq
import ru.welratec.keyauto.data.request.OrderUnitUpdateReq
import ru.welratec.keyauto.data.request.OrderUpdateReq
import ru.welratec.keyauto.data.request.PatchOrderReq
import ru.welratec.keyauto.data.request.PreCalcOrderReq
import ru.welratec.keyauto.data.request.RequestAddReq
import ru.welratec.keyauto.domain.model.OrderPreCalcModel
import ru.welratec.keyauto.domain.model.OrderServiceModel
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderStatusFilter
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.order.OrderModel
import ru.welratec.keyauto.domain.model.order.PrepaidServiceOrderModel

/**
 * orderMapper handles single orders and order lists. orderPreCalcMapper is used only by
 * preCalcOrder, and orderServiceMapper only by orderService.
 */
class ServiceRepository(
    private val serviceApiDataSource: ServiceApiDataSource,
    private val prefsManager: PrefsManager,
    private val orderMapper: IOrderMapper,
    private val orderPreCalcMapper: IOrderPreCalcMapper,
    private val orderServiceMapper: IOrderServiceMapper
) {

    private companion object {
        /**
         * getOrders and getAllRequests still pass this value, so removing the constant means
         * changing both of those data source calls.
         */
        @Deprecated("Сортировка теперь на бэке")
        const val ORDERING_DIRECTION = "-completion_time"
    }

    /**
     * The status goes over the wire as the lowercased enum constant name, so renaming a constant
     * in OrderStatusFilter changes the query value sent to the server.
     */
    fun getOrders(orderStatus: OrderStatusFilter, carId: Long?): Observable<RequestResult<List<OrderModel>>> {
        // retryOnError comes before retrofitResponseToResult, so retries act on the raw data
        // source stream. The second lambda given to mapResult returns its argument unchanged.
        return serviceApiDataSource
            .getRequests(orderStatus.name.lowercase(), carId, ORDERING_DIRECTION)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFromList(it).asResult() }, { it })
    }

    /**
     * Unlike getOrders, the state string is passed through as given, including null, with no case
     * conversion.
     */
    fun getAllRequests(state: String?, carId: Long?): Observable<RequestResult<List<OrderModel>>> {
        return serviceApiDataSource
            .getAllRequests(state, carId, ORDERING_DIRECTION)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFromList(it).asResult() }, { it })
    }

    /**
     * Enum states are sent as ordinals, so reordering constants in OrderUnitStatus changes the
     * numbers the server receives.
     */
    fun addRequest(
        carId: Long,
        visitReasonId: Long,
        dealerId: Long,
        consultantId: Long?,
        date: DateTime,
        comment: String,
        mileage: Int?,
        revocableCompanies: List<Long>,
        advices: List<OrderUnitModel>,
        promotionId: Long?,
    ): Observable<RequestResult<OrderModel>> {
        // One DateTime fills two fields: date comes from formatDate3 and time from formatDate5.
        // Every revocable company id is sent with the APPROVED ordinal no matter what, while each
        // advice keeps its own state's ordinal.
        return serviceApiDataSource.addRequest(
            RequestAddReq(
                carId = carId,
                visitReasonId = visitReasonId,
                dealerId = dealerId,
                consultantId = consultantId,
                date = DateUtils.formatDate3(date),
                time = DateUtils.formatDate5(date),
                comment = comment,
                mileage = mileage,
                revocableCompanies = revocableCompanies.map { id ->
                    OrderUnitReq(
                        id = id,
                        state = OrderUnitStatus.APPROVED.ordinal
                    )
                },
                advices = advices.map { task ->
                    OrderUnitReq(
                        id = task.id,
                        state = task.state.ordinal
                    )
                },
                promotionId = promotionId
            )
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * Fetches a single order by id and maps it through the same mapper used for list results.
     */
    fun getOrder(orderId: Long): Observable<RequestResult<OrderModel>> {
        return serviceApiDataSource
            .getOrder(orderId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * No mapResult step here, so the caller receives the Retrofit Response<Void> itself inside the
     * RequestResult.
     */
    fun deleteOrder(orderId: Long): Observable<RequestResult<Response<Void>>> {
        return serviceApiDataSource
            .deleteOrder(orderId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
    }

    /**
     * A null orderStatus is sent as a null ordinal. Recommendations, revocable companies and
     * advices are each reduced to an id plus a state ordinal in the same way, and an empty list is
     * sent as an empty list.
     */
    fun updateOrder(
        orderId: Long,
        orderStatus: OrderStatus?,
        recommendations: List<OrderUnitModel>,
        revocableCompanies: List<OrderUnitModel>,
        advices: List<OrderUnitModel>,
    ): Observable<RequestResult<OrderModel>> {
        return serviceApiDataSource
            .updateOrder(
                orderId, OrderUpdateReq(
                    orderStatus = orderStatus?.ordinal,
                    recommendations = recommendations.map { recommendation ->
                        OrderUnitUpdateReq(
                            id = recommendation.id,
                            state = recommendation.state.ordinal
                        )
                    },
                    revocableCompanies = revocableCompanies.map { company ->
                        OrderUnitUpdateReq(
                            id = company.id,
                            state = company.state.ordinal
                        )
                    },
                    advices = advices.map { advice ->
                        OrderUnitUpdateReq(
                            id = advice.id,
                            state = advice.state.ordinal
                        )
                    },
                )
            )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * Only the recommendations are sent, each as an id plus a state ordinal. The response goes
     * through orderPreCalcMapper instead of orderMapper.
     */
    fun preCalcOrder(
        orderId: Long,
        recommendations: List<OrderUnitModel>,
    ): Observable<RequestResult<OrderPreCalcModel>> {
        return serviceApiDataSource
            .preCalcOrder(orderId, PreCalcOrderReq(
                recommendations = recommendations.map { recommendation ->
                    OrderUnitUpdateReq(
                        id = recommendation.id,
                        state = recommendation.state.ordinal
                    )
                },
            ))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderPreCalcMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * consultantId may be null and is forwarded as null. The date still gets formatted either way.
     */
    fun updateOrderConsultant(
        orderId: Long,
        consultantId: Long?,
        date: DateTime,
    ): Observable<RequestResult<OrderModel>> {
        // PatchOrderReq is built positionally with formatDate5 first and formatDate3 second. This
        // is the reverse of the named date/time order in addRequest, so changing PatchOrderReq's
        // parameter order would swap the two strings without a compile error.
        return serviceApiDataSource
            .updateOrderConsultant(orderId, PatchOrderReq(consultantId, DateUtils.formatDate5(date), DateUtils.formatDate3(date)))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * The email is read from the stored profile each time this is called, not captured when the
     * repository is constructed.
     */
    fun orderService(orderId: Long) : Observable<RequestResult<OrderServiceModel>> {
        return serviceApiDataSource
            .orderService(OrderServiceReq(orderId, prefsManager.profile().get().email))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderServiceMapper.mapFrom(it).asResult() }, { it })
    }

    /**
     * Takes no filter and maps the grouped list with orderMapper.mapFromList.
     */
    fun getGroupedCarOrders(): Observable<RequestResult<List<OrderModel>>> {
        return serviceApiDataSource
            .getGroupedCarOrders()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFromList(it).asResult() }, { it })
    }

    /**
     * Same mapping as getGroupedCarOrders, but the carId, possibly null, is forwarded to the data
     * source.
     */
    fun getGroupedCarOrdersByCar(carId: Long?): Observable<RequestResult<List<OrderModel>>> {
        return serviceApiDataSource
            .getGroupedCarOrdersByCar(carId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFromList(it).asResult() }, { it })
    }

    /**
     * Calls the same getPrepaidService endpoint as the next two methods, but keeps the whole
     * mapped list.
     */
    fun getGroupedCarOrdersByCarWithPrepaid(carId: Long?): Observable<RequestResult<List<OrderModel>>> {
        return serviceApiDataSource
            .getPrepaidService(carId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFromList(it).asResult() }, { it })
    }

    /**
     * Only the first mapped order is used. An empty response gives a null result, and so does a
     * first order whose prepaidServiceOrder is null.
     */
    fun getPrepaidService(carId: Long?): Observable<RequestResult<PrepaidServiceOrderModel?>> {
        return serviceApiDataSource
            .getPrepaidService(carId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ orderMapper.mapFromList(it).firstOrNull()?.prepaidServiceOrder.asResult() }, { it })
    }

    /**
     * Reads the id straight from the first raw response item without any mapper. An empty response
     * yields a successful result holding null.
     */
    fun getPrepaidServiceId(carId: Long?): Observable<RequestResult<Long?>> {
        return serviceApiDataSource
            .getPrepaidService(carId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ resp -> resp.firstOrNull()?.id.asResult() }, { it })
    }

    /**
     * The list of numbers is wrapped as it arrives, with no mapping or filtering.
     */
    fun getPrepaidServiceNumbers(carId: Long?): Observable<RequestResult<List<Int>>> {
        return serviceApiDataSource
            .getPrepaidServiceNumbers(carId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ it.asResult() }, { it })
    }
}
