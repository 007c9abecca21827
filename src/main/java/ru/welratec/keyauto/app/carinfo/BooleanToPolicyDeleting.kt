/*
 * Turns a Boolean flag into a PolicyDeleting effect holding DataProcessingEffect.Processed, so
 * both true and false mean deletion finished.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object BooleanToPolicyDeleting : (Boolean) -> CarInfoFeature.Effect.PolicyDeleting {
    override fun invoke(success: Boolean): CarInfoFeature.Effect.PolicyDeleting =
        CarInfoFeature.Effect.PolicyDeleting(
            DataProcessingEffect.Processed(success)
        )
}
