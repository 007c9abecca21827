/*
 * Wraps the returned city selection result, unchanged, in a ProcessCitySelection action, so it
 * enters the buy-back form feature as an action.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CityToAction : (ReturnResult<CityModel>) -> Action.ProcessCitySelection {

    override fun invoke(it: ReturnResult<CityModel>): Action.ProcessCitySelection =
        Action.ProcessCitySelection(it)
}
