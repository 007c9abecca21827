/*
 * Data-less model of the report-problem row: any two instances compare as the same item with equal
 * content, so a new instance never shows as a change.
 */
package ru.welratec.keyauto.ui.delegates.profile

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Имитация модели контента кнопки "сообщить о проблеме".
 */
class ReportProblemItemUIModel : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ReportProblemItemUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ReportProblemItemUIModel
}
