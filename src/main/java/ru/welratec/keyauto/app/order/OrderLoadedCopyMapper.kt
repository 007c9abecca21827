/*
 * Wraps a loaded order model into an order loading effect. The loading type given at construction
 * decides whether the order counts as first loaded or refreshed.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderLoading
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 *
 * Преобразователь успешного результата загрузки данных заказа
 */
internal class OrderLoadedCopyMapper(
    private val loadingType: LoadingType
) : (OrderModel) -> Effect {

    /**
     * This when is exhaustive with no else branch, so each LoadingType value must map to an
     * effect.
     */
    override fun invoke(orderModel: OrderModel): Effect =
        when (loadingType) {

            // The LOAD type gives Loaded with the order.
            LoadingType.LOAD -> OrderLoading(
                DataLoadingEffect2.Loaded(orderModel)
            )
            // The REFRESH type gives Refreshed with the same order.
            LoadingType.REFRESH -> OrderLoading(
                DataLoadingEffect2.Refreshed(orderModel)
            )
        }
}
