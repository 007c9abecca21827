/*
 * Story mapper over EntityMapper; the list override simply returns the inherited mapFromList
 * result for the same input.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.StoryResp
import ru.welratec.keyauto.domain.model.StoryModel

abstract class IStoryMapper: EntityMapper<StoryResp, StoryModel> {
    override fun mapFromList(list: List<StoryResp>?): List<StoryModel> {
        return super.mapFromList(list)
    }
}
