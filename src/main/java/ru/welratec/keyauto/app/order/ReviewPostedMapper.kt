/*
 * Turns the review model returned by a successful posting into the review posting effect marked as
 * processed.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.ReviewPosting
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.MakeReviewModel

/**
 * Преобразователь успешного результата публикации обзора
 */
internal object ReviewPostedMapper : (MakeReviewModel) -> Effect {

    /**
     * The review model becomes the Processed payload unchanged, and no field of it is checked
     * here.
     */
    override fun invoke(reviewModel: MakeReviewModel): Effect =
        ReviewPosting(DataProcessingEffect.Processed(reviewModel))
}
