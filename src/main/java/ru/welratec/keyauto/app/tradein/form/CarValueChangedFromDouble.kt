/*
 * Wraps a car value, given as a Double, as a Processed result inside the CarValueChanged effect.
 * The number passes through unchanged, with no rounding or range check.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CarValueChangedFromDouble : (Double) -> TradeInFormFeature.Effect.CarValueChanged {
    override fun invoke(carValue: Double): TradeInFormFeature.Effect.CarValueChanged {
        return TradeInFormFeature.Effect.CarValueChanged(
            DataProcessingEffect.Processed(carValue),
        )
    }
}
