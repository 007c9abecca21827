/*
 * Shows each CarPhotoUIModel as a tappable photo card whose width is derived from the parent, with
 * the image loaded through Glide. bind clears the loaded flag and starts a request, and
 * reattaching the view reloads only while that flag is still false. The Glide target keeps the
 * flag and the placeholder in step with the request.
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
import ru.welratec.keyauto.catalog.databinding.CatalogItemCarPhoto2Binding
import ru.welratec.keyauto.common.unclassifiedcommonmodels.DrawableNonCachedCrossFadeFactory
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CarPhoto2Delegate(
    val itemClick: (CarPhotoUIModel) -> Unit
) : BaseDelegate<CarPhotoUIModel>() {

    /**
     * Accepts every CarPhotoUIModel, whatever the list or position.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is CarPhotoUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = CatalogItemCarPhoto2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val params = binding.root.layoutParams as RecyclerView.LayoutParams
        // The width is fixed when the holder is created: a 1080 px parent at density 3 gives 1080
        // - 105 = 975 px.
        params.width = parent.measuredWidth - dpToPx(35)
        binding.root.layoutParams = params
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: CatalogItemCarPhoto2Binding) :
        BaseViewHolder<CarPhotoUIModel>(binding.root) {

        /**
         * True only after Glide has delivered the drawable for the current item; bind and load
         * failures set it back to false.
         */
        private var imageLoaded = false

        init {
            // The listener is set once per holder and reads item at click time, so it reports
            // whichever model is bound then.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarPhotoUIModel) {
            super.bind(item)
            // loadPhoto reads the holder's item property, not this parameter.
            imageLoaded = false
            loadPhoto()
        }

        override fun onViewAttachedToWindow() {
            // Reloads when the last request failed or never completed.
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
                        // Only this callback hides the placeholder, so it stays visible after a
                        // failure.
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
