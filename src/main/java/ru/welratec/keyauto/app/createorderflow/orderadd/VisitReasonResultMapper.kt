package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * Класс-функция для преобразования результата выбора причины визита в Action для OrderAddFeature.
 */
internal object VisitReasonResultMapper : (ReturnResult<VisitReasonModel>) -> OrderAddFeature.Action.ProcessVisitReasonSelectionResult {

    /**
     * Passes any visit reason selection result, whatever its variant, to the feature as an action
     * without inspecting it.
     */
    override fun invoke(
        it: ReturnResult<VisitReasonModel>
    ) = OrderAddFeature.Action.ProcessVisitReasonSelectionResult(it)
}
