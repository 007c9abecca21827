/*
 * Shows a service request form as a vertical RecyclerView of delegate-rendered items and turns
 * every click and text edit into a UiEvent through sendUiEvent. State comes back through the model
 * watcher, which sets the progress overlay, the submit button's availability and the item list.
 * The adapter is attached only on the first list emission. One-off News either go to the base
 * handler or open a two-button dialog whose choices send further events. The DI module is built
 * from the parent router, timeCapsule and the Param read from the fragment arguments, and Bindings
 * come from a Kodein factory keyed by this fragment's lifecycle.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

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
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature.News
import ru.welratec.keyauto.app.createorderflow.orderadd.di.orderAddDiModule
import ru.welratec.keyauto.app.createorderflow.orderadd.mvi.Bindings
import ru.welratec.keyauto.app.createorderflow.orderadd.mvi.UiEvent
import ru.welratec.keyauto.app.createorderflow.orderadd.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewOrderAddBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.designsystem.views.DialogOkCancelVertical
import ru.welratec.keyauto.ui.delegates.AddCar2Delegate
import ru.welratec.keyauto.ui.delegates.AlertPtoDelegate
import ru.welratec.keyauto.ui.delegates.MascoteDelegate
import ru.welratec.keyauto.ui.delegates.RequestAddCarFormDelegate
import ru.welratec.keyauto.ui.delegates.RequestAddFirstRequestFormDelegate
import ru.welratec.keyauto.ui.delegates.RequestAddSecondRequestFormDelegate
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class OrderAddView : BaseFragment<ViewOrderAddBinding, ViewModel, UiEvent, News>() {

    /**
     * Kodein factory that takes a Lifecycle; provideBindings calls it with the fragment's own
     * lifecycle, so each call yields Bindings tied to that lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Built on first access without synchronization. Each delegate receives lambdas that map the
     * interactions of its row type to UiEvents, so the list items never touch the feature
     * directly.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { AddCar2Delegate(onClicked = { sendUiEvent(UiEvent.AddCarClicked) }) }
            delegate { MascoteDelegate() }
            delegate {
                RequestAddCarFormDelegate (carClick = { sendUiEvent(UiEvent.CarClicked) })
            }
            delegate {
                RequestAddFirstRequestFormDelegate(
                    visitReasonClick = { sendUiEvent(UiEvent.VisitReasonClicked) },
                    cityClick = { sendUiEvent(UiEvent.CommercialCityClicked) },
                    dealershipClick = { sendUiEvent(UiEvent.CommercialDealershipClicked) },
                    dateClick = { sendUiEvent(UiEvent.CommercialConsultantClicked) },
                    commentChangeListener = { sendUiEvent(UiEvent.CommentChanging(it)) },
                    commercialRequestChangeListener = { sendUiEvent(UiEvent.CommercialRequestChanged(it)) },
                    mileageChangeListener = { sendUiEvent(UiEvent.MileageChanging(it)) }
                )
            }
            delegate {
                RequestAddSecondRequestFormDelegate(
                    revocableCompanyRequestChangeListener = { sendUiEvent(UiEvent.RevocableCompanyRequestChanged(it)) },
                    revocableCompanySelectionListener = { id, isChecked ->
                        sendUiEvent(
                            UiEvent.SelectedRevocableCompanyChanged(
                                id,
                                isChecked
                            )
                        )
                    },
                    cityClick = { sendUiEvent(UiEvent.RevocableCompanyCityClicked) },
                    dealershipClick = {
                        analyticManager.trackServiceRequestChooseDealership()
                        sendUiEvent(UiEvent.RevocableCompanyDealershipClicked)
                    },
                    dateClick = { sendUiEvent(UiEvent.RevocableCompanyConsultantClicked) }
                )
            }
            // The row's id and background style are forwarded unchanged, the same event the
            // callback dialog sends with a fixed style.
            delegate { AlertPtoDelegate { id, backgroundStyle ->  sendUiEvent(UiEvent.PrepaidRequestClicked(id, backgroundStyle)) } }
        }
    }


    // Reads the "param" argument from the fragment's bundle
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // Null arguments, or no entry under the key, leave value null here.
        val value = thisRef.arguments?.get(key)
        // A value of another type fails with a message naming the key; a null value passes this
        // check but fails at the non-null cast below.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The base setup runs first, and the open event is tracked every time the UI is prepared.
     */
    override fun prepareUi(savedInstanceState: Bundle?) = with(binding) {
        super.prepareUi(savedInstanceState)
        analyticManager.trackServiceRequestOpen()
        // The configured recycler is added to the base class's recyclers collection.
        recyclers += recycler.apply {
            // Without an item animator, replacing the list redraws rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(OrderAddItemDecorator())
        }
        // Closing the keyboard before sending makes sure the soft keyboard is dismissed when the
        // request is sent; false here contrasts with true sent from the dialog's cancel button.
        btnCreateRequest.bindClick {
            analyticManager.trackServiceRequestSubmit()
            closeKeyboard()
            sendUiEvent(UiEvent.CreateRequestClicked(false))
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewOrderAddBinding {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return ViewOrderAddBinding.inflate(inflater, container, false)
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) {
        return {
            setVisibility(true)
            setTitle(strings[CommonR.string.service_record])
            // An empty icon with a no-op click leaves the navigation slot visually blank and
            // inert; leaving the screen goes through the close item instead.
            setNavigationItem(
                NavigationItem(DesignR.drawable.ic_empty_24) {}
            )
            // The close action sends Finish rather than acting on navigation directly.
            addToolItem(MenuItemHolder(
                "",
                CommonR.id.action_close,
                DesignR.drawable.ic_close,
                null
            ) { sendUiEvent(UiEvent.Finish) }
            )
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnCreateRequestEnabled { binding.btnCreateRequest.toggleAvailability(it) }
        // The items are replaced on every emission, but swapAdapter runs only while the recycler
        // has no adapter, so only the first emission attaches it; passing true tells swapAdapter
        // to remove and recycle any views already shown.
        ViewModel::data {
            adapter.setItems(it)
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading param here means missing or mistyped arguments fail when the DI module is built.
     */
    override fun provideDiModule(): DI.Module = orderAddDiModule(
        tryTyGetParentRouter(),
        timeCapsule,
        param
    )

    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
        is News.ShowCallBackDialog -> {
            // The dialog is created with the activity as its context.
            requireActivity().run {
                val dialog = DialogOkCancelVertical(this).apply {
                    setTitle(context.strings[R.string.dialog_alert_title])
                    setContent(context.strings[R.string.dialog_alert_text])
                    setOkText(CommonR.string.dialog_vertical_accept)
                    setCancelText(CommonR.string.dialog_vertical_cancel)
                    // Cancel resends the create request with the flag set to true, unlike the
                    // plain button, which sends false.
                    setCancelClickListener {
                        sendUiEvent(UiEvent.CreateRequestClicked(true))
                    }
                    // OK opens the prepaid request for the order id carried by the news, always
                    // with Style6.
                    setOkClickListener {
                        sendUiEvent(
                            UiEvent.PrepaidRequestClicked(news.orderId, BackgroundStyle.Style6)
                        )
                    }
                }
                dialog.show()
            }
        }
    }

    /**
     * Parcelable so it can be stored in and read back from the fragment arguments bundle under the
     * "param" key.
     */
    @Parcelize
    class Param(
        val carId: Long?,
        val selectedAdvices: List<Long>,
        val selectedRevocableCompanies: List<Long>,
        val promotionId: Long?,
        val visitReason: String?
    ) : Parcelable

    /**
     * Every item gets a 26 dp bottom offset and 12 dp side offsets with no top offset, so
     * neighbouring rows are 26 dp apart and all rows are inset 12 dp from both edges.
     */
    private class OrderAddItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            with(outRect) {
                bottom = dpToPx(26)
                left = dpToPx(12)
                right = dpToPx(12)
            }
        }
    }
}
