/*
 * Runs a second optional-order request after a first optional result and reports the outcome as an
 * OrderChangesAccepting effect. The class acts as a function from the first result to a stream of
 * effects. The second request Observable is fixed when the object is built and reused on every
 * call.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import io.reactivex.Observable
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

// Runs the second request after the first one and merges both orders into one accepting result
internal class SecondRequestChain(
    private val secondRequest: Observable<RequestResult<Optional<OrderModel>>>
) : (
    Optional<OrderModel>
) -> Observable<OrderRecommendationsFeature.Effect> {
    /**
     * The first order comes from the call's argument and the second from mapResult's success
     * branch. A second-request error yields ProcessingError, which carries no order from the first
     * result.
     */
    override fun invoke(firstResult: Optional<OrderModel>): Observable<OrderRecommendationsFeature.Effect> =
        secondRequest.mapResult(
            { secondResult ->
                OrderRecommendationsFeature.Effect.OrderChangesAccepting(
                    DataProcessingEffect.Processed(
                        OrderCreationReturnResult(firstResult.value, secondResult.value)
                    )
                )
            },
            { OrderRecommendationsFeature.Effect.OrderChangesAccepting(DataProcessingEffect.ProcessingError(it)) }
        )
}
