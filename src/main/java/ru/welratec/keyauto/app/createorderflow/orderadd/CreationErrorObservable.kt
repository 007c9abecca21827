/*
 * Turns an order creation error into a one-item stream holding the request-creating effect marked
 * as failed, so an error can stand where a stream of effects is expected.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import io.reactivex.Observable
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Класс-функция для создания обсервабла с ошибкой запроса.
 */
internal object CreationErrorObservable : (RequestResult.Error) -> Observable<OrderAddFeature.Effect> {

    override fun invoke(
        error: RequestResult.Error
    ): Observable<OrderAddFeature.Effect> = Observable.just(
        OrderAddFeature.Effect.RequestCreating(
            DataProcessingEffect.ProcessingError(error)
        )
    )
}
