/*
 * Shows one car photo per RecyclerView row, slightly narrower than the list and rounded on all
 * four corners. The delegate accepts every CarPhotoUIModel and sizes each new holder's root once,
 * from the parent's measured width. On bind the holder resets imageLoaded and asks Glide for the
 * image. The target callbacks show the placeholder while loading, hide it on success and set the
 * flag, so a later reattach reloads only if that image never arrived.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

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
import ru.welratec.keyauto.databinding.ItemCarPhotoBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp

class CarPhotoDelegate : BaseDelegate<CarPhotoUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is CarPhotoUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCarPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply {
            binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
                // Set once per holder; e.g. a 1080 px parent, with 20 dp converting to 60 px,
                // gives a 1020 px item.
                width = parent.measuredWidth - 20.dpToPx().toInt()
            }
        }
    }

    class ViewHolder(
        internal val binding: ItemCarPhotoBinding
    ) : BaseViewHolder<CarPhotoUIModel>(binding.root) {

        /**
         * True only after onResourceReady for the current bind; bind and onLoadFailed reset it to
         * false.
         */
        private var imageLoaded = false

        override fun bind(item: CarPhotoUIModel) {
            // Must precede loadPhoto, which reads item.image.
            super.bind(item)
            imageLoaded = false
            loadPhoto()
        }

        // Retry loading when the view comes back and the previous load did not finish
        override fun onViewAttachedToWindow() {
            if (!imageLoaded) loadPhoto()
        }

        private fun fillPhoto(holder: ViewHolder, photo: String) {
            // RoundedCorners applies the same radius, 10 dp converted to whole pixels, to every
            // corner after CenterCrop has filled the view.
            GlideApp
                .with(holder.binding.root)
                .asDrawable()
                .load(photo)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableNonCachedCrossFadeFactory(500, false)
                    )
                )
                .transform(CenterCrop(), RoundedCorners(10.dpToPx().toInt()))
                .into(object : DrawableImageViewTarget(holder.binding.ivPhoto) {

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

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The placeholder is not hidden here, so it remains shown after a failure
                        // until a later load succeeds.
                        imageLoaded = false
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }

        private fun loadPhoto() {
            // The holder passed is always this one.
            fillPhoto(this, item.image)
        }
    }
}
