/*
 * Renders a service card row. The provider turns the service type and the confirmation state into
 * an icon, label text and tint colours. The model supplies the title, an optional subtitle and an
 * optional label shown in one of two styles. Taps anywhere on the card go to itemClick with the
 * bound model.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemServiceCardBinding
import ru.welratec.keyauto.ui.resourceproviders.ServiceResourceProvider

class ServiceCardDelegate(
    private val serviceResourceProvider: ServiceResourceProvider,
    private val itemClick: (ServiceUIModel) -> Unit,
) : BaseDelegate<ServiceUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean = item is ServiceUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<ServiceUIModel> {
        val binding = ItemServiceCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemServiceCardBinding) : BaseViewHolder<ServiceUIModel>(binding.root) {

        init {
            // Set once per holder; item is read at tap time, so the callback gets the model that
            // was last bound.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: ServiceUIModel) {
            super.bind(item)
            binding.serviceTypeIcon.setImageResource(serviceResourceProvider.getServiceTypeIcon(item.serviceType))
            binding.serviceTypeLabel.text = serviceResourceProvider.getServiceTypeLabel(item.serviceType)
            binding.serviceTypeBackground.backgroundTintList = serviceResourceProvider.getServiceTypeBackgroundColor(item.isNeedToConfirm)
            binding.serviceTitle.text = item.title
            binding.serviceSubtitle.text = item.subtitle
            // Shown only when a subtitle exists; a recycled holder that hid it for a null subtitle
            // shows it again here.
            binding.serviceSubtitle.toggleVisibility(item.subtitle != null)
            // Only the style in use gets its text; the other view may keep text from an earlier
            // bind, but it is hidden below.
            if (item.isLabelOutlined) {
                binding.serviceLabelOutlined.text = item.label
            } else {
                binding.serviceLabelContained.backgroundTintList = serviceResourceProvider.getLabelBackgroundColor(item.isNeedToConfirm)
                binding.serviceLabelContained.text = item.label
            }
            // At most one label view is visible. For example, outlined false with label "New"
            // shows the contained view, and a null label hides both.
            binding.serviceLabelContained.toggleVisibility(!item.isLabelOutlined && item.label != null)
            binding.serviceLabelOutlined.toggleVisibility(item.isLabelOutlined && item.label != null)
        }
    }
}
