/*
 * Turns a request error into a stream that emits one OrderChangesAccepting effect holding a
 * processing-error state, so failures reach the feature as effects.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import io.reactivex.Observable
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal val ProcessingErrorAcceptingEffect: (RequestResult.Error) -> Observable<OrderRecommendationsFeature.Effect> =
    {
        Observable.just(
            OrderRecommendationsFeature.Effect.OrderChangesAccepting(DataProcessingEffect.ProcessingError(it))
        )
    }
