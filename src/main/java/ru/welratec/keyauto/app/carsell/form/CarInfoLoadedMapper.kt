/*
 * Wraps a loaded CarModel in a Processed data-processing effect, giving the CarInfoLoading effect
 * of the car sell form feature.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarModel

internal object CarInfoLoadedMapper : (CarModel) -> CarSellFormFeature.Effect.CarInfoLoading {

    override fun invoke(carModel: CarModel) = CarSellFormFeature.Effect.CarInfoLoading(
        effect = DataProcessingEffect.Processed(carModel),
    )

}
