/*
 * Adapter delegate for the strip of weekday cells at the top of a consultant's schedule.
 * onCreateViewHolder sizes each cell to one seventh of the parent's width, so a full week fits the
 * row. bind shows the selected indicator, a marker for the current day, the day name and number,
 * and changes the text colour for days that are not enabled. Taps on any cell pass the bound model
 * to itemClick.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.invisible
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemConsultantScheduleWeekDayBinding
import ru.welratec.keyauto.designsystem.R

class ConsultantScheduleWeekdayDelegate(val itemClick: (item: ConsultantScheduleWeekdayUIModel) -> Unit) :
    BaseDelegate<ConsultantScheduleWeekdayUIModel>() {
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int) =
        item is ConsultantScheduleWeekdayUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemConsultantScheduleWeekDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Seven days share the row width equally
        binding.root.apply {
            // Integer division, for example 1080 / 7 = 154 px per cell, which leaves 2 px unused.
            // The width is read from the parent each time a holder is inflated.
            layoutParams.width = parent.width / 7
        }

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemConsultantScheduleWeekDayBinding) :
        BaseViewHolder<ConsultantScheduleWeekdayUIModel>(binding.root) {
        init {
            binding.root.bindClick { itemClick((getItem())) }
        }

        override fun bind(item: ConsultantScheduleWeekdayUIModel) {
            super.bind(item)

            // Both branches set the indicator's visibility, so a recycled cell never keeps the
            // indicator of a previously selected day.
            if (item.selected) {
                binding.viewWeekdaySelectedIndicator.visible()
            } else {
                binding.viewWeekdaySelectedIndicator.invisible()
            }

            binding.tvWeekdayName.text = item.weekDayName
            binding.tvWeekdayNumber.text = item.weekdayDay
            binding.currentWeekDay.toggleVisibility(item.current)

            // The enabled flag only changes the text colour. The root click listener still fires,
            // and itemClick gets the model for disabled days too.
            if (item.enabled) {
                binding.tvWeekdayNumber.setTextColor(colors[R.color.text_white])
                binding.tvWeekdayName.setTextColor(colors[R.color.text_white])
            } else {
                binding.tvWeekdayNumber.setTextColor(colors[R.color.text_gray4])
                binding.tvWeekdayName.setTextColor(colors[R.color.text_gray4])
            }
        }
    }
}
