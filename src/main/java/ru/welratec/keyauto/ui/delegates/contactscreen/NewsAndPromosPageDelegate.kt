/*
 * Binds one news or promo page card with its image, title, optional preview, expiry line and
 * optional label, and passes the bound item to itemClick when the card is tapped. Each bind sets
 * every one of these views, so nothing from a card's earlier item stays visible after recycling.
 */
package ru.welratec.keyauto.ui.delegates.contactscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.MaskTransformation
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemNewsAndPromosPageBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.di.GlideApp

class NewsAndPromosPageDelegate(
    private val itemClick: (NewsAndPromosPageUIModel) -> Unit,
) : BaseDelegate<NewsAndPromosPageUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is NewsAndPromosPageUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<NewsAndPromosPageUIModel> {
        val binding = ItemNewsAndPromosPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemNewsAndPromosPageBinding,
    ) : BaseViewHolder<NewsAndPromosPageUIModel>(binding.root) {

        override fun bind(item: NewsAndPromosPageUIModel) {
            super.bind(item)
            // A blank image value clears the view with resource 0 instead of loading, so a
            // recycled card drops the old picture.
            if (item.image.isNotBlank()) {
                // The image is center-cropped and then clipped to the bg_promo_mask shape, and
                // dontAnimate shows it without a fade-in.
                GlideApp.with(itemView).asDrawable()
                    .load(item.image)
                    .transform(CenterCrop(), MaskTransformation(R.drawable.bg_promo_mask))
                    .dontAnimate()
                    .into(binding.image)
            } else {
                binding.image.setImageResource(0)
            }
            binding.title.text = item.titlePreview
            binding.preview.text = item.textPreview
            // The text is always assigned, but the view is hidden when the preview is empty.
            binding.preview.toggleVisibility(item.textPreview.isNotEmpty())
            // A non-empty validationDate is parsed by DateUtils and shown as day and month after
            // the literal prefix "до ". An empty one shows the not_expired string instead.
            if (item.validationDate.isNotEmpty()) {
                val date = DateUtils.parseDate(item.validationDate)
                binding.term.text = "до " + DateUtils.formatDateTimeDayMonth(date)
            } else {
                binding.term.text = binding.root.context.getStrings()[ru.welratec.keyauto.common.R.string.not_expired]
            }
            // A null label hides the view, and assigning null also clears its text.
            binding.label.toggleVisibility(item.label != null)
            binding.label.text = item.label
        }

        init {
            // Set once per holder; requireItem reads the item bound at tap time, so rebinding does
            // not need a new listener.
            binding.root.bindClick { itemClick(requireItem()) }
        }
    }
}
