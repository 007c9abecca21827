/*
 * Shows trade-in visit cards in a delegated list adapter, each with car, dealer address, visit
 * time and a rounded car background image loaded by Glide. In peeking mode the delegate narrows
 * every inflated card relative to the parent list. bind fills the texts and starts the background
 * load. When the holder is reattached and bgLoaded is false, the background is requested again for
 * the item last bound.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.common.util.CarBackgroundChooser
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarTradeinBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.ResizeTransformation

class CarTradeInDelegate(
    private val peekingMode: Boolean = false,
    val itemClick: (CarTradeInUIModel) -> Unit,
) : BaseDelegate<CarTradeInUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is CarTradeInUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemCarTradeinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                // Width is the parent's measured width minus 24dp; if 24.dpToPx() gives 72px, a
                // 1080px-wide list makes 1008px cards. The cast expects the parent to hand out
                // RecyclerView layout params.
                if (peekingMode) {
                    root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                        width = parent.measuredWidth - 24.dpToPx()
                    }
                }
            }
    )

    inner class ViewHolder(val binding: ItemCarTradeinBinding) :
        BaseViewHolder<CarTradeInUIModel>(binding.root) {

        private var bgLoaded = false

        init {
            // The lambda reads item at click time, so it reports whichever model is bound at that
            // moment.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarTradeInUIModel) {
            super.bind(item)

            bgLoaded = false
            loadBg(item.picPosition)

            binding.apply {
                tvCarName.text = item.carName
                tvDealer.text = item.dealerAddress
                tvVisitDate.text = item.meetingTime
                tvVisitDateTitle.text = "Визит для покупки в трейд-ин:"
            }
        }

        override fun onViewAttachedToWindow() {
            if (!bgLoaded) {
                loadBg(item.picPosition)
            }
        }

        private fun loadBg(position: Int) {
            val backgound = CarBackgroundChooser.getCarBackgroundByCounter(position)
            // The request is tied to the card view, and the background picked from picPosition
            // goes through FitCenter, ResizeTransformation and 10dp rounded corners before
            // display.
            GlideApp.with(binding.root)
                .asDrawable()
                .load(backgound)
                .transform(FitCenter(), ResizeTransformation(), RoundedCorners(10.dpToPx()))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.root.background = resource
                    }

                    // Left empty, so a cleared request leaves the last background on the card.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
