/*
 * Renders a personal-offers row in a delegate-based list: the delegate claims
 * PersonalOffersUIModel items, inflates the row binding, and its view holder fills the content and
 * price texts from the model. Clicks on the whole row go to the itemClick callback passed to the
 * delegate, along with the model that is bound at that moment.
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
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.getFormattedStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPersonalOffersBinding
import ru.welratec.keyauto.designsystem.ext.appendExtended

class PersonalOffersDelegate(val itemClick: (model: PersonalOffersUIModel) -> Unit) :
    BaseDelegate<PersonalOffersUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is PersonalOffersUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemPersonalOffersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemPersonalOffersBinding) :
        BaseViewHolder<PersonalOffersUIModel>(binding.root) {

        init {
            // Registered once per holder; the lambda reads item when the click fires, so a
            // recycled holder reports whatever model it was last bound to.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: PersonalOffersUIModel) {
            super.bind(item)

            binding.tvContent.text = with(binding.tvContent) {
                // With additionsCount 3 the text is the addition name, a space, then the plural
                // phrase for 2, with 14dp size and the secondary_800 color spans passed for it;
                // with 0 or less only the name is shown.
                if (item.additionsCount > 0) {
                    val firstLine = SpannableStringBuilder(item.additionName)
                        .append(" ")
                    firstLine.appendExtended(
                        getFormattedStrings()[R.plurals.and_more_recommendations](
                            (item.additionsCount - 1),
                            "${(item.additionsCount - 1)}"
                        ),
                        spanTypes = listOf(
                            AbsoluteSizeSpan(14, true),
                            ForegroundColorSpan(getColors()[ru.welratec.keyauto.designsystem.R.color.secondary_800])
                        ),
                        spanFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                } else {
                    SpannableStringBuilder(item.additionName)
                }
            }

            // A non-blank selectedTotal takes priority; a blank one, such as "" or only spaces,
            // falls back to the suggested total.
            binding.tvPrice.text = when {
                item.selectedTotal.isNotBlank() -> getFormattedStrings()[R.string.selected](item.selectedTotal)
                else -> getFormattedStrings()[R.string.suggested](item.total)
            }
        }
    }
}
