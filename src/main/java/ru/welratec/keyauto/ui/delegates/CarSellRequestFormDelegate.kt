/*
 * Shows the request form as one list item: the delegate claims CarSellRequestFormUIModel items,
 * inflates the form layout and passes each field's taps to the matching constructor callback. The
 * view holder wires the click handlers once in init, then bind copies the model's strings into the
 * fields. Comment edits go out through commentChangeListener. bind detaches the text watcher while
 * it writes the comment, so only user edits reach the callback.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarSellRequestFormBinding

class CarSellRequestFormDelegate(
    private val visitReasonClick: (View) -> Unit,
    private val cityClick: (View) -> Unit,
    private val dealershipClick: (View) -> Unit,
    private val dateClick: (View) -> Unit,
    private val commentChangeListener: (String) -> Unit,
    private val carClick: (View) -> Unit,
) : BaseDelegate<CarSellRequestFormUIModel>() {

    /**
     * matched by type alone; position and neighbouring items are ignored.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is CarSellRequestFormUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemCarSellRequestFormBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    inner class ViewHolder(
        val binding: ItemCarSellRequestFormBinding,
    ) : BaseViewHolder<CarSellRequestFormUIModel>(binding.root) {

        // kept as a single instance per holder so bind can remove and re-add exactly this watcher.
        private val commentTextChangeListener = object : TextWatcher {

            var firstCall = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // the first call on this holder is skipped; after that, the error is cleared only
                // if the text before the change is not blank.
                if (firstCall) {
                    firstCall = false
                } else {
                    binding.edComment.editText.editableText?.takeIf {
                      it.isNotBlank()
                    }?.let {
                        binding.edComment.editText.error = null
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // the full current text is reported on every change, including an empty string
                // when the field is cleared.
                commentChangeListener(s.toString())
            }
        }

        // set once per holder; bind only changes the texts.
        init {
            binding.visitReason.bindClick { visitReasonClick(it) }
            binding.city.bindClick { cityClick(it) }
            binding.dealership.bindClick { dealershipClick(it) }

            binding.date.bindClick { dateClick(it) }
            binding.car.bindClick { carClick(it) }
        }

        override fun bind(item: CarSellRequestFormUIModel) {
            super.bind(item)
            binding.visitReason.setText(item.visitReason)
            binding.city.setText(item.city)
            binding.dealership.setText(item.dealership)
            binding.date.setText(item.date)
            binding.car.setText(item.car)
            // слушатель снимается, чтобы программная установка текста не вызывала commentChangeListener
            binding.edComment.editText.removeTextChangedListener(commentTextChangeListener)
            // setText is skipped when the text already matches, for example when the model was
            // rebuilt from text this watcher just reported, so the user's edit and cursor are left
            // alone.
            if (binding.edComment.editText.text?.toString() != item.comment) {
                binding.edComment.editText.setText(item.comment)
            }
            binding.edComment.editText.addTextChangedListener(commentTextChangeListener)
        }

        override fun onViewAttachedToWindow() = Unit

        override fun onViewDetachedFromWindow() = Unit
    }
}
