/*
 * Binds the second request form row. The row has a master checkbox, a list of company checkboxes
 * rebuilt on each bind, a price label, and city, dealership and date fields. Click callbacks for
 * the three fields are wired once per holder. bind detaches the master listener, restores the
 * checked state, and only then reattaches it. Each checkbox change is written back into the bound
 * model first and then reported through the delegate's callbacks.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRequestAddSecondRequestFormBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * The first callback receives master checkbox changes. The second receives the company id and new
 * state for each option checkbox. The other three receive the clicked view of the matching field.
 */
internal class RequestAddSecondRequestFormDelegate(
    private val revocableCompanyRequestChangeListener: (isChecked: Boolean) -> Unit,
    private val revocableCompanySelectionListener: (id: Long, isChecked: Boolean) -> Unit,
    private val cityClick: (View) -> Unit,
    private val dealershipClick: (View) -> Unit,
    private val dateClick: (View) -> Unit
) : BaseDelegate<RequestAddSecondRequestFormUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is RequestAddSecondRequestFormUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemRequestAddSecondRequestFormBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemRequestAddSecondRequestFormBinding
    ) : BaseViewHolder<RequestAddSecondRequestFormUIModel>(binding.root) {
        /**
         * Created once per holder. It reads the bound item only when invoked, so one instance
         * serves every later bind.
         */
        private val checkedChangeListener: (CompoundButton, Boolean) -> Unit =
            CheckedChangeListener(this, this@RequestAddSecondRequestFormDelegate)

        /**
         * These handlers do not depend on the item, so they are set here rather than on every
         * bind.
         */
        init {
            binding.city.bindClick(cityClick)
            binding.dealership.bindClick(dealershipClick)
            binding.date.bindClick(dateClick)
        }

        override fun bind(item: RequestAddSecondRequestFormUIModel) {
            super.bind(item)
            // Without this, setting isChecked on a recycled holder would fire the previous
            // listener, and that listener would write into the model and call the change callback.
            binding.cbRequest.setOnCheckedChangeListener(null)
            binding.cbRequest.isChecked = item.isRevocableCompanyRequestEnabled

            binding.cbRequest.setOnCheckedChangeListener(checkedChangeListener)
            // Clears the options from the previous bind so that recycled holders do not collect
            // duplicate checkboxes.
            binding.llOptions.removeAllViews()

            // The transparent color is used as the fill of each option's start drawable.
            val textColor = getColors()[android.R.color.transparent]

            // Builds one checkbox per company in list order. An empty list leaves llOptions empty.
            item.revocableCompanies.forEachIndexed { index, company ->
                val checkbox = AppCompatCheckBox(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    background = null
                    setButtonDrawable(R.drawable.checkbox_bg)
                    setCompoundDrawablesWithIntrinsicBounds(ColorDrawable(textColor), null, null, null)
                    compoundDrawablePadding = 11.dpToPx()
                    setTextAppearance(R.style.TextAppearance_App_Body1_White)
                    text = company.name
                    setPadding(0, 0, 0, 0)
                    setMinHeight(0)
                    setMinWidth(0)
                    gravity = Gravity.START or Gravity.TOP
                    // The checked state is set before the listener below is attached, so restoring
                    // a company's state sends no selection callback.
                    setChecked(company.isSelected)
                    // The company model is updated in place before the id is reported. Later diffs
                    // therefore compare against the mutated value.
                    setOnCheckedChangeListener { _, isChecked ->
                        company.isSelected = isChecked
                        revocableCompanySelectionListener(company.id, isChecked)
                    }
                }
                binding.llOptions.addView(checkbox)
            }

            // The label is the revocable_company string, a space, then the zero_rub string,
            // appended with an empty span list and exclusive bounds.
            val text = SpannableStringBuilder()
                .append(
                    getStrings()[ru.welratec.keyauto.common.R.string.revocable_company]
                ).append(" ").appendExtended(
                    getStrings()[ru.welratec.keyauto.common.R.string.zero_rub],
                    emptyList(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            binding.tv2.text = text


            // The field texts are set on every bind, so a recycled holder shows the new item's
            // values.
            binding.city.setText(item.city)
            binding.dealership.setText(item.dealership)
            binding.date.setText(item.date)
        }

    }

    /**
     * A named listener class holding the holder and the delegate, used as the master checkbox's
     * callback.
     */
    private class CheckedChangeListener(
        private val holder: ViewHolder,
        private val delegate: RequestAddSecondRequestFormDelegate
    ) : (CompoundButton, Boolean) -> Unit {

        override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
            // The model's flag is updated first, so a later diff against this item sees the user's
            // choice.
            holder.getItemOrThrow().isRevocableCompanyRequestEnabled = isChecked
            delegate.revocableCompanyRequestChangeListener(isChecked)
        }

    }

}
