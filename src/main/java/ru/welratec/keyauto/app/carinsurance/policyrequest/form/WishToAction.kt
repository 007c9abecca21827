/*
 * Maps each user wish to a feature action: only a finish wish ends the screen, returning a
 * cancelled result tagged with the request code from the screen parameters.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal class WishToAction(
    private val param: PolicyRequestView.Param
): (PolicyRequestFeature.Wish) -> PolicyRequestFeature.Action {

    override fun invoke(
        wish: PolicyRequestFeature.Wish
    ): PolicyRequestFeature.Action =
        if (wish is PolicyRequestFeature.Wish.Finish)
            PolicyRequestFeature.Action.FinishWithResult(
                ReturnResult.Cancelled(param.requestCode)
            )
        else
            PolicyRequestFeature.Action.Execute(wish)
}
