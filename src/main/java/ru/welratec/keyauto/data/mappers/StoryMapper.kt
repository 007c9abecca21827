/*
 * Converts a story response into a StoryModel by copying its id, title, image and link in
 * constructor order, unchanged.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IStoryMapper
import ru.welratec.keyauto.data.response.StoryResp
import ru.welratec.keyauto.domain.model.StoryModel

class StoryMapper : IStoryMapper() {

    override fun mapFrom(type: StoryResp) =
        StoryModel(
            type.id,
            type.title,
            type.image,
            type.link
        )
}
