/*
 * Holds what the welcome tour screen renders: a single tour item.
 */
package ru.welratec.keyauto.app.welcometour.screen.mvi

import ru.welratec.keyauto.domain.model.WelcomeTourItemModel

data class ViewModel(
    val welcomeTourItemModel: WelcomeTourItemModel
)
