package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * ReviewResultResp lists to ReviewResultModel; unlike IMakeReviewMapper, the three types differ.
 */
abstract class IReviewResultMapper: EntityMapper<ReviewResultResp, ReviewResultEntity, ReviewResultModel> {
    override fun mapFromList(list: List<ReviewResultResp>?): List<ReviewResultModel>? {
        return super.mapFromList(list)
    }
}
