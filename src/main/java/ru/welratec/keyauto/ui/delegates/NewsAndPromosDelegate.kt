/*
 * Renders one news-or-promo card in a delegate-based list adapter. The delegate claims any
 * NewsAndPromosUIModel and inflates the item layout. It wraps that layout in a ViewHolder whose
 * bind fills the picture, background, texts, term and label from the model. Both the picture and
 * the card background go through Glide. The picture is cropped and masked into the image view,
 * while the background drawable is transformed and set on the root view through a custom target.
 * Taps are passed to the itemClick callback given to the constructor.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.MaskTransformation
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemNewsAndPromosBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.OverlayTransformation
import ru.welratec.keyauto.ui.ResizeTransformation

class NewsAndPromosDelegate(private val itemClick: (NewsAndPromosUIModel) -> Unit) :
    BaseDelegate<NewsAndPromosUIModel>() {

    /**
     * The item is chosen by its type alone; the list and position arguments are not consulted.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is NewsAndPromosUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<NewsAndPromosUIModel> {
        return ViewHolder(
            ItemNewsAndPromosBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Declared inner so the holder can call the enclosing delegate's itemClick.
     */
    inner class ViewHolder(
        private val binding: ItemNewsAndPromosBinding
    ) : BaseViewHolder<NewsAndPromosUIModel>(binding.root) {

        init {
            // The lambda reads item when the tap happens, not when the listener is set, so this
            // one listener made at creation reports the holder's model as of the tap.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: NewsAndPromosUIModel) {
            super.bind(item)
            // A blank image string skips Glide entirely; the else branch clears the view so a
            // recycled holder does not keep the previous card's picture.
            if (item.image.isNotBlank()) {
                GlideApp.with(itemView)
                    .asDrawable()
                    .load(item.image)
                    .transform(
                        CenterCrop(),
                        MaskTransformation(R.drawable.bg_promo_mask)
                    )
                    .dontAnimate()
                    .into(binding.image)
            } else {
                binding.image.setImageResource(0)
            }

            // The card background is rendered by Glide and applied to the root view
            GlideApp.with(binding.root)
                .asDrawable()
                .load(R.drawable.bg_news)
                .transform(
                    FitCenter(),
                    ResizeTransformation(),
                    OverlayTransformation(binding.root.context),
                    RoundedCorners(10.dpToPx())
                ).into(object : CustomTarget<Drawable>() {
                    // Nothing is done when the load is cleared, so the root keeps the last
                    // background it was given.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.root.background = resource
                    }
                })

            binding.title.text = item.titlePreview
            binding.preview.text = item.textPreview
            // A non-empty validation date is parsed, reformatted and shown after the prefix "до";
            // an empty string shows the not_expired text from the common string resources instead.
            binding.term.text =
                if (item.validationDate.isNotEmpty()) {
                    "до ${DateUtils.formatDateTimeDayMonthYear(DateUtils.parseDate(item.validationDate))}"
                } else {
                    binding.root.context.getStrings()[ru.welratec.keyauto.common.R.string.not_expired]
                }

            // The label view is shown only for a non-null label; its text is assigned in either
            // case.
            binding.label.toggleVisibility(item.label != null)
            binding.label.text = item.label
        }
    }
}
