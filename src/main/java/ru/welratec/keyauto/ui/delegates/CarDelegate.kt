/*
 * Renders a car card in a RecyclerView list through the adapter's delegate mechanism: the delegate
 * claims CarUIModel items, builds a holder, and the holder's bind maps model fields onto the
 * ItemCarBinding views. Bind decides which badge groups, progress and title/text pair are visible
 * from counts, service state and order status. It also starts an asynchronous Glide load of a
 * transformed background drawable. A bgLoaded flag shared between bind, the Glide callback and
 * onViewAttachedToWindow lets an unfinished background load be retried when the view is attached
 * again.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CarBackgroundChooser
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.ui.OverlayTransformation
import ru.welratec.keyauto.ui.ResizeTransformation

/**
 * With peekingMode each card is narrower than the list; itemClick receives the model bound to the
 * tapped holder.
 */
class CarDelegate(
    private val peekingMode: Boolean = false,
    private val itemClick: (CarUIModel) -> Unit,
) : BaseDelegate<CarUIModel>() {
    /**
     * The decision is made by item type alone, so every CarUIModel in the list goes to this
     * delegate whatever its position.
     */
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is CarUIModel
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemCarBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ).apply {
        if (peekingMode) {
            binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
                Log.d("TEST28", "parent.measuredWidth: ${parent.measuredWidth}")
                // The width is taken once at holder creation from the parent's current measured
                // width; for example a 1080 px parent on a density-3 screen gives 1080 - 72 = 1008
                // px.
                width = (parent.measuredWidth).minus(24.dpToPx())
            }
        }
    }

    /**
     * Declared inner so the holder can reach the delegate's itemClick and peekingMode.
     */
    inner class ViewHolder(val binding: ItemCarBinding) : BaseViewHolder<CarUIModel>(binding.root) {
        /**
         * Becomes true only when the Glide target delivers a drawable; it is reset on every bind
         * so a recycled holder does not treat the previous car's background as loaded.
         */
        private var bgLoaded = false
        init {
            // The listener is registered once per holder and reads the holder's current item at
            // click time, so the last bound model is the one reported.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarUIModel) {
            super.bind(item)
            bgLoaded = false
            loadBg(item.picPosition)
            binding.tvCarName.text = "          ${item.carName}"
            with(binding) {
                // When the prepaid balance is null the group is hidden and ptoBalance gets null
                // text, which clears the old value.
                grPtoBalance.toggleVisibility(item.activePrepaidService?.prepaidServiceOrderBalance != null)
                ptoBalance.text =
                    item.activePrepaidService?.prepaidServiceOrderBalance?.let { CommonUtils.formatBalance(it) }
                grPersonalOffersGroup.toggleVisibility(item.personalOffersCount > 0)

                // Показываем группу рекомендаций только для заказов в работе при наличии новых рекомендаций
                grApproveRecommendationsGroup.toggleVisibility(
                    item.orderStatus == OrderStatus.IN_WORK && item.newRecommendationsCount > 0
                )

                // Показываем группу обслуживания если есть советы и машина не в сервисе
                grServiceGroup.toggleVisibility(item.advicesCount > 0 && !item.isInService)
                // The progress value is set even when the bar is hidden, because visibility
                // depends only on isInService.
                clProgress.progress = item.remainingMaintenancePercent
                clProgress.toggleVisibility(item.isInService)
                // Counts are written unconditionally; their groups above decide whether they are
                // shown, so a zero count is set but stays hidden.
                tvPersonalOffersCount.text = item.personalOffersCount.toString()
                tvServiceCount.text = item.advicesCount.toString()
                tvApproveRecommendationsCount.text = item.newRecommendationsCount.toString()

                // If neither branch applies, tvTitle and tvText are cleared so that nothing from a
                // previous bind on this recycled holder remains.
                if (item.isInService) {
                    tvTitle.text = strings[R.string.in_service_card_estimate]
                    tvText.text = item.endWork
                } else if (item.daysMaintenance > 0) {
                    tvTitle.text = strings[R.string.days_maintenance]
                    tvText.text =
                        formattedStrings[R.plurals.plurals_count_days]
                            .invoke(item.daysMaintenance, item.daysMaintenance)
                } else {
                    tvTitle.text = ""
                    tvText.text = ""
                }

                carNumber.text = item.carNumber
                // Empty plate parts are hidden rather than shown as blank text.
                carNumber.toggleVisibility(item.carNumber.isNotEmpty())
                regionNumber.text = item.regionNumber
                regionNumber.toggleVisibility(item.regionNumber.isNotEmpty())
                // A null brand, or a brand with no image, still goes to Glide; the logo then shows
                // whatever Glide does for a null model.
                GlideApp.with(carLogo).load(item.brand?.image).into(carLogo)
            }
        }

        override fun onViewAttachedToWindow() {
            // Retries only when no drawable has arrived since the last bind.
            if (bgLoaded.not()) {
                loadBg(item.picPosition)
            }
        }

        private fun loadBg(position: Int) {
            GlideApp.with(binding.root)
                .asDrawable()
                .load(CarBackgroundChooser.getCarBackgroundByCounter(position))
                .transform(
                    *arrayOf<Transformation<Bitmap>>(
                        FitCenter(),
                        ResizeTransformation(),
                        OverlayTransformation(binding.root.context),
                        RoundedCorners(10.dpToPx())
                    )
                )
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // The drawable goes on binding.parent, not binding.root, and only here is
                        // the load marked complete.
                        binding.parent.background = resource
                        bgLoaded = true
                    }

                    // Left empty, so when Glide clears the request the drawable already set as
                    // background is kept.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
