/*
 * Renders VisitReasonUIModel2 rows in a delegate-based adapter. onCreateViewHolder inflates the
 * layout, and each ViewHolder attaches the delegate's itemClick once, in its constructor. bind
 * then builds the description text from the model. The description is the addition name, sometimes
 * followed by a styled plural phrase whose number comes from additionsCount.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemVisitReason2Binding
import ru.welratec.keyauto.designsystem.ext.appendExtended

internal class VisitReason2Delegate(
    private val itemClick: (View) -> Unit
) : BaseDelegate<VisitReasonUIModel2>() {
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is VisitReasonUIModel2

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemVisitReason2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * An inner class, so that the holder's init block can reach the delegate's itemClick.
     */
    inner class ViewHolder(private val binding: ItemVisitReason2Binding) :
        BaseViewHolder<VisitReasonUIModel2>(binding.root) {

        init {
            // Bound once per holder rather than on each bind, and the callback gets the clicked
            // View, not the model.
            binding.root.bindClick(itemClick)
        }

        override fun bind(item: VisitReasonUIModel2) {
            super.bind(item)

            // With additionsCount of zero or less, only the name is shown. Otherwise a space and
            // the plural text for additionsCount - 1 are appended. For example, a count of 3 gives
            // quantity 2 with the text "2", and a count of 1 gives quantity 0. The appended part
            // is handed to appendExtended with a 14 dp size span and the secondary_800 colour.
            binding.tvDescription.text = when {
                item.additionsCount <= 0 -> SpannableStringBuilder(item.additionName)
                else -> SpannableStringBuilder(item.additionName).append(" ")
                    .appendExtended(
                        formattedStrings[R.plurals.and_more_companies](
                            item.additionsCount - 1,
                            "${item.additionsCount - 1}"
                        ),
                        listOf(
                            AbsoluteSizeSpan(14, true),
                            ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.secondary_800])
                        ),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
        }
    }
}
