/*
 * Render state built from feature State: the news list and the current position within it.
 */
package ru.welratec.keyauto.app.stories.container.mvi

import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

data class ViewModel(
    val stub: Int,
    val news: List<NewsAndActionsResultModel>,
    val currentNews: Int
)
