/*
 * Wraps an integer bonuses count in a ChangeBonusesCount action for the garage feature, with the
 * value unchanged.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Action

internal object IntToChangeBonusesCount : Function1<Int, Action.ChangeBonusesCount> {

    override fun invoke(it: Int): Action.ChangeBonusesCount {
        return Action.ChangeBonusesCount(it)
    }
}
