/*
 * Shows booked cars as clickable cards with a photo loaded through Glide. The delegate claims
 * booking car items and inflates the card. In peeking mode it narrows the card to the parent's
 * measured width minus 24 dp. Each holder loads the photo on bind, and again on attach if no load
 * has succeeded yet. A flag that the Glide target callbacks set tracks that success. Taps pass the
 * holder's current item to the click callback.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.unclassifiedcommonmodels.DrawableNonCachedCrossFadeFactory
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBookingCarBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.ResizeTransformation

class BookingCarDelegate(
    private val peekingMode: Boolean = false,
    val itemClick: (BookingCarUIModel) -> Unit
) : BaseDelegate<BookingCarUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is BookingCarUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<out DiffItem> {
        val binding = ItemBookingCarBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        if (peekingMode) {
            // Make the card narrower than the parent
            val root = binding.root
            // The inflated root already carries layout params because inflate received the parent,
            // and this cast requires them to be RecyclerView params.
            val params = root.layoutParams as RecyclerView.LayoutParams
            Log.d("TEST28", "parent.measuredWidth: ${parent.measuredWidth}")
            // The width uses the parent's size as measured when the holder is created. For
            // example, if 24 dp converts to 72 px, a 1080 px parent gives a 1008 px card.
            params.width = parent.measuredWidth - 24.dpToPx()
            binding.root.layoutParams = params
        }
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: ItemBookingCarBinding
    ) :
        BaseViewHolder<BookingCarUIModel>(binding.root) {

        /**
         * Only a successful load sets this to true. It is reset on every bind and on failure, so
         * attaching retries only holders whose current photo has not arrived.
         */
        var imageLoaded: Boolean = false

        init {
            // The listener is set once per holder and reads the item at tap time, so a recycled
            // holder reports the item it was last bound to.
            binding.root.bindClick {
                itemClick(getItem())
            }
        }

        override fun bind(item: BookingCarUIModel) {
            super.bind(item)
            // Cleared before loading so that success for the previously bound item cannot suppress
            // the retry in onViewAttachedToWindow.
            imageLoaded = false
            loadPhoto()
            binding.tvCarName.text = "${item.brand} ${item.model}"
            // If the lookup finds no formatter for the string id, it yields null and the view
            // shows no text.
            binding.tvVisitDate.text = formattedStrings[R.string.visit_date_on_car]?.invoke(item.visitDateTime)
            binding.tvPrepayment.text = formattedStrings[R.string.prepayment_on_car]?.invoke(item.price)
            binding.tvBookedUntil.text = formattedStrings[R.string.booked_until_on_car]?.invoke(item.bookedUntil)
        }

        override fun onViewAttachedToWindow() {
            // Retries the photo when the holder comes back to the window without a successful
            // load, for example after a failed one.
            if (!imageLoaded) loadPhoto()
        }

        private fun fillPhoto(holder: ViewHolder, image: String?) {
            GlideApp
                .with(holder.binding.root)
                .asDrawable()
                .load(image)
                .transition(DrawableTransitionOptions.withCrossFade(DrawableNonCachedCrossFadeFactory(500, false)))
                .transform(FitCenter(), ResizeTransformation(), GranularRoundedCorners(10.dpToPx().toFloat(), 10.dpToPx().toFloat(), 0.0f, 10.dpToPx().toFloat()))
                .into(object : DrawableImageViewTarget(holder.binding.ivCarPhoto) {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        // The placeholder appears when loading starts and is hidden only on
                        // success, so it stays visible after a failure.
                        holder.binding.ivPlaceholder.visible()
                        super.onLoadStarted(placeholder)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        holder.imageLoaded = true
                        holder.binding.ivPlaceholder.gone()
                        super.onResourceReady(resource, transition)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        holder.imageLoaded = false
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }

        private fun loadPhoto() {
            fillPhoto(this, getItem().image)
        }
    }
}
