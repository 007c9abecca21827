/*
 * Shows the catalog screen in a RecyclerView by passing every adapter call to an inner
 * AsyncListDifferDelegationAdapter. That inner adapter picks a delegate per item: filter lists,
 * the apply button, currency and price fields, or car recommendations. Assigning items hands the
 * list to the async differ, which uses BaseDiffCallback. The outer adapter also owns a map of
 * scroll positions, read by the filter list and recommendation delegates through lambdas and kept
 * across recreation with onSaveInstanceState and onViewStateRestored.
 */
package ru.welratec.keyauto.catalog.ui.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogCarRecommendationsDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterCurrencyDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Основной адаптер каталога.
 */
class CatalogAdapter(
    recommendationItemClick: (CarRecommendationUIModel) -> Unit,
    filterActionClick: (FilterActionUIModel) -> Unit,
    applyFilterClick: () -> Unit,
    filtersToggleClick: ( FilterListUIModel, FilterToggleUIModel) -> Unit,
    priceLowerChangeListener: (String, String) -> Unit,
    priceUpperChangeListener: (String, String) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

  /**
   * The delegates get lambdas that read this property on each call, not the map object itself. So
   * replacing the map in onViewStateRestored is seen by both delegates without rebuilding them.
   */
  private var recommendationBlockRecyclerScrollPositions = HashMap<String, Pair<Int, Int>>()

  /**
   * Each delegate gets its own RecycledViewPool, so the nested lists of the recommendation block
   * and the filter list do not share views.
   */
  private val catalogCarRecommendationsDelegate = CatalogCarRecommendationsDelegate(
      showAllLink = false,
      recyclerPool = RecyclerView.RecycledViewPool(),
      recyclerScrollPositions = {recommendationBlockRecyclerScrollPositions},
      recommendationItemClick = recommendationItemClick,
      allRecommendationsClick = {}
  )

  /** Делегат менеджер. */
  private val adapterDelegatesManager =
    AdapterDelegatesManager<List<DiffItem>>().addDelegate(
        FilterListDelegate(
            RecyclerView.RecycledViewPool(),
            { recommendationBlockRecyclerScrollPositions },
            filtersToggleClick,
            filterActionClick
        )
    ).addDelegate(
        FilterBtnDelegate(applyFilterClick)
    ).addDelegate(
        FilterCurrencyDelegate(priceLowerChangeListener, priceUpperChangeListener)
    ).addDelegate(
        catalogCarRecommendationsDelegate
    )

  /** Основной делегат адаптер. */
  private val adapter =
          AsyncListDifferDelegationAdapter(BaseDiffCallback(), adapterDelegatesManager)

  /** Список элементов UI. */
  var items: List<DiffItem>
    get() = adapter.items
    set(value) = adapter.setItems(value)

  /**
   * The inner adapter is never set on a RecyclerView itself. It works only because this class
   * forwards creation, binding and lifecycle calls to it.
   */
  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ViewHolder = adapter.onCreateViewHolder(parent, viewType)

  override fun getItemCount(): Int = adapter.itemCount

  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int
  ) {
    adapter.onBindViewHolder(holder, position)
  }

  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int,
      payloads: MutableList<Any>
  ) {
    adapter.onBindViewHolder(holder, position, payloads)
  }

  override fun unregisterAdapterDataObserver(
      observer: AdapterDataObserver) = adapter.unregisterAdapterDataObserver(observer)

  override fun onViewDetachedFromWindow(
      holder: ViewHolder
  ) = adapter.onViewDetachedFromWindow(holder)

  override fun getItemId(
      position: Int
  ): Long = adapter.getItemId(position)

  override fun setHasStableIds(hasStableIds: Boolean) = adapter.setHasStableIds(hasStableIds)

  override fun onFailedToRecycleView(holder: ViewHolder): Boolean =
      adapter.onFailedToRecycleView(holder)

  override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    adapter.onAttachedToRecyclerView(recyclerView)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    adapter.onDetachedFromRecyclerView(recyclerView)
  }

  override fun onViewRecycled(holder: ViewHolder) = adapter.onViewRecycled(holder)

  /**
   * Forwarding observers matters most: the inner adapter's differ sends its change notifications
   * to these observers, and without this the RecyclerView would never see list updates.
   */
  override fun registerAdapterDataObserver(observer: AdapterDataObserver) =
          adapter.registerAdapterDataObserver(observer)

  override fun onViewAttachedToWindow(holder: ViewHolder) = adapter.onViewAttachedToWindow(holder)

  /**
   * HashMap and Kotlin's Pair are both Serializable, so the whole map can go into the Bundle as it
   * is.
   */
  fun onSaveInstanceState(outState: Bundle) {
    outState.putSerializable(
        RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
        recommendationBlockRecyclerScrollPositions
    )
  }

  fun onViewStateRestored(savedInstanceState: Bundle?) {
    if (savedInstanceState == null) return
    // A missing key or a value of another type falls back to a new empty map, so restoring never
    // throws here.
    recommendationBlockRecyclerScrollPositions =
        savedInstanceState.getSerializable(RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS) as? HashMap<String, Pair<Int, Int>> ?:
        HashMap()
  }

  companion object{
    private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS =
            "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
  }

}
