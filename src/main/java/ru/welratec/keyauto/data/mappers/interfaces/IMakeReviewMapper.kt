/*
 * Specialises EntityMapper for review responses; a concrete subclass supplies any remaining
 * members, while list conversion comes unchanged from the interface, including how a null list is
 * treated.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.MakeReviewResp
import ru.welratec.keyauto.domain.model.MakeReviewModel

/**
 * Maps MakeReviewResp to MakeReviewModel.
 */
abstract class IMakeReviewMapper: EntityMapper<MakeReviewResp, MakeReviewModel> {
    override fun mapFromList(list: List<MakeReviewResp>?): List<MakeReviewModel> {
        return super.mapFromList(list)
    }
}
