/*
 * Abstract mapper from StoryPostResp to StoryPostModel; mapFromList delegates to super, keeping
 * the interface's nullable list parameter.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.StoryPostResp
import ru.welratec.keyauto.domain.model.StoryPostModel

abstract class IStoryPostMapper: EntityMapper<StoryPostResp, StoryPostModel> {
    override fun mapFromList(list: List<StoryPostResp>?): List<StoryPostModel> {
        return super.mapFromList(list)
    }
}
