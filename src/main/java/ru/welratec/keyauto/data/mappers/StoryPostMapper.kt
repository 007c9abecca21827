/*
 * Converts a story post response into a StoryPostModel, turning a null title, image or description
 * into an empty string and the numeric action into a StoryAction entry; with three entries, action
 * 2 gives the third, while 3, -1 or null give null.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IStoryPostMapper
import ru.welratec.keyauto.data.response.StoryPostResp
import ru.welratec.keyauto.domain.model.StoryAction
import ru.welratec.keyauto.domain.model.StoryPostModel

class StoryPostMapper : IStoryPostMapper() {

    override fun mapFrom(type: StoryPostResp) =
        StoryPostModel(
            type.id,
            type.title ?: "",
            type.image ?: "",
            type.description ?: "",
            // action is an index into StoryAction; missing or out-of-range values map to null
            type.action.takeIf { StoryAction.values().indices.contains(it) }?.let { StoryAction.values()[type.action!!] },
            type.phone,
            type.link
        )
}
