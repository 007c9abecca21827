/*
 * Turns a failed order load into an order loading effect. The error kind depends on the loading
 * type fixed at construction, so one instance serves either first loads or refreshes.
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
internal class OrderLoadErrorCopyMapper(
    private val loadingType: LoadingType
) : (RequestResult.Error) -> Effect {

    /**
     * This when is used as an expression with no else branch, so it must cover every LoadingType
     * value, and a new value needs a branch here.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        when (loadingType) {

            // A failed first load gives LoadingError.
            LoadingType.LOAD -> OrderLoading(
                DataLoadingEffect2.LoadingError(error)
            )
            // A failed refresh gives RefreshingError, so the two failures stay distinct.
            LoadingType.REFRESH -> OrderLoading(
                DataLoadingEffect2.RefreshingError(error)
            )
        }
}
