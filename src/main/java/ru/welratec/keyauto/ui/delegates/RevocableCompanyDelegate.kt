/*
 * Adapter delegate for RevocableCompanyUIModel rows: it claims items of that type, inflates
 * ItemRevocableCompanyBinding for each view holder and fills one text view. The text is the
 * addition name, optionally followed by a smaller, secondary-coloured plural phrase about further
 * companies. Clicks are wired once per holder and send the current item to the itemClick callback
 * passed to the constructor.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRevocableCompanyBinding
import ru.welratec.keyauto.designsystem.ext.appendExtended

class RevocableCompanyDelegate(
    val itemClick: (RevocableCompanyUIModel) -> Unit
) : BaseDelegate<RevocableCompanyUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is RevocableCompanyUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            ItemRevocableCompanyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))

    inner class ViewHolder(
        private val binding: ItemRevocableCompanyBinding
    ) : BaseViewHolder<RevocableCompanyUIModel>(binding.root) {

        init {
            // The listener is set once at creation and reads item at click time, so it reports
            // whichever model is bound then.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: RevocableCompanyUIModel) {
            super.bind(item)
            with(binding) {
                tvContent.text =
                    if (item.additionsCount > 0) {
                        SpannableStringBuilder(item.additionName)
                            .append(" ")
                            .appendExtended(
                                formattedStrings[R.plurals.and_more_companies](
                                    item.additionsCount - 1, (item.additionsCount - 1).toString(),
                                ),
                                listOf(
                                    AbsoluteSizeSpan(14, true),
                                    ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.secondary_800]),
                                ),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                    } else {
                        // A zero or negative count shows only the name, with no spans.
                        SpannableStringBuilder(item.additionName)
                    }
            }
        }
    }
}
