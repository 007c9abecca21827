package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal class WishActionMapper(
    private val param: CarSellFormView.Param,
) : (CarSellFormFeature.Wish) -> CarSellFormFeature.Action {

    // Finishing the form returns a cancelled result; every other wish is executed as is.
    override fun invoke(wish: CarSellFormFeature.Wish) = if (wish is CarSellFormFeature.Wish.Finish) {
        // Finish never reaches Execute, so the caller always gets Cancelled tagged with
        // param.requestCode.
        CarSellFormFeature.Action.FinishWithResult(result = ReturnResult.Cancelled(requestCode = param.requestCode))
    } else {
        CarSellFormFeature.Action.Execute(wish = wish)
    }

}
