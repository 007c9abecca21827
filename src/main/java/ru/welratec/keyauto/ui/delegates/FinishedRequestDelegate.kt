/*
 * Renders a finished request as a list row. The delegate claims FinishedRequestUIModel items and
 * inflates the row binding. Its holder fills in the number, state and reason texts plus two
 * values, each shown as a label over a coloured value. A click on the whole row passes the bound
 * model to itemClick.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemFinishedRequestBinding
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.strings

class FinishedRequestDelegate(
    private val itemClick: (FinishedRequestUIModel) -> Unit
) : BaseDelegate<FinishedRequestUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is FinishedRequestUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemFinishedRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemFinishedRequestBinding) :
        BaseViewHolder<FinishedRequestUIModel>(binding.root) {

        init {
            // The listener is attached once per holder, before any item is bound. It therefore
            // looks the item up through getItem at click time instead of capturing one, so a
            // recycled holder reports its current model.
            bindClick(binding.root) {
                itemClick(getItem())
            }
        }

        override fun bind(item: FinishedRequestUIModel) {
            super.bind(item)

            binding.requestNumber.text = item.requestNumber
            binding.requestStatus.text = item.requestState
            binding.reason.text = item.reason
            // The state text is compared with the order_closed resource string for the current
            // context. Only an exact match picks the end_work4 label; any other state, including
            // blank, takes the cancel_work label below.
            binding.tvWorksEnd.text = if (item.requestState == context.getString(R.string.order_closed)) {
                // Each value is built as the label, a line separator, then the value appended with
                // a text_white colour span. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading
                // over text inserted at its edges.
                SpannableStringBuilder(binding.root.context.strings[ru.welratec.keyauto.common.R.string.end_work4])
                    .append(CommonUtils.lineSeparator)
                    .appendExtended(
                        item.endWork,
                        ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.text_white]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            } else {
                SpannableStringBuilder(binding.root.context.strings[ru.welratec.keyauto.common.R.string.cancel_work])
                    .append(CommonUtils.lineSeparator)
                    .appendExtended(
                        item.endWork,
                        ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.text_white]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }

            binding.tvMileage.text = SpannableStringBuilder(binding.root.context.strings[ru.welratec.keyauto.common.R.string.mileage6])
                .append(CommonUtils.lineSeparator)
                .appendExtended(
                    item.mileage,
                    ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.text_white]),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
    }
}
