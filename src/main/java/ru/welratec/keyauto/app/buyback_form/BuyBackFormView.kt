/*
 * A screen shows a form as one vertical list and turns each field tap or text edit into a UiEvent
 * for the MVI feature. The delegate adapter maps each row type's callbacks to events. The model
 * watcher draws the ViewModel's progress overlay, button state and row list. Toolbar actions and
 * the back key send closing events, and News is passed on to the base class's handling.
 */
package ru.welratec.keyauto.app.buyback_form

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.buyback_form.di.buyBackFormDiModule
import ru.welratec.keyauto.app.buyback_form.mvi.Bindings
import ru.welratec.keyauto.app.buyback_form.mvi.UiEvent
import ru.welratec.keyauto.app.buyback_form.mvi.ViewModel
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleDelegate
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewBuybackFormBinding
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.BuyBackFormModel
import ru.welratec.keyauto.ui.delegates.AdditionalInfoBuyBackDelegate
import ru.welratec.keyauto.ui.delegates.CarFoundWarningDelegate
import ru.welratec.keyauto.ui.delegates.CarInfoBuyBackDelegate
import ru.welratec.keyauto.ui.delegates.ContactInfoBuyBackDelegate
import ru.welratec.keyauto.ui.delegates.FromOwnerBuyBackDelegate
import ru.welratec.keyauto.designsystem.R as DesignR

class BuyBackFormView :
    BaseFragment<ViewBuybackFormBinding, ViewModel, UiEvent, BuyBackFormFeature.News>(),
    BackButtonListener {

    companion object {
        private const val ARG_PARAM = "param"
        private const val INITIAL_PREFETCH = 5
    }

    /**
     * Screen argument, read lazily through argument(ARG_PARAM) and handed to the DI module, so it
     * must be set before the module is first built; vin and regNumber may be null.
     */
    @Parcelize
    class Param(val buyBackFormModel: BuyBackFormModel, val vin: String?, val regNumber: String?) : Parcelable

    // params
    private var param: Param by argument(ARG_PARAM)

    // di
    override fun provideDiModule(): DI.Module = buyBackFormDiModule(tryTyGetParentRouter(), param)
    /**
     * A factory keyed by Lifecycle, so the Bindings that provideBindings returns are built for
     * this fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    // kodein
    private val analyticManager: AnalyticsManager by kodein.on(this).instance<AnalyticsManager>()
    /**
     * Resolved from the parent container, not this screen's module, so back-arrow events reach
     * whoever listens on that parent's bus.
     */
    private val eventBus: EventBus by parentKodein.instance<EventBus>()

    // adapters
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use, which is the first data render; LazyThreadSafetyMode.NONE relies on
        // that access happening on the main thread only.
        BaseDelegateAdapter.create {
            delegate { CarFoundWarningDelegate() }
            delegate {
                // Each selector row callback sends its own click event; the feature decides what
                // to open.
                CarInfoBuyBackDelegate(
                    { sendUiEvent(UiEvent.BrandClicked) },
                    { sendUiEvent(UiEvent.ModelClicked) },
                    { sendUiEvent(UiEvent.YearClicked) },
                    { sendUiEvent(UiEvent.GenerationClicked) },
                    { sendUiEvent(UiEvent.ModificationClicked) },
                    { sendUiEvent(UiEvent.EquipmentClicked) }
                )
            }
            delegate {
                AdditionalInfoBuyBackDelegate(
                    { sendUiEvent(UiEvent.BodyTypeClicked) },
                    { sendUiEvent(UiEvent.NumberOfDoorsClicked) },
                    { sendUiEvent(UiEvent.CarColorClicked) }
                )
            }
            delegate {
                // Mileage edits carry the typed value as the event payload, and the owner count is
                // a click like the other selectors.
                FromOwnerBuyBackDelegate(
                    { sendUiEvent(UiEvent.MileageChanged(it)) },
                    { sendUiEvent(UiEvent.NumberOfOwnersClicked) }
                )
            }
            delegate {
                // Name is sent as text on every change, while city and dealership are picked by
                // click.
                ContactInfoBuyBackDelegate(
                    { sendUiEvent(UiEvent.NameChanged(it)) },
                    { sendUiEvent(UiEvent.CityClicked) },
                    { sendUiEvent(UiEvent.DealershipClicked) }
                )
            }
            // Title rows are the ones BuyBackFormRecyclerItemDecoration gives the wide top gap.
            delegate { ItemTitleDelegate() }
        }
    }

    // =================================================================================================================
    // region Base overrides
    // =================================================================================================================

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Configures the list and also adds it to the base class's recyclers collection.
        recyclers += binding.recycler.apply {
            // With no item animator, the whole-list setItems call on each render does not animate
            // row changes.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(5)
            isNestedScrollingEnabled = false
            // initialPrefetchItemCount only has effect when this list is nested inside another
            // scrolling view; here it prefetches 5 rows.
            layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.VERTICAL,
                false
            ).apply { initialPrefetchItemCount = INITIAL_PREFETCH }
            addItemDecoration(BuyBackFormRecyclerItemDecoration())
        }

        // Validation and sending are left to the feature; the button only reports the tap.
        binding.btnCreateRequest.bindClick {  sendUiEvent(UiEvent.RequestCreated) }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewBuybackFormBinding.inflate(inflater, container, false)

    /**
     * modelWatcher runs each block only when that property differs from the previous model, so
     * unchanged data is not re-set.
     */
    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible { isVisible ->
            binding.clProgress.toggleVisibility(isVisible)
        }

        // The value enables or disables the button without hiding it.
        ViewModel::isBtnEnabled { isVisible ->
        binding.btnCreateRequest.toggleAvailability(isVisible)
        }

        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only on the first data emission, so the list stays empty
            // until data exists; later emissions only replace items.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = {
            toolbar: ToolbarBuilder -> toolbar.run {
        setVisibility(true)
        setTitle(getStrings()[R.string.buyback_screen_title])

        // The back arrow posts BackPressedEvent on the bus instead of sending UiEvent.Finish
        // directly.
        setNavigationItem(
            NavigationItem(
                DesignR.drawable.ic_arrow_left,
                { eventBus.post(BackPressedEvent()) }
            )
        )

        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_close,
                DesignR.drawable.ic_close,
                null,
                {
                    // Close records the cancel in analytics first, then sends FinishFlow.
                    analyticManager.trackBuyBackButtonRequestCancel()
                    eventBus.post(sendUiEvent(UiEvent.FinishFlow))
                }
            )
        )
    }
    }

    /**
     * News has only the Base variant here, and the exhaustive when means a new variant needs its
     * own branch.
     */
    override fun processNews(news: BuyBackFormFeature.News) = when (news) {
        is BuyBackFormFeature.News.Base -> processBaseNews(news.news)
    }

    // =================================================================================================================
    // region Bars override
    // =================================================================================================================

    override fun onBackPressed(): Boolean {
        // The back key is always consumed, with Finish sent to the feature, while the toolbar
        // close sends FinishFlow.
        sendUiEvent(UiEvent.Finish)
        return true
    }

    // endregion

    /**
     * Block titles get a wide top gap, the form cards under them a narrow one.
     */
    private class BuyBackFormRecyclerItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the top offset is set. For example, a title row gets 24dp, and a warning or
            // form card gets 8dp, as does a view with no holder found (null).
            outRect.top = when (parent.findContainingViewHolder(view)) {
                is ItemTitleDelegate.ViewHolder -> 24.dpToPx()
                else -> 8.dpToPx()
            }
        }
    }
}
