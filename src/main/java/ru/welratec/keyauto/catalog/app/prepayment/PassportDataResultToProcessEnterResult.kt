package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.common.data.models.classes.PassportDataModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Трансформер, используемый для преобразования результата процесса ввода паспортных данных, в
 * действие обработки результата ввода паспортных данных.
 */
private object PassportDataResultToProcessEnterResult :
    Function1<ReturnResult<PassportDataModel>, PrepaymentFeature.Action.ProcessPassportDataEnterResult> {

    /**
     * The whole ReturnResult is passed on without unwrapping the model, so every outcome of
     * passport data entry reaches the action, not only a successful one.
     */
    override fun invoke(
        passportDataResult: ReturnResult<PassportDataModel>
    ): PrepaymentFeature.Action.ProcessPassportDataEnterResult {
        return PrepaymentFeature.Action.ProcessPassportDataEnterResult(passportDataResult)
    }
}
