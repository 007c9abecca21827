/*
 * Wraps the order data source's calls for booked cars and booking cancellation into observables of
 * RequestResult. Each method runs the same chain. It calls the data source and applies
 * retryOnError to the raw response stream. It then converts the response with
 * CommonUtils::mapServerErrors as the error mapper. Finally mapResult runs, whose first lambda
 * builds the domain value and whose second passes its input through unchanged.
 */
package ru.welratec.keyauto.data.repositories

import io.reactivex.Observable
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.datasources.OrderApiDataSource
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCarDetailMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCarMapper
import ru.welratec.keyauto.data.request.CancelBookingReq
import ru.welratec.keyauto.domain.model.BookingCarDetailModel
import ru.welratec.keyauto.domain.model.BookingCarModel

/**
 * Keeps no state besides its three constructor dependencies, so its methods may be called in any
 * order. cancelBooking ignores the response body and turns any success into asResult(true), while
 * the two getters hand the body to their mapper.
 */
class OrderRepository(
    private val orderApiDataSource: OrderApiDataSource,
    private val bookingCarMapper: IBookingCarMapper,
    private val bookingCarDetailMapper: IBookingCarDetailMapper
) {

    /**
     * Получение списка автомобилей, забронированных пользователем
     */
    fun getBookingCars(): Observable<RequestResult<List<BookingCarModel>>> =
        orderApiDataSource.getBookingCars()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ asResult(bookingCarMapper.mapFromList(it)) }, { it })

    /**
     * Получение информации об автомобиле, забронированном пользователем
     */
    fun getBookingCar(carId: Long): Observable<RequestResult<BookingCarDetailModel>> =
        orderApiDataSource.getBookingCar(carId)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ asResult(bookingCarDetailMapper.mapFrom(it)) }, { it })

    /**
     * Отмена бронирования
     */
    fun cancelBooking(paymentId: String): Observable<RequestResult<Boolean>> =
        orderApiDataSource.cancelBooking(CancelBookingReq(paymentId))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ asResult(true) }, { it })
}
