package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Turns NewsAndPromoResp lists into NewsAndPromoModel lists via the EntityMapper default.
 */
abstract class INewsAndPromosMapper: EntityMapper<NewsAndPromoResp, NewsAndPromoEntity, NewsAndPromoModel> {
    override fun mapFromList(list: List<NewsAndPromoResp>?): List<NewsAndPromoModel>? {
        return super.mapFromList(list)
    }
}
