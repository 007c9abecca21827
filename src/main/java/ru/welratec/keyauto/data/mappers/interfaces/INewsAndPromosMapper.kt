/*
 * News and promos mapper whose list override passes its nullable argument straight to super; a
 * change in list behaviour has to go into EntityMapper or replace this override.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.NewsAndPromosResp
import ru.welratec.keyauto.domain.model.NewsAndPromosModel

/**
 * Turns NewsAndPromosResp lists into NewsAndPromosModel lists via the EntityMapper default.
 */
abstract class INewsAndPromosMapper: EntityMapper<NewsAndPromosResp, NewsAndPromosModel> {
    override fun mapFromList(list: List<NewsAndPromosResp>?): List<NewsAndPromosModel> {
        return super.mapFromList(list)
    }
}
