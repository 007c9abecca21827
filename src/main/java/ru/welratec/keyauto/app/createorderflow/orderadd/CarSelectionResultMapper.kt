package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarCutModel

/**
 * Класс-функция для преобразования результата выбора авто в Action для OrderAddFeature.
 */
internal object CarSelectionResultMapper : (ReturnResult<CarCutModel>) -> OrderAddFeature.Action.ProcessCarSelectionResult {

    /**
     * Wraps the car selection result into an action without inspecting it, so any ReturnResult
     * variant passes through.
     */
    override fun invoke(
        it: ReturnResult<CarCutModel>
    ) = OrderAddFeature.Action.ProcessCarSelectionResult(it)
}
