/*
 * Adapter delegate for consultant rows: each row shows a circular avatar, the consultant's name
 * and a check mark when the consultant is selected. Taps on the row pass the bound model to
 * itemClick. The avatar is loaded with Glide in bind, and the imageLoaded flag records whether
 * that load succeeded. onViewAttachedToWindow reads the flag to retry a failed or unfinished load
 * when the row comes back on screen. Only the Glide target callbacks set the flag to true.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.common.unclassifiedcommonmodels.DrawableNonCachedCrossFadeFactory
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemConsultantBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.di.GlideApp

class ConsultantDelegate(val itemClick: (item: ConsultantUIModel) -> Unit) :
    BaseDelegate<ConsultantUIModel>() {
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int) =
        item is ConsultantUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val b = ItemConsultantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(b)
    }

    inner class ViewHolder(private val binding: ItemConsultantBinding) :
        BaseViewHolder<ConsultantUIModel>(binding.root) {
        // Set once the avatar has been loaded, so re-attaching the view does not reload it
        private var imageLoaded = false

        init {
            // getItem() is read when the tap happens, so the callback gets whichever model is
            // bound at that moment, not the one present when the holder was built.
            binding.root.bindClick { itemClick((getItem())) }
        }

        override fun bind(item: ConsultantUIModel) {
            super.bind(item)

            // The flag is reset before loading because a recycled holder may still hold true from
            // the previous consultant's avatar.
            imageLoaded = false
            loadPhoto()

            binding.tvName.text = item.name

            // INVISIBLE keeps the check mark's space when it is hidden, so names stay aligned
            // whether or not a row is selected.
            binding.ivChecked.toggleVisibility(
                item.isSelected,
                View.INVISIBLE
            )
        }

        override fun onViewAttachedToWindow() {
            if (!imageLoaded) {
                loadPhoto()
            }
        }

        /**
         * Shows the placeholder until loading finishes, then cross-fades in over 500 ms.
         * CenterCrop runs before CircleCrop, so the photo is first cropped to fill the view and
         * then cut to a circle.
         */
        private fun fillPhoto(holder: ViewHolder, url: String?) {
            GlideApp
                .with(holder.binding.root)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.ic_avatar_placeholder)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableNonCachedCrossFadeFactory(500, false)
                    )
                )
                .transform(
                    CenterCrop(),
                    CircleCrop()
                )
                .into(object : DrawableImageViewTarget(holder.binding.ivAvatar) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Success is recorded on this holder, so later attaches skip the reload.
                        holder.imageLoaded = true
                        super.onResourceReady(resource, transition)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Clearing the flag lets the next attach to the window try again.
                        holder.imageLoaded = false
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }

        private fun loadPhoto() {
            fillPhoto(this, getItem().avatar)
        }
    }
}
