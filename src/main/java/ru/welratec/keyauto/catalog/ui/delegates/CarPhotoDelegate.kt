/*
 * Shows each CarPhotoUIModel as a tappable photo card with a wider side margin, loading the image
 * through Glide. bind resets the loaded flag and starts a request, and reattaching the view starts
 * another request only while that flag is false. The overridden Glide target callbacks update the
 * flag and toggle the placeholder as the request moves on.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.catalog.databinding.CatalogItemCarPhoto3Binding
import ru.welratec.keyauto.common.unclassifiedcommonmodels.DrawableNonCachedCrossFadeFactory
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CarPhotoDelegate(
    val itemClick: (CarPhotoUIModel) -> Unit
) : BaseDelegate<CarPhotoUIModel>() {

    /**
     * Matches any CarPhotoUIModel, regardless of the list or position.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is CarPhotoUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = CatalogItemCarPhoto3Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val params = binding.root.layoutParams as RecyclerView.LayoutParams
        // The width is set once at creation: a 1080 px parent at density 3 gives 1080 - 195 = 885
        // px.
        params.width = parent.measuredWidth - dpToPx(65)
        binding.root.layoutParams = params
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: CatalogItemCarPhoto3Binding) :
        BaseViewHolder<CarPhotoUIModel>(binding.root) {

        /**
         * Becomes true only when Glide hands over the drawable; a new bind or a failed load clears
         * it.
         */
        private var imageLoaded = false

        init {
            // Bound once in init; item is read on each click, so the currently bound model is
            // passed on.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarPhotoUIModel) {
            super.bind(item)
            // loadPhoto uses the holder's item property rather than this parameter.
            imageLoaded = false
            loadPhoto()
        }

        override fun onViewAttachedToWindow() {
            // Loads again if the earlier request failed or had not finished.
            if (!imageLoaded) {
                loadPhoto()
            }
        }

        private fun loadPhoto() = fillPhoto(item.image)

        private fun fillPhoto(url: String) {
            Glide.with(binding.root)
                .asDrawable()
                .load(url)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableNonCachedCrossFadeFactory(500, false)
                    )
                )
                .transform(CenterCrop(), RoundedCorners(dpToPx(10)))
                .into(object : DrawableImageViewTarget(binding.ivPhoto) {

                    override fun onLoadStarted(placeholder: Drawable?) {
                        binding.rlPlaceholder.visible()
                        super.onLoadStarted(placeholder)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        imageLoaded = true
                        // The placeholder is hidden only here, so a failed load leaves it showing.
                        binding.rlPlaceholder.gone()
                        super.onResourceReady(resource, transition)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        imageLoaded = false
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }
}
