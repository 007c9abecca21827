/*
 * Runs a second request after a first pair result is available and reports the combined outcome as
 * an OrderChangesCancelling effect. The class is itself a function from the first result to a
 * stream of effects. The second request is a ready Observable, fixed when the object is built and
 * reused on each call.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import io.reactivex.Observable
import kotlin.Pair
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.order.OrderModel

// Takes the first order from the first request and the second order from the second request
internal class SecondPairRequestChain(
    private val secondRequest: Observable<RequestResult<Pair<OrderModel?, OrderModel?>>>
) : (
    Pair<OrderModel?, OrderModel?>
) -> Observable<OrderRecommendationsFeature.Effect> {
    /**
     * With WrapFirstPairResult giving Pair(A, null) and WrapSecondPairResult giving Pair(null, B),
     * this yields OrderCreationReturnResult(A, B). An error from the second request becomes
     * ProcessingError instead.
     */
    override fun invoke(firstResult: Pair<OrderModel?, OrderModel?>): Observable<OrderRecommendationsFeature.Effect> =
        secondRequest.mapResult(
            { secondResult ->
                OrderRecommendationsFeature.Effect.OrderChangesCancelling(
                    DataProcessingEffect.Processed(
                        OrderCreationReturnResult(
                            firstResult.first,
                            secondResult.second
                        )
                    )
                )
            },
            { OrderRecommendationsFeature.Effect.OrderChangesCancelling(DataProcessingEffect.ProcessingError(it)) }
        )
}
