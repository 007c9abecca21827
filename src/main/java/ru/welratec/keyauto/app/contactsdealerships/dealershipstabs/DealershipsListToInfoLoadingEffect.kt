/*
 * Wraps a loaded dealership list in a Processed info-loading effect. It is the success counterpart
 * of InfoLoadingErrorToEffect, which wraps request errors into the same effect type.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object DealershipsListToInfoLoadingEffect : (List<DealershipModel>) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: List<DealershipModel>) =
        DealershipsTabsFeature.Effect.InfoLoadingEffect(DataProcessingEffect.Processed(result))
}
