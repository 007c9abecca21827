/*
 * Shows one dealership photo in a recycler list. The delegate claims DealershipPhotoUIModel items
 * and inflates a holder, and the holder loads the item's image string through Glide into ivPhoto.
 * A placeholder layout is shown when a request starts and hidden once a drawable arrives. The
 * holder keeps an imageLoaded flag that bind clears and the Glide target sets, so a row
 * re-attached to the window after an unfinished or failed load asks Glide again.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.common.unclassifiedcommonmodels.DrawableNonCachedCrossFadeFactory
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemDealershipPhotoBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp

class DealershipPhotoDelegate : BaseDelegate<DealershipPhotoUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is DealershipPhotoUIModel
    }

    class ViewHolder(val binding: ItemDealershipPhotoBinding) :
        BaseViewHolder<DealershipPhotoUIModel>(binding.root) {

        /**
         * True only after onResourceReady has run for the current request. onViewAttachedToWindow
         * reads it to decide whether to retry.
         */
        private var imageLoaded = false

        override fun bind(item: DealershipPhotoUIModel) {
            super.bind(item)
            // Cleared before loading, so the flag describes this item's request and not the one
            // the recycled holder showed before.
            imageLoaded = false
            loadPhoto()
        }

        /**
         * Runs when a scrolled-away row comes back. A load that failed or never finished is
         * started again, and a finished one is left alone.
         */
        override fun onViewAttachedToWindow() {
            if (!imageLoaded) {
                loadPhoto()
            }
        }

        private fun loadPhoto() {
            binding.ivPhoto.fillPhoto(this, item.image)
        }

        private fun ImageView.fillPhoto(
            holder: ViewHolder,
            photo: String?,
        ) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view. The corner radius is 10 dp converted to pixels.
            GlideApp.with(holder.binding.root)
                .asDrawable()
                .load(photo)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableNonCachedCrossFadeFactory(
                            duration = 500,
                            isCrossFadeEnabled = false
                        )
                    )
                )
                .transform(
                    CenterCrop(),
                    RoundedCorners(10.dpToPx()),
                )
                .into(object : DrawableImageViewTarget(this) {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        holder.binding.rlPlaceholder.visible()
                        super.onLoadStarted(placeholder)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        imageLoaded = true
                        holder.binding.rlPlaceholder.gone()
                        super.onResourceReady(resource, transition)
                    }

                    // Leaves rlPlaceholder visible, because only onResourceReady hides it. It also
                    // keeps imageLoaded false, so the next attach retries the load.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        imageLoaded = false
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemDealershipPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
}
