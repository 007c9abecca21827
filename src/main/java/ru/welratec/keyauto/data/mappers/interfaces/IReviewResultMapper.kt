/*
 * Abstract EntityMapper for review result data; mapFromList passes the nullable list on to super,
 * so null and empty input follow the interface's default handling.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ReviewResultResp
import ru.welratec.keyauto.domain.model.ReviewResultModel

/**
 * ReviewResultResp lists to ReviewResultModel; unlike IMakeReviewMapper, the two types differ.
 */
abstract class IReviewResultMapper: EntityMapper<ReviewResultResp, ReviewResultModel> {
    override fun mapFromList(list: List<ReviewResultResp>?): List<ReviewResultModel> {
        return super.mapFromList(list)
    }
}
