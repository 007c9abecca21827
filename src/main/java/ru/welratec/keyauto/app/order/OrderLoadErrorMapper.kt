/*
 * Turns a failed order load into an order loading effect. The loading type passed at construction
 * chooses the error kind, so a separate instance is needed for loads and for refreshes.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderLoading
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки загрузки данных заказа
 * @property loadingType тип загрузки
 */
internal class OrderLoadErrorMapper(
    private val loadingType: LoadingType
) : (RequestResult.Error) -> Effect {

    /**
     * This when has no else branch and is used as an expression, so every LoadingType value needs
     * its own branch here.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        when (loadingType) {

            // A failed initial load is reported as LoadingError.
            LoadingType.LOAD -> OrderLoading(
                DataLoadingEffect2.LoadingError(error)
            )
            // A failed refresh is reported as RefreshingError instead.
            LoadingType.REFRESH -> OrderLoading(
                DataLoadingEffect2.RefreshingError(error)
            )
        }
}
