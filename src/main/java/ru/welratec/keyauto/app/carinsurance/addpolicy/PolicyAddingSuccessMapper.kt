/*
 * Ignores the Unit of a successful policy add and emits a PolicyAdding effect carrying
 * Processed(true).
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object PolicyAddingSuccessMapper : (Unit) -> PolicyAddFeature.Effect.PolicyAdding {

    override fun invoke(data: Unit) =
        PolicyAddFeature.Effect.PolicyAdding(DataProcessingEffect.Processed(true))
}
