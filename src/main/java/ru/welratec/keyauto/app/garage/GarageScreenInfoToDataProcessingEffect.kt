/*
 * Wraps loaded garage screen data in a Processed data-processing effect, so a successful load
 * reaches the garage feature through the same effect type that request errors use.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.GarageScreenInfoModel

internal object GarageScreenInfoToDataProcessingEffect :
    Function1<GarageScreenInfoModel, Effect.GarageDataProcessingEffect> {

    override fun invoke(it: GarageScreenInfoModel): Effect.GarageDataProcessingEffect {
        return Effect.GarageDataProcessingEffect(DataProcessingEffect.Processed(it))
    }
}
