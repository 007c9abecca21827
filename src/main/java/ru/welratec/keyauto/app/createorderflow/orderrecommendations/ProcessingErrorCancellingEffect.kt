/*
 * Turns a request error into a stream that emits exactly one OrderChangesCancelling effect holding
 * a processing-error state and then completes, as Observable.just does.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import io.reactivex.Observable
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal val ProcessingErrorCancellingEffect: (RequestResult.Error) -> Observable<OrderRecommendationsFeature.Effect> =
    {
        Observable.just(
            OrderRecommendationsFeature.Effect.OrderChangesCancelling(DataProcessingEffect.ProcessingError(it))
        )
    }
