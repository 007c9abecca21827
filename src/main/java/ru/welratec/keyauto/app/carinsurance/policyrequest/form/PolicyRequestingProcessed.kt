/*
 * Wraps the policy request model returned on success into the policy requesting effect as a
 * processed result; as a singleton function object it can be passed directly as a mapper.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel

internal object PolicyRequestingProcessed:
    (CarInsuranceRequestPolicyModel) -> PolicyRequestFeature.Effect.PolicyRequesting {

    override fun invoke(
        data: CarInsuranceRequestPolicyModel
    ): PolicyRequestFeature.Effect.PolicyRequesting =
        PolicyRequestFeature.Effect.PolicyRequesting(
            DataProcessingEffect.Processed(data)
        )
}
