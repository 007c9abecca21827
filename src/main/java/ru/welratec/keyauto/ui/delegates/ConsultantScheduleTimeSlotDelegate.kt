/*
 * Adapter delegate for the selectable time-slot chips in a consultant's schedule. The view holder
 * shows the slot's time text and switches the text colour and background according to the model's
 * selected flag. A tap sends the bound model to itemClick, which leaves the handling of selection
 * to the caller.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemConsultantScheduleTimeSlotBinding
import ru.welratec.keyauto.designsystem.R

class ConsultantScheduleTimeSlotDelegate(val itemClick: (item: ConsultantScheduleTimeSlotUIModel) -> Unit) :
    BaseDelegate<ConsultantScheduleTimeSlotUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ) = item is ConsultantScheduleTimeSlotUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemConsultantScheduleTimeSlotBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemConsultantScheduleTimeSlotBinding) :
        BaseViewHolder<ConsultantScheduleTimeSlotUIModel>(binding.root) {
        init {
            // The model is read at tap time, so a recycled holder reports the slot it currently
            // shows.
            binding.root.bindClick { itemClick((getItem())) }
        }

        override fun bind(item: ConsultantScheduleTimeSlotUIModel) {
            super.bind(item)

            binding.tvSlotTime.text = item.timeText
            toggleSelectedStatus(item.selected)
        }

        /**
         * Both branches set both the colour and the background. If a branch left either one out, a
         * recycled chip could keep the styling of the previous slot.
         */
        private fun toggleSelectedStatus(selected: Boolean) {
            if (selected) {
                binding.tvSlotTime.setTextColor(colors[R.color.text_white])
                binding.clContent.background = drawables[R.drawable.schedule_selected_slot_bg]
            } else {
                binding.tvSlotTime.setTextColor(colors[R.color.main_black])
                binding.clContent.background = drawables[R.drawable.rounded_white_bg]
            }
        }
    }
}
