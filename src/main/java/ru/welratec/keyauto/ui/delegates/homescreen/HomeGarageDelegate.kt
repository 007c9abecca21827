/*
 * Home-screen row that shows the user's garage as a horizontal, page-snapping carousel of cards,
 * followed by an add-car tile, with service, insurance and buy-back buttons. Each holder owns its
 * LinearLayoutManager and nested adapter. The RecycledViewPool and the scroll-position map come
 * from the caller and are shared. On every bind the holder rebuilds the card list, restores the
 * carousel position saved for the model's id, and then installs a listener that writes new
 * positions back under that id.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.app.home.adapter.delegate.carDraftDelegate
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemHomeGarageBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer
import ru.welratec.keyauto.ui.delegates.AddCarDelegate
import ru.welratec.keyauto.ui.delegates.AddCarUIModel
import ru.welratec.keyauto.ui.delegates.BookingCarDelegate
import ru.welratec.keyauto.ui.delegates.BookingCarUIModel
import ru.welratec.keyauto.ui.delegates.CarDelegate
import ru.welratec.keyauto.ui.delegates.CarTradeInDelegate
import ru.welratec.keyauto.ui.delegates.CarUIModel

/**
 * recyclerScrollPositions is a function called on every read and write, so the map it returns
 * belongs to the caller rather than to any holder.
 */
class HomeGarageDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val carAddItemClick: (view: View) -> Unit,
    private val headerItemClick: (view: View) -> Unit,
    private val carItemClick: (item: CarUIModel) -> Unit,
    private val carDraftClick: (order: Int) -> Unit,
    private val createServiceRequest: (view: View) -> Unit,
    private val buyBackRequestClick: (view: View) -> Unit,
    private val policyRequestClick: (view: View) -> Unit,
    private val carTradeinRequestClick: (id: Long) -> Unit,
    private val bookingCarItemClick: (item: BookingCarUIModel) -> Unit
) : BaseDelegate<HomeGarageUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is HomeGarageUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemHomeGarageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // parent.measuredWidth is read once here and handed to the draft-card delegate, so later
        // width changes of the parent don't reach this holder.
        return ViewHolder(binding, parent.measuredWidth)
    }

    inner class ViewHolder(
        private val binding: ItemHomeGarageBinding,
        parentWidth: Int
    ) : BaseViewHolder<HomeGarageUIModel>(binding.root) {

        private val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
            // Three cards are laid out ahead when the carousel first appears nested inside the
            // outer list.
            initialPrefetchItemCount = 3
        }

        private val carsAdapter = BaseDelegateAdapter.create {
            delegate {
                carDraftDelegate(parentWidth, carDraftClick)
            }
            delegate {
                CarDelegate(true) {
                    carItemClick(it)
                }
            }
            delegate {
                CarTradeInDelegate(true) {
                    carTradeinRequestClick(it.id)
                }
            }
            delegate {
                AddCarDelegate(true) {
                    carAddItemClick(itemView)
                }
            }
            delegate {
                BookingCarDelegate(true) {
                    bookingCarItemClick.invoke(it)
                }
            }
        }

        init {
            binding.rvCars.apply {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(HomeGarageItemDecorator())
                // The pool is shared with other rows, so card views recycled in one carousel can
                // be reused in another.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(carsAdapter, true)
                PagerSnapHelper().attachToRecyclerView(binding.rvCars)
            }
            binding.btnOpenGarage.bindClick(headerItemClick)
        }

        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        override fun bind(item: HomeGarageUIModel) {
            super.bind(item)
            // Card order is drafts, in service, booking, other, trade-in, with the add-car tile
            // always appended last. availableCars is the same list without that tile, so the
            // service button depends only on real cars.
            val allCars = mutableListOf<DiffItem>().apply {
                addAll(item.carsDraft)
                addAll(item.carsInService)
                addAll(item.bookingCars)
                addAll(item.otherCars)
                addAll(item.tradeInCars)
                add(AddCarUIModel())
            }
            val availableCars = mutableListOf<DiffItem>().apply {
                addAll(item.carsDraft)
                addAll(item.carsInService)
                addAll(item.bookingCars)
                addAll(item.otherCars)
                addAll(item.tradeInCars)
            }

            binding.rvCars.toggleVisibility(allCars.isNotEmpty())
            binding.btnService.toggleVisibility(availableCars.isNotEmpty())

            binding.btnService.bindClick {
                createServiceRequest(binding.btnService)
            }

            binding.btnAddInsurance.bindClick {
                policyRequestClick(binding.btnAddInsurance)
            }

            binding.btnBuyBack.bindClick {
                buyBackRequestClick(binding.btnBuyBack)
            }

            carsAdapter.setItems(allCars)


            // The old listener captured the previously bound item's id. Removing it before the
            // restore keeps a recycled holder from writing positions under another row's key.
            val positionChangeListener = positionChangeListener
            if (positionChangeListener != null) {
                binding.rvCars.removeOnScrollListener(positionChangeListener)
            }
            // For example, id 7 gives the key "HomeGarageDelegate:7", and a stored pair such as
            // (2, 16) becomes the position and pixel offset. With no entry the carousel resets to
            // the first card, so it doesn't keep the previous row's scroll.
            recyclerScrollPositions()["HomeGarageDelegate:${item.id}"]?.run {
                lm.scrollToPositionWithOffset(first, second)
            } ?: run {
                lm.scrollToPosition(0)
            }
            // The listener is added only after the position is restored. It is kept in the field
            // so the next bind can remove it.
            this.positionChangeListener = binding.rvCars.addOnPositionChangeListener { position, offset ->
                recyclerScrollPositions()["HomeGarageDelegate:${item.id}"] = position to offset
            }
        }

    }

    private class HomeGarageItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val isStart = position == 0
            // With three cards, position 0 gets 12dp left and 4dp right, position 1 gets 4dp on
            // both sides, and position 2 gets 4dp left and 12dp right. A single card is both start
            // and end; the isStart branch wins, giving 12dp left and 4dp right.
            val isEnd = position == parent.adapter!!.itemCount - 1
            val (left, right) = when {
                !isStart && !isEnd -> 4.dpToPx() to 4.dpToPx()
                isStart -> 12.dpToPx() to 4.dpToPx()
                isEnd -> 4.dpToPx() to 12.dpToPx()
                else -> 0 to 0
            }
            outRect.left = left
            outRect.right = right
        }
    }
}
