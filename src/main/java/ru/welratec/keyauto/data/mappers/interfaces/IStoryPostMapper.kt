package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * StoryPostResp to StoryPostModel lists, delegating to the inherited mapFromList.
 */
abstract class IStoryPostMapper: EntityMapper<StoryPostResp, StoryPostEntity, StoryPostModel> {
    override fun mapFromList(list: List<StoryPostResp>?): List<StoryPostModel>? {
        return super.mapFromList(list)
    }
}
