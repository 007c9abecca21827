/*
 * Turns a bonus count into a ChangeBonusesCount action, passing the number unchanged.
 */
package ru.welratec.keyauto.app.home

internal val BonusesCountToAction: (Int) -> HomeFeature.Action = { bonuses ->
    HomeFeature.Action.ChangeBonusesCount(bonuses)
}
