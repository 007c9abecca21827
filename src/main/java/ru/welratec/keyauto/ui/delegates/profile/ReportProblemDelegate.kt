/*
 * Renders the report-problem row in a delegate-based list: isForViewType claims each
 * ReportProblemItemUIModel, onCreateViewHolder inflates the row layout, and bind wires the row's
 * root view to the click callback given to the constructor.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemReportProblemBinding
import ru.welratec.keyauto.designsystem.ext.bindClick

/**
 * Делегат кнопки "сообщить о проблеме" в приложении.
 */
class ReportProblemDelegate(private val reportProblemClick: (View) -> Unit) :
    BaseDelegate<ReportProblemItemUIModel>() {

    /**
     * Matches on type alone, so the items list and position play no part.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is ReportProblemItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            ItemReportProblemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ViewHolder(val binding: ItemReportProblemBinding) :
        BaseViewHolder<ReportProblemItemUIModel>(binding.root) {

        override fun bind(item: ReportProblemItemUIModel) {
            super.bind(item)

            // The item carries no data, so attaching the constructor's callback is all that
            // binding does; it runs again on every bind.
            binding.clRoot.bindClick(reportProblemClick)
        }
    }
}
