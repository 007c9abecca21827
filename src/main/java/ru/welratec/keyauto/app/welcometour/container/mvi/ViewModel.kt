/*
 * Render state that Bindings builds from each feature state, where stub is always 0.
 */
package ru.welratec.keyauto.app.welcometour.container.mvi

import ru.welratec.keyauto.domain.model.WelcomeTourItemModel

data class ViewModel(
    val stub: Int,
    val welcomeTourItems: List<WelcomeTourItemModel>,
    val currentPage: Int,
    val isLastPage: Boolean,
    val isIndicatorVisible: Boolean
)
