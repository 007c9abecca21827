/*
 * Turns a Boolean flag into a PolicyCancelling effect holding DataProcessingEffect.Processed, so
 * both true and false mean cancellation finished.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object BooleanToPolicyCancelling : (Boolean) -> CarInfoFeature.Effect.PolicyCancelling {
    override fun invoke(success: Boolean): CarInfoFeature.Effect.PolicyCancelling =
        CarInfoFeature.Effect.PolicyCancelling(
            DataProcessingEffect.Processed(success)
        )
}
