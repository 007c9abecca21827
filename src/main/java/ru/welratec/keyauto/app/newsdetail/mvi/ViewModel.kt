/*
 * Render state derived from feature state by Bindings; newsDetailModel may be null.
 */
package ru.welratec.keyauto.app.newsdetail.mvi

import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

data class ViewModel(
    val isProgressVisible: Boolean,
    val isContentVisible: Boolean,
    val newsDetailModel: NewsAndActionsResultModel?
)
