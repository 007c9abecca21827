/*
 * Builds the combined orders data by chaining three repository requests: active orders, then the
 * notification summary, then grouped car orders. Each success handler starts the next request, so
 * the requests run one after another and the earlier results stay in scope for the final step. An
 * error at any step is re-emitted as a single-item Observable, and the later requests are not
 * started.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.AllOrdersModel
import ru.welratec.keyauto.domain.model.OrderStatusFilter
import ru.welratec.keyauto.domain.model.order.OrderModel

class GetAllOrdersUseCase(
    private val serviceRepository: ServiceRepository,
    private val notificationRepository: NotificationRepository
) {

    operator fun invoke(): Observable<RequestResult<AllOrdersModel?>> {
        // Only the ACTIVE filter is requested here; finished orders come from getGroupedCarOrders
        // below instead.
        return serviceRepository.getOrders(OrderStatusFilter.ACTIVE, null)
            .flatMapResult({ generalOrders ->
                return@flatMapResult notificationRepository.getNotificationSummary()
                    .flatMapResult({ notificationsResult ->
                        return@flatMapResult serviceRepository.getGroupedCarOrders().mapResult(
                            onSuccess = { finishedOrders ->
                                val currentOrders = mutableListOf<OrderModel>()
                                val futureOrders = mutableListOf<OrderModel>()

                                // Orders tied to a prepaid service are pre-entries, the rest are current
                                generalOrders.forEach { orderItemModel ->
                                    if (orderItemModel.prepaidServiceOrder == null) {
                                        // Example: of three active orders where one has a
                                        // prepaidServiceOrder, two go to activeOrders and one to
                                        // prepaidServiceOrders, each list keeping the source
                                        // order.
                                        currentOrders.add(orderItemModel)
                                    } else {
                                        futureOrders.add(orderItemModel)
                                    }
                                }

                                AllOrdersModel(
                                    activeOrders = currentOrders,
                                    finishedOrders = finishedOrders,
                                    prepaidServiceOrders = futureOrders,
                                    notificationSummary = notificationsResult
                                ).asResult()
                            },
                            onError = { errorResult -> errorResult }
                        )
                    }, { errorResult -> Observable.just(errorResult) })
            }, { errorResult -> Observable.just(errorResult) })
    }
}
