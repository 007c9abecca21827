/*
 * Turns a loaded list of car types into a filters effect marked Processed, so the feature receives
 * the list as successfully processed filter data.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.common.data.models.classes.CarTypeModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CarTypesToFiltersEffect : (List<CarTypeModel>) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: List<CarTypeModel>) =
        DealershipsTabsFeature.Effect.FiltersProcessingEffect(DataProcessingEffect.Processed(result))
}
