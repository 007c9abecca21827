package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * All three type slots are RequestReviewResp, so the mapping keeps the same type.
 */
abstract class IMakeReviewMapper: EntityMapper<RequestReviewResp, RequestReviewResp, RequestReviewResp> {
    override fun mapFromList(list: List<RequestReviewResp>?): List<RequestReviewResp>? {
        return super.mapFromList(list)
    }
}
