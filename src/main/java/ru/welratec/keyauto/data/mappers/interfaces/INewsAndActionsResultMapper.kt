/*
 * Gives EntityMapper the NewsAndPromosResultResp and NewsAndActionsResultModel types; mapFromList
 * delegates to super with the same argument, so any list behaviour belongs to the base interface.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.NewsAndPromosResultResp
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

abstract class INewsAndActionsResultMapper: EntityMapper<NewsAndPromosResultResp, NewsAndActionsResultModel> {
    override fun mapFromList(list: List<NewsAndPromosResultResp>?): List<NewsAndActionsResultModel> {
        return super.mapFromList(list)
    }
}
