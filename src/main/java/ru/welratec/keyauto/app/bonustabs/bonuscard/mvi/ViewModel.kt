/*
 * Holds what the bonus card screen renders: progress and content visibility plus an optional card.
 */
package ru.welratec.keyauto.app.bonustabs.bonuscard.mvi

import ru.welratec.keyauto.ui.models.BonusCardUIModel

data class ViewModel(
    val isProgressVisible: Boolean,
    val isContentVisible: Boolean,
    val bonusCard: BonusCardUIModel?
)
