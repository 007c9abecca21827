/*
 * Binds one notification row, a title plus a checkbox, inside a delegate-based list and sends
 * checkbox clicks to one of two callbacks chosen by the row's notification type. The delegate
 * claims any CollapsableNotificationItemUIModel and inflates the row layout. Its inner ViewHolder
 * reads the delegate's callbacks and enable flag, so every row built by one delegate shares them.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCollapsableNotificationBinding

class CollapsableNotificationItemDelegate(
    private val serviceNotificationClick: (checked: Boolean) -> Unit,
    private val newsNotificationClick: (checked: Boolean) -> Unit,
    private val isCheckboxEnabled: Boolean = true
) : BaseDelegate<CollapsableNotificationItemUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is CollapsableNotificationItemUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCollapsableNotificationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        val binding: ItemCollapsableNotificationBinding
    ) : BaseViewHolder<CollapsableNotificationItemUIModel>(binding.root) {

        override fun bind(item: CollapsableNotificationItemUIModel) {
            super.bind(item)
            // The enable flag comes from the delegate, not the item, so it is the same for every
            // row this delegate binds.
            binding.checkBox.isEnabled = isCheckboxEnabled
            binding.tvNotificationTitle.text = item.notificationTitle
            binding.checkBox.isChecked = item.isChecked
            // The handler reads checkBox.isChecked when the click fires, not item.isChecked, so it
            // reports the checkbox state at that moment rather than the bound value.
            binding.checkBox.bindClick {
                // SERVICE and REPORT_PROBLEM go to the service callback, the four types below go
                // to the news callback, and any other type does nothing.
                when (item.notificationType) {
                    NotificationType.SERVICE, NotificationType.REPORT_PROBLEM ->
                        serviceNotificationClick.invoke(binding.checkBox.isChecked)
                    NotificationType.FEEDBACK, NotificationType.INSURANCE, NotificationType.UNKNOWN,
                    NotificationType.CAR_DRAFT ->
                        newsNotificationClick.invoke(binding.checkBox.isChecked)
                    else -> {}
                }
            }
        }

    }
}
