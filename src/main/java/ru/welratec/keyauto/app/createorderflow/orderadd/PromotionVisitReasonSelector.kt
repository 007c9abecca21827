/*
 * Picks the visit reason whose name is exactly Акция and emits it as the selected reason.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * Выбирает в списке причину визита "Акция".
 */
internal object PromotionVisitReasonSelector : (List<VisitReasonModel>) -> OrderAddFeature.Effect {

    /**
     * first throws NoSuchElementException when no reason has that name.
     */
    override fun invoke(
        it: List<VisitReasonModel>
    ) = OrderAddFeature.Effect.VisitReasonSelected(
        it.first { model -> model.name == "Акция" }
    )
}
