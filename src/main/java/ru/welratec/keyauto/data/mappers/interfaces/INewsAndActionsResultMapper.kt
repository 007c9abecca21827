package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * The override only delegates to EntityMapper; Resp list in, Model list out, both nullable.
 */
abstract class INewsAndActionsResultMapper: EntityMapper<NewsAndActionsResultResp, NewsAndActionsResultEntity,
        NewsAndActionsResultModel> {
    override fun mapFromList(list: List<NewsAndActionsResultResp>?): List<NewsAndActionsResultModel>? {
        return super.mapFromList(list)
    }
}
