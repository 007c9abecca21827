/*
 * Maps a paged news and promotions response into a NewsAndPromosModel. Each entry in the results
 * list is handed to the injected result mapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.INewsAndActionsResultMapper
import ru.welratec.keyauto.data.mappers.interfaces.INewsAndPromosMapper
import ru.welratec.keyauto.data.response.NewsAndPromosResp
import ru.welratec.keyauto.domain.model.NewsAndPromosModel

class NewsAndPromosMapper(private val resultMapper: INewsAndActionsResultMapper) : INewsAndPromosMapper() {
    override fun mapFrom(type: NewsAndPromosResp): NewsAndPromosModel {
        val result = NewsAndPromosModel()
        // The previous and next links are assigned only when present, so a null leaves the model's
        // own default in place.
        type.previous?.let { result.previous = it }
        type.next?.let { result.next = it }
        result.results = resultMapper.mapFromList(type.results)
        return  result
    }
}
