/*
 * Wraps a successfully loaded order model into an order loading effect, as Loaded or Refreshed
 * depending on the loading type set at construction.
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
internal class OrderLoadedMapper(
    private val loadingType: LoadingType
) : (OrderModel) -> Effect {

    /**
     * Both branches pass the order through unchanged, and only the effect kind differs.
     */
    override fun invoke(orderModel: OrderModel): Effect =
        when (loadingType) {

            // A first load becomes Loaded.
            LoadingType.LOAD -> OrderLoading(
                DataLoadingEffect2.Loaded(orderModel)
            )
            // A refresh becomes Refreshed, which keeps it distinct from a first load.
            LoadingType.REFRESH -> OrderLoading(
                DataLoadingEffect2.Refreshed(orderModel)
            )
        }
}
