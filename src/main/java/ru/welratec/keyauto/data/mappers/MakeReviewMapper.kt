/*
 * Turns a review response into a MakeReviewModel, copying each field by name.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IMakeReviewMapper
import ru.welratec.keyauto.data.response.MakeReviewResp
import ru.welratec.keyauto.domain.model.MakeReviewModel

class MakeReviewMapper : IMakeReviewMapper() {
    override fun mapFrom(type: MakeReviewResp): MakeReviewModel {
        // Only the message gets a default, where null becomes an empty string. The rating, user,
        // dealer, order and date values pass through untouched.
        return MakeReviewModel(
            id = type.id,
            userId = type.userId,
            userName = type.userName,
            dealerId = type.dealerId,
            orderId = type.orderId,
            message = type.message ?: "",
            rating = type.rating,
            isActual = type.isActual,
            date = type.date
        )


    }
}
