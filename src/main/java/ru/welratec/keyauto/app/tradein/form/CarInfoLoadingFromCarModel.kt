/*
 * Wraps a loaded CarModel as a Processed result inside the CarInfoLoading effect. The object is
 * itself the function from CarModel to that effect, so it can be passed wherever such a mapper is
 * expected.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarModel

internal object CarInfoLoadingFromCarModel : (CarModel) -> TradeInFormFeature.Effect.CarInfoLoading {
    override fun invoke(info: CarModel): TradeInFormFeature.Effect.CarInfoLoading =
        TradeInFormFeature.Effect.CarInfoLoading(
            DataProcessingEffect.Processed(info),
        )
}
