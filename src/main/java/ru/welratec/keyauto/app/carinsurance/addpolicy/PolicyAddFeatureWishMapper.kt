/*
 * Routes each user wish to a feature action, turning only Finish into a finishing action and
 * wrapping every other wish in Execute.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal class PolicyAddFeatureWishMapper(
    private val param: PolicyAddView.Param
) : (PolicyAddFeature.Wish) -> PolicyAddFeature.Action {

    override fun invoke(wish: PolicyAddFeature.Wish): PolicyAddFeature.Action =
        if (wish is PolicyAddFeature.Wish.Finish)
            /**
             * Finish never reaches Execute; it becomes a Cancelled result tagged with
             * param.requestCode, so a finished screen reports cancellation.
             */
            PolicyAddFeature.Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
        else
            PolicyAddFeature.Action.Execute(wish)
}
