/*
 * Display data for the story screen, built from feature State by Bindings.
 */
package ru.welratec.keyauto.app.stories.screen.mvi

import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

data class ViewModel(
    val storyPostModel: NewsAndActionsResultModel,
    val itemPosition: Int,
)
