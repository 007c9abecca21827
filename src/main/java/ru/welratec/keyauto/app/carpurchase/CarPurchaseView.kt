/*
 * Screen for a car purchase request that shows the MVI view model's rows in one RecyclerView
 * through a delegate adapter and turns row actions, the toolbar close icon and the back button
 * into UiEvents. The Bindings are made by a DI factory from the fragment lifecycle. The DI module
 * is built from the parent router and the Param read from the arguments. On the first data
 * emission the model watcher fills the adapter and attaches it, and the progress flag shows or
 * hides the overlay. A scroll-position map is shared with CatalogDelegate and written into the
 * saved state.
 */
package ru.welratec.keyauto.app.carpurchase

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carpurchase.CarPurchaseFeature.News
import ru.welratec.keyauto.app.carpurchase.di.carPurchaseDiModule
import ru.welratec.keyauto.app.carpurchase.mvi.Bindings
import ru.welratec.keyauto.app.carpurchase.mvi.UiEvent
import ru.welratec.keyauto.app.carpurchase.mvi.ViewModel
import ru.welratec.keyauto.catalog.ui.delegates.ApplyBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleDelegate
import ru.welratec.keyauto.catalog.ui.delegates.PurchaseRequestCarFormDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarPurchaseBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.profile.ContactShortInfoPurchaseDelegate
import ru.welratec.keyauto.ui.delegates.ContactsDealershipDelegate
import ru.welratec.keyauto.ui.delegates.SwitchParametersDelegate

class CarPurchaseView :
  BaseFragment<ViewCarPurchaseBinding, ViewModel, UiEvent, News>(),
  BackButtonListener {

  // Reads the screen parameter from the fragment arguments
  private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
    val key = "param"
    // The value is null when there are no arguments or no "param" key.
    val value: Any? = thisRef.arguments?.get(key)
    // A value of any other type fails at once, with the key named in the message.
    if (value != null && value !is Param) {
      throw ClassCastException("Property $key has different class type")
    }
    // A null value also fails this cast, so the arguments must always carry a Param.
    value as Param
  }

  private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()
  private val analyticManager by kodein.on(this).instance<AnalyticsManager>()

  /**
   * Keyed by string. CatalogDelegate reads the map through its lambda and onSaveInstanceState
   * writes it out, so both see the same instance.
   */
  private val recyclerScrollPositions = HashMap<String, Pair<Int, Int>>()
  /**
   * Built on first use with no locking, so it must only be touched from the main thread.
   */
  private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
    BaseDelegateAdapter.create {
      delegate {
        ItemTitleDelegate()
      }
      delegate {
        ContactShortInfoPurchaseDelegate { sendUiEvent(UiEvent.ChangeName(it)) }
      }
      delegate {
        CatalogDelegate(
          null,
          { recyclerScrollPositions },
          null,
          { _ -> },
          false,
        )
      }
      delegate {
        SwitchParametersDelegate(
          firstSwitchListener = { sendUiEvent(UiEvent.CreditSwitched(it)) },
          secondSwitchListener = { sendUiEvent(UiEvent.TradeInSwitched(it)) },
        )
      }
      delegate {
        PurchaseRequestCarFormDelegate { sendUiEvent(UiEvent.CarClicked) }
      }
      delegate {
        // Only the dealership-detail click records analytics before its event. Call, map and route
        // clicks just send their events.
        ContactsDealershipDelegate(
          { analyticManager.trackDealershipDetail(); sendUiEvent(UiEvent.DealershipClicked) },
          { sendUiEvent(UiEvent.DealershipCallClicked) },
          { sendUiEvent(UiEvent.DealershipShowOnMapClicked) },
          { sendUiEvent(UiEvent.DealershipRouteClicked) },
        )
      }
      delegate {
        ApplyBtnDelegate {
          // The keyboard is closed first, then the submit is tracked, then the request event is
          // sent.
          closeKeyboard()
          analyticManager.trackPurchaseButtonRequestSubmit()
          sendUiEvent(UiEvent.CreateRequestClicked)
        }
      }
    }
  }

  /**
   * The navigation slot gets an empty icon with a no-op click, so only the close menu item acts.
   * It sends CloseScreen, the same event as the back button.
   */
  override fun prepareToolbar(
    isWelcomeTextVisible: Boolean,
  ): ToolbarBuilder.() -> Unit = {
    visibility = true

    title = getStrings()[ru.welratec.keyauto.common.R.string.car_purchase_request]
    setNavigationItem(
      item = NavigationItem(
        icon = ru.welratec.keyauto.designsystem.R.drawable.ic_empty_24,
        clickListener = {
          // do nothing
        },
      ),
    )

    addToolItem(
      item = MenuItemHolder(
        "",
        ru.welratec.keyauto.common.R.id.action_close,
        ru.welratec.keyauto.designsystem.R.drawable.ic_close,
        null,
        { sendUiEvent(UiEvent.CloseScreen) },
      ),
    )
  }

  override fun onBackPressed(): Boolean {
    // Returning true consumes the back press here, and closing is left to whoever handles
    // CloseScreen.
    sendUiEvent(UiEvent.CloseScreen)
    return true
  }

  override fun prepareUi(savedInstanceState: Bundle?) {
    super.prepareUi(savedInstanceState)

    recyclers += binding.recycler

    with(binding.recycler) {
      // With no animator, replacing the items through setItems redraws rows without change
      // animations.
      itemAnimator = null
      setHasFixedSize(true)
      setItemViewCacheSize(10)
      isNestedScrollingEnabled = false
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
      addItemDecoration(CarPurchaseItemDecoration())
    }
  }

  override fun provideViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): ViewCarPurchaseBinding = ViewCarPurchaseBinding.inflate(
    inflater, container, false,
  )

  override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
    ViewModel::data {
      adapter.setItems(it)
      // The adapter is attached only on the first emission. Later emissions just replace its
      // items. Passing true to swapAdapter removes and recycles any views already shown.
      if (binding.recycler.adapter == null) {
        binding.recycler.swapAdapter(adapter, true)
      }
    }

    ViewModel::isProgressVisible {
      binding.clProgress.toggleVisibility(it)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // HashMap is Serializable, so the whole map is stored under the companion key.
    outState.putSerializable(
      RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
      recyclerScrollPositions,
    )
  }

  override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

  /**
   * param is read here, so a missing or wrong argument fails when the DI module is built.
   */
  override fun provideDiModule(): DI.Module = carPurchaseDiModule(tryTyGetParentRouter(), param)

  override fun processNews(news: News) {
    when (news) {
      is News.Base -> processBaseNews(news.news)
    }
  }

  @Parcelize
  class Param(val carId: Long) : Parcelable

  private class CarPurchaseItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State,
    ) {
      // getChildAdapterPosition returns -1 for a view without an adapter position. Then -1 % 2 is
      // -1, so that view gets zero offsets.
      val position = parent.getChildAdapterPosition(view)
      val lastPosition = parent.adapter?.itemCount?.minus(1)

      // Example with 5 items (lastPosition 4): position 0 gets a 32dp bottom, 2 and 4 get 16dp,
      // and 1 and 3 get 0. With 4 items, position 3 is last and also gets 16dp.
      val heightPx = when {
        position == 0 -> 32.dpToPx()
        position % 2 == 0 || lastPosition != null && position == lastPosition -> 16.dpToPx()
        else -> 0.dpToPx()
      }

      // Side insets follow the same even-or-last rule: 12dp on both sides, so position 0 also gets
      // 12dp while odd, non-last rows stay full width.
      val widthPx = when {
        position % 2 == 0 || lastPosition != null && position == lastPosition -> 12.dpToPx()
        else -> 0.dpToPx()
      }

      with(outRect) {
        bottom = heightPx
        left = widthPx
        right = widthPx
      }
    }
  }

  companion object {
    /**
     * Bundle key for the scroll-position map saved in onSaveInstanceState.
     */
    private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS = "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
  }
}
