/*
 * Converts one news or promotion entry from the response into a NewsAndActionsResultModel. Missing
 * values are replaced with fixed defaults, a numeric action code is turned into a NewsAction
 * constant, and each car brand is converted by its own mapToModel.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.INewsAndActionsResultMapper
import ru.welratec.keyauto.data.response.NewsAndPromosResultResp
import ru.welratec.keyauto.domain.model.NewsAction
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

class NewsAndActionsResultMapper : INewsAndActionsResultMapper() {
    override fun mapFrom(type: NewsAndPromosResultResp): NewsAndActionsResultModel {
        // A null id becomes -1, a null action becomes 0 and null strings become empty. The label
        // is copied as it is, so it may stay null.
        return NewsAndActionsResultModel(
            id = type.id ?: -1L,
            titlePreview = type.titlePreview ?: "",
            title = type.title ?: "",
            image = type.image ?: "",
            link = type.link ?: "",
            text = type.text ?: "",
            textPreview = type.textPreview ?: "",
            label = type.label,
            labelColor = type.labelColor ?: "",
            publicationDate = type.publicationDate ?: "",
            validationDate = type.validationDate ?: "",
            created = type.created ?: "",
            action = type.action ?: 0,
            newsAction = when (type.newsAction) {
                // Codes 0, 1 and 2 select CALLBACK, GO_TO_SITE and ORDER. Any other code, for
                // example 5, or a null leaves newsAction null.
                0 -> NewsAction.CALLBACK
                1 -> NewsAction.GO_TO_SITE
                2 -> NewsAction.ORDER
                else -> null
             },
            carBrands = type.carBrands.map { it.mapToModel() }
        )
    }
}
