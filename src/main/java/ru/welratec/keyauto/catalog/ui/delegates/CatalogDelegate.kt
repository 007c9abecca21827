/*
 * Binds one catalog car card in a delegate-based RecyclerView adapter. Each bind fills the name, a
 * bullet-separated spec line, the current price and an optional struck-through previous price, a
 * promo badge, and a horizontal photo gallery. The gallery is a nested RecyclerView with its own
 * photo adapter, snapping and edge-aware spacing. Its scroll position is saved per car id in the
 * map returned by recyclerScrollPositions and restored on every bind, so a recycled card does not
 * keep another car's offset. Card and details-button taps go to itemClick, and photo taps go to
 * carPhotoClick together with the bound car.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.catalog.databinding.ItemCarForSaleBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

/**
 * Gallery positions survive rebinding only if recyclerScrollPositions returns the same map on
 * every call, because it is invoked anew on each bind and each scroll. When itemClick is null,
 * neither the card nor the details button gets a click handler.
 */
class CatalogDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool?,
    val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val itemClick: (CatalogUIModel.() -> Unit)?,
    val carPhotoClick: CatalogUIModel.(CarPhotoUIModel) -> Unit,
    private val isDetailsVisible: Boolean = true,

    ) : BaseDelegate<CatalogUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is CatalogUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCarForSaleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Gives each photo 4 dp on both sides, except no left inset on the first photo and no right
     * inset on the last, so neighbours sit 8 dp apart. For example, with three photos: 0 gets left
     * 0 and right 4 dp, 1 gets 4 and 4, and 2 gets 4 and 0.
     */
    private class CatalogDecorator() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            val itemCount: Int = parent.adapter?.itemCount ?: 0
            with(outRect) {
                val spacingDp: Int = 4
                val spacingPx: Int = spacingDp.dpToPx()
                left = when (position) {
                    0 -> 0.dpToPx()
                    else -> spacingPx
                }
                right = when (position) {
                    itemCount - 1 -> 0.dpToPx()
                    else -> spacingPx
                }
            }
        }
    }

    inner class ViewHolder(private val binding: ItemCarForSaleBinding) :
        BaseViewHolder<CatalogUIModel>(binding.root) {
        /**
         * Kept as a field so bind can restore the scroll position directly.
         */
        private val lm: LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                initialPrefetchItemCount = 3
            }
        /**
         * The photo-tap lambda reads item when the tap happens, so it reports whichever car is
         * bound at that moment, not the one from creation time.
         */
        private val photosAdapter = BaseDelegateAdapter.create {
            delegate { CarPhotoDelegate { photo -> carPhotoClick(item, photo) } }
        }
        /**
         * Holds the listener added by the previous bind so it can be detached before a new one is
         * attached.
         */
        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        init {
            binding.rvCarGallery.apply {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(3)
                isNestedScrollingEnabled = true
                layoutManager = lm
                addItemDecoration(CatalogDecorator())
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(photosAdapter, true)
            }
            LinearSnapHelper().attachToRecyclerView(binding.rvCarGallery)
            // Bound once per holder; the lambda reads item at tap time, so rebinding needs no new
            // handler.
            itemClick?.let { click ->
                binding.root.bindClick { click(item) }
            }
        }

        override fun bind(item: CatalogUIModel) {
            super.bind(item)
            binding.btnMore.visibility = if (isDetailsVisible) View.VISIBLE else View.GONE
            binding.tvCarName.text = item.carName

            // One shared builder; append copies its text and spans into renderedDescription each
            // time.
            val pointSymbol = SpannableStringBuilder(" • ")
            val renderedDescription = SpannableStringBuilder().apply {
                val space: Char = ' '
                val nonBreakingSpace = "\u00a0"

                // Every spec segment is appended here, and each one ends with a coloured bullet.
                // Only the drive segment has no non-breaking space after its bullet.
                item.engineVolume.let {
                    append("${item.engineVolume}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                    append(nonBreakingSpace)
                }
                item.enginePower.let {
                    append("${item.enginePower}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                    append(nonBreakingSpace)
                }
                item.engineType.let {
                    append("${item.engineType}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                    append(nonBreakingSpace)
                }
                item.transmission.let {
                    append("${item.transmission}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                    append(nonBreakingSpace)
                }
                item.drive.let {
                    append("${item.drive}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                }
                item.carYear.let {
                    append("${formattedStrings[R.string.car_year](item.carYear.toString())}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                    append(nonBreakingSpace)
                }
                // Mileage is the only conditional segment; a value of 0 leaves it out entirely.
                if (item.mileage != 0) {
                    append("${formattedStrings[R.string.mileage3](CommonUtils.formatNumber(item.mileage))}$space")
                    setPointColorChanger(pointSymbol)
                    append(pointSymbol)
                    append(nonBreakingSpace)
                }
            }
            binding.catalogCarInfo.text = renderedDescription
            binding.tvCurrentPrice.text =
                CommonUtils.formatPrice(context, item.discountPrice, includeFractionalPart = true)
            // The previous price shows only when the discount differs from the original price, but
            // its text is set either way.
            binding.tvPreviousPrice.toggleVisibility(
                item.discountPrice != item.originalPrice
            )
            val textOriginPrice =
                CommonUtils.formatPrice(context, item.originalPrice, includeFractionalPart = true)
            // The leading plain space stays outside the strikethrough, so only the price itself is
            // crossed out.
            binding.tvPreviousPrice.text = SpannableStringBuilder().append(" ").appendExtended(
                text = textOriginPrice,
                spans = listOf(StrikethroughSpan()),
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            // PROMO wins over CERTIFICATED when both tags are present. Only PROMO shows the badge
            // below.
            val promoTag: CarTag? = when {
                item.carTags.contains(CarTag.PROMO) -> CarTag.PROMO
                item.carTags.contains(CarTag.CERTIFICATED) -> CarTag.CERTIFICATED
                else -> null
            }
            binding.layoutBadge.toggleVisibility(promoTag == CarTag.PROMO)
            // Rebound on every bind because this button is only wired up here.
            itemClick?.let { click ->
                binding.btnMore.bindClick { click(item) }
            }
            photosAdapter.setItems(item.photos)
            // Detaching first stops the old listener from writing positions under the previous
            // car's key, including the restore below.
            positionChangeListener?.let { binding.rvCarGallery.removeOnScrollListener(it) }
            // Restore the gallery scroll position saved for this car, if any
            recyclerScrollPositions()["CatalogDelegate:${item.id}"].apply {
                // With no saved entry, the gallery goes to the first photo. A saved entry is read
                // as the first visible index and its pixel offset; for id 42 the key is
                // "CatalogDelegate:42".
                if (this == null) lm.scrollToPosition(0)
                else lm.scrollToPositionWithOffset(first, second)
            }
            // Captures this bind's item, so later scrolls are stored under this car's key until
            // the next bind replaces the listener.
            positionChangeListener = binding.rvCarGallery.addOnPositionChangeListener { index, offset ->
                recyclerScrollPositions()["CatalogDelegate:${item.id}"] = index to offset

            }
        }
    }

    /**
     * Spans the whole bullet text with one fixed foreground colour. This call must come before
     * each append so the copied bullet carries the colour.
     */
    private fun setPointColorChanger(pointSymbol: SpannableStringBuilder) {
        pointSymbol.setSpan(
            ForegroundColorSpan(Color.parseColor("#4D4D4F")),
            0,
            pointSymbol.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
