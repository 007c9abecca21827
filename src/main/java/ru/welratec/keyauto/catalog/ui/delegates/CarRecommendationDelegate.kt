/*
 * Shows a recommended car as a clickable card with an optional title and a photo loaded through
 * Glide. The photo is center-cropped, rounded on its bottom corners and shown with a cross-fade
 * transition. The imageLoaded flag is cleared on each bind and set only when Glide delivers a
 * drawable, so onViewAttachedToWindow starts a new load for a holder whose image failed or never
 * arrived.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.catalog.databinding.CatalogItemCarRecommendationBinding
import ru.welratec.keyauto.common.unclassifiedcommonmodels.DrawableNonCachedCrossFadeFactory
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CarRecommendationDelegate(
    private val itemClick: (CarRecommendationUIModel) -> Unit
) : BaseDelegate<CarRecommendationUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is CarRecommendationUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        CatalogItemCarRecommendationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    inner class ViewHolder(
        private val binding: CatalogItemCarRecommendationBinding
    ): BaseViewHolder<CarRecommendationUIModel>(binding.root) {

        private var imageLoaded = false

        init {
            // Set once per holder. It reads item at click time, so after a rebind it reports the
            // current item.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarRecommendationUIModel) {
            super.bind(item)
            // A blank title hides the view, but its text is still updated.
            binding.tvTitle.toggleVisibility(item.title.isNotBlank())
            binding.tvTitle.text = item.title
            // Cleared before loading, so a true value left by the previously bound item cannot
            // stop a reload on attach.
            imageLoaded = false
            loadPhoto()
        }

        // Reloads only when the last request has not delivered a drawable, for example after a
        // failed load.
        override fun onViewAttachedToWindow() {
            if (!imageLoaded) {
                loadPhoto()
            }
        }

        // Loading into the same ImageView replaces any earlier request for it, so repeated calls
        // from bind and attach do not stack images.
        private fun loadPhoto() {
            val holder = this
            Glide.with(holder.binding.root)
                .asDrawable()
                .load(item.image)
                .transition(
                    DrawableTransitionOptions.withCrossFade(DrawableNonCachedCrossFadeFactory(500, false))
                )
                .transform(
                    CenterCrop(),
                    GranularRoundedCorners(0f, 0f, 12.dpToPx().toFloat(), 12.dpToPx().toFloat())
                )
                .into(object : DrawableImageViewTarget(holder.binding.ivPhoto) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Only a delivered drawable marks the holder as loaded; onLoadFailed keeps
                        // it false so the next attach retries.
                        holder.imageLoaded = true
                        super.onResourceReady(resource, transition)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        holder.imageLoaded = false
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }

    }

}
