/*
 * Converts a review response into a ReviewResultModel: five fields go to the constructor, and the
 * order id is then set on the new object.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IReviewResultMapper
import ru.welratec.keyauto.data.response.ReviewResultResp
import ru.welratec.keyauto.domain.model.ReviewResultModel

class ReviewResultMapper : IReviewResultMapper() {

    override fun mapFrom(type: ReviewResultResp) =
        ReviewResultModel(
            type.id,
            type.dealerId,
            type.rating,
            type.userName,
            type.date
        ).apply {
            orderId = type.orderId
            // A null message leaves the model's message as the constructor set it, rather than
            // overwriting it with null.
            type.message?.let { message = it }
        }
}
