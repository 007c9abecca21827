/*
 * Shows the price and details screen for one car and turns every user action into a `UiEvent` for
 * the MVI layer. Kodein supplies `Bindings` and analytics, and the fragment's own DI module is
 * built from the parent router, `timeCapsule` and the `Param` taken from the arguments. The
 * `ViewModel` comes back through `provideModelWatcher`, which updates views and fills the adapter.
 * One-off `News` values open dialogs. The recycler is configured in `prepareUi` with no adapter,
 * and the adapter is attached on the first `data` emission.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlin.LazyThreadSafetyMode

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceFeature.News
import ru.welratec.keyauto.catalog.app.catalogcarprice.di.catalogCarPriceDiModule
import ru.welratec.keyauto.catalog.app.catalogcarprice.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogcarprice.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalogcarprice.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogCarPriceBinding
import ru.welratec.keyauto.catalog.ui.adapters.CatalogCarPriceAdapter
import ru.welratec.keyauto.catalog.ui.delegates.ActionBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleDelegate
import ru.welratec.keyauto.catalog.ui.delegates.RowCarNameDelegate
import ru.welratec.keyauto.catalog.ui.delegates.ServiceActionsDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TableCarPriceDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.CarDealershipDelegate
import ru.welratec.keyauto.common.ui.delegates.TableFieldDelegate
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class CatalogCarPriceView : BaseFragment<CatalogViewCatalogCarPriceBinding, ViewModel, UiEvent,
        News>() {

    /**
     * Holds the id of the car to show; it is stored in the fragment arguments under "param" and
     * passed into `catalogCarPriceDiModule`.
     */
    @Parcelize
    data class Param(val carId: Long) : Parcelable

    // Reads the Param passed in the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A value of another type fails here; a missing value passes this check and then fails at
        // the cast below, so the argument must always be present.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /**
     * Builds one `Bindings` per `Lifecycle`; `provideBindings` calls it with this fragment's
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    private val tableCarCharacteristicDelegate: TableCarCharacteristicDelegate by kodein.instance()

    /**
     * Created on first use with no locking, so it must only be touched from the main thread. Test
     * drive and credit clicks record analytics before sending their event; the other callbacks
     * only send events.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CatalogCarPriceAdapter(
            tableCarCharacteristicDelegate = tableCarCharacteristicDelegate,
            itemClick = { sendUiEvent(UiEvent.ImageClicked(it)) },
            testDriveClick = {
                analyticManager.trackTestDriveCall()
                sendUiEvent(UiEvent.TestDriveClicked)
            },
            creditClick = {
                analyticManager.trackCreditButtonRequest()
                sendUiEvent(UiEvent.CreditClicked)
            },
            tradeInClick = { sendUiEvent(UiEvent.TradeInClicked) },
            dealershipClick = { sendUiEvent(UiEvent.DealershipClicked) },
            dealershipCallClick = { sendUiEvent(UiEvent.DealershipCallClicked) },
            dealershipRouteClick = { sendUiEvent(UiEvent.DealershipRouteClicked) },
            dealershipShowOnMapClick = { sendUiEvent(UiEvent.DealershipShowOnMapClicked) },
            equipmentBtnClick = { sendUiEvent(UiEvent.OpenCarEquipmentClicked) }
        )
    }

    /**
     * Taken from `parentKodein` rather than this fragment's own container; it carries
     * `BackPressedEvent` for the toolbar's back arrow.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CatalogViewCatalogCarPriceBinding.inflate(inflater, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state into the same bundle after the base class has written
        // its state.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads its saved state before the base restore runs; on a first start the
        // bundle is null and is passed through unchanged.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Both call buttons send the same `DealershipCallClicked` event and differ only in the
        // analytics call they record.
        binding.btnCall.bindClick {
            analyticManager.trackCatalogCarCall()
            sendUiEvent(UiEvent.DealershipCallClicked)
        }
        binding.btnCall2.bindClick {
            analyticManager.trackPurchaseButtonPhoneOpen()
            sendUiEvent(UiEvent.DealershipCallClicked)
        }
        binding.btnRequest.bindClick {
            analyticManager.trackPurchaseButtonRequestOpen()
            sendUiEvent(UiEvent.OpenCarPurchase)
        }

        recyclers.add(binding.recycler)
        binding.recycler.apply {
            // With no animator, replacing `items` redraws rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            // Keeps up to 10 off-screen rows bound so they don't need rebinding when scrolled
            // back.
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            ).apply {
                // Asks the layout manager to prefetch 5 rows when the recycler is nested inside
                // another scrolling list.
                initialPrefetchItemCount = 5
            }

            // Divider
            val paint = Paint().apply {
                strokeWidth = 3f
                color = colors[DesignR.color.main_gray3].toInt()
                isAntiAlias = true
                // Draws a dashed line of 2px dash and 2px gap with a 3px stroke.
                pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
            }
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .paint(paint)
                    .visibilityProvider { position, parent ->
                        val currentVH = parent.findViewHolderForAdapterPosition(position)
                        // The provider returns true to hide a divider. A row only gets a divider
                        // if it is a table field, a price row, or a characteristic row whose next
                        // row is neither an action button nor a dealership. `&&` binds tighter
                        // than `||`, so the next-row checks apply only to characteristic rows.
                        // Example: a characteristic row followed by `ActionBtnDelegate` makes the
                        // inner expression false, so the divider is hidden. A position with no
                        // bound holder gives null, which matches none of the types, so it gets no
                        // divider.
                        val nextVH = parent.findViewHolderForAdapterPosition(position + 1)

                        with(currentVH) {
                            !(this is TableFieldDelegate.ViewHolder ||
                                    this is TableCarPriceDelegate.ViewHolder ||
                                    this is TableCarCharacteristicDelegate.ViewHolder &&
                                    nextVH !is ActionBtnDelegate.ViewHolder &&
                                    nextVH !is CarDealershipDelegate.ViewHolder)
                        }
                    }
                    .margin(12.dpToPx(), 12.dpToPx())
                    .build()
            )

            // Added after the divider; this decoration only sets top spacing per row type.
            addItemDecoration(CatalogCarPriceItemDecorator())
        }
    }

    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * `param` is read here, so the arguments must already be set when the DI module is built.
     */
    override fun provideDiModule() = catalogCarPriceDiModule(tryTyGetParentRouter(), timeCapsule, param)

    override fun provideModelWatcher() =
        modelWatcher<ViewModel> {
            // The index is watched but no view reacts to it.
            ViewModel::currentImageIndex { }

            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }

            ViewModel::data {
                Log.d("DATACHECK", it.toString())
                // Items are replaced on every emission. The adapter is attached only once, on the
                // first emission, so the recycler stays empty until data arrives.
                adapter.items = it
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }

            ViewModel::isPurchaseRequestVisible {
                binding.btnRequestGroup.toggleVisibility(it)
            }

            ViewModel::isCallVisible {
                binding.btnCall.toggleVisibility(it)
            }
        }

    /**
     * Rebuilds the toolbar with a back arrow and two icon-only actions with empty titles.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            visibility = true
            navigationItem = NavigationItem(
                DesignR.drawable.ic_arrow_left,
                { eventBus.post(BackPressedEvent()) }
            )
            // The share action records analytics, then sends `ShareCLicked`.
            addToolItem(
                MenuItemHolder(
                    title = "",
                    menuId = CommonR.id.action_share,
                    icon = DesignR.drawable.ic_share,
                    null,
                    clickListener = {
                        analyticManager.trackCatalogCarDetailShare()
                        sendUiEvent(UiEvent.ShareCLicked)
                    }
                )
            )
            // The "more" action sends `ShowBottomDialog`, which comes back as
            // `News.ShowBottomDialog` and opens the sheet below.
            addToolItem(
                MenuItemHolder(
                    title = "",
                    menuId = CommonR.id.action_more,
                    icon = DesignR.drawable.ic_more,
                    null,
                    clickListener = { sendUiEvent(UiEvent.ShowBottomDialog) }
                )
            )
        }
    }

    /**
     * `Base` news is handed to the base class; each other case opens one dialog whose buttons send
     * `UiEvent`s back.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.ShowBottomDialog -> {
                DialogUtils.bottomSheetDialog(
                    context = context,
                    okText = strings[CommonR.string.characteristics],
                    cancelText = strings[CommonR.string.equipment],
                    okListener = { sendUiEvent(UiEvent.OpenCarCharacteristicsClicked) },
                    noListener = { sendUiEvent(UiEvent.OpenCarEquipmentClicked) },
                    isSecondBtnVisible = (news.car?.extras?.isNotEmpty() ?: true)
                ).show(childFragmentManager, "CatCarPriceView")
            }
            is News.ShowRationaleGeoDialog -> {
                // Needs an attached activity, since `requireActivity()` throws otherwise.
                DialogUtils.rationaleGeoDialog(
                    requireActivity(),
                    okListener = {
                        sendUiEvent(UiEvent.RationaleGeoDialogOkClicked)
                    },
                    cancelListener = {
                        sendUiEvent(UiEvent.RationaleGeoDialogCancelClicked)
                    }
                ).show()
            }
            News.ShowGeoSettingsDialog -> {
                // Its buttons report back as `GoToGeoSettingDialog*` events, which are separate
                // from the rationale dialog's events.
                DialogUtils.goToGeoSettingsDialog(
                    activity = requireActivity(),
                    okListener = {
                        sendUiEvent(UiEvent.GoToGeoSettingDialogOkClicked)
                    },
                    cancelListener = {
                        sendUiEvent(UiEvent.GoToGeoSettingDialogCancelClicked)
                    }
                ).show()
            }
        }
    }

    /**
     * Sets the top spacing of each row by its view-holder type; bottom, left and right offsets are
     * left at zero.
     */
    private class CatalogCarPriceItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // This can be null for a view not yet attached to a holder; that case falls through to
            // zero spacing.
            val vh = parent.findContainingViewHolder(view)

            // Example: an `ItemTitleDelegate` row gets 32dp above it, while a row of any unlisted
            // type gets none.
            outRect.top = when (vh) {
                is RowCarNameDelegate.ViewHolder -> 16.dpToPx()
                is ServiceActionsDelegate.ViewHolder -> 26.dpToPx()
                is ItemTitleDelegate.ViewHolder -> 32.dpToPx()
                is ActionBtnDelegate.ViewHolder -> 12.dpToPx()
                is CarDealershipDelegate.ViewHolder -> 32.dpToPx()
                else -> 0
            }
        }
    }
}
