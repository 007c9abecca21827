/*
 * Shows one car evaluation or car sell request as a list and turns the user's clicks into UI
 * events for an MVI feature. The request and a request code arrive as a `Param` in the fragment
 * arguments, and the same `Param` is handed to the DI module that builds the screen's
 * dependencies. The model watcher redraws the progress overlay, the submit button state and the
 * list items. Back actions from the toolbar and from the system both end in the feature's `Finish`
 * event. News is passed on to the base fragment's handling.
 */
package ru.welratec.keyauto.app.carsell.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature.News
import ru.welratec.keyauto.app.carsell.detail.di.carSellDetailDiModule
import ru.welratec.keyauto.app.carsell.detail.mvi.Bindings
import ru.welratec.keyauto.app.carsell.detail.mvi.UiEvent
import ru.welratec.keyauto.app.carsell.detail.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarSellingDetailBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestType
import ru.welratec.keyauto.ui.delegates.CarSellRequestDetailDelegate

class CarSellDetailView : BaseFragment<ViewCarSellingDetailBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    @Parcelize
    class Param(
        val requestCode: String,
        val carEvaluationSellRequestModel: CarEvaluationSellRequestModel
    ) : Parcelable

    /**
     * Reads the argument under key "param" on access. A value of another type raises
     * `ClassCastException`. A missing argument also fails, because null is cast to the non-null
     * `Param`.
     */
    private var param by BundleExtractorDelegate<CarSellDetailView, Param> { thisRef ->
        val value = thisRef.arguments?.get("param")
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /**
     * A factory, not an instance, so `provideBindings` can supply the fragment's own `Lifecycle`
     * when it creates the bindings.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Built on first access without synchronization. The city, dealership and date rows of the
     * request item call back here, and each callback becomes a UI event.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                CarSellRequestDetailDelegate(
                    cityClick = {
                        sendUiEvent(UiEvent.CommercialCityClicked)
                    },
                    dealershipClick = {
                        analyticManager.trackVisitRequestChooseDealership()
                        sendUiEvent(UiEvent.CommercialDealershipClicked)
                    },
                    dateClick = {
                        DialogUtils.showDateWithTimePicker(childFragmentManager) { calendar: Calendar ->
                            sendUiEvent(UiEvent.VisitDateSelected(DateTime(calendar)))
                        }
                    }
                )
            }
        }
    }

    private val eventBus: EventBus by parentKodein.instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Records the form-open analytics event each time the UI is prepared.
        analyticManager.trackVisitRequestOpenForm()
        recyclers.add(binding.recycler)
        binding.recycler.apply {
            // With no item animator, replacing the items redraws them without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding.btnChangeRequest.bindClick {
            // The analytics call depends on the request type, and it runs before the
            // change-request event is sent.
            when (param.carEvaluationSellRequestModel.requestType) {
                CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> analyticManager.trackVisitRequestSubmitEvaluation()
                CarEvaluationSellRequestType.CAR_SELL_MODE -> analyticManager.trackVisitRequestSubmitSale()
            }
            sendUiEvent(UiEvent.ChangeRequestClicked)
            // The keyboard is closed after the event has been dispatched, for the cancel button as
            // well.
            closeKeyboard()
        }
        binding.btnCancel.bindClick {
            sendUiEvent(UiEvent.CancelRequestClicked)
            closeKeyboard()
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        this.visibility = true
        this.title = when (param.carEvaluationSellRequestModel.requestType) {
            CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> strings.get(R.string.car_sell_form_car_evaluate_mode)
            CarEvaluationSellRequestType.CAR_SELL_MODE -> strings.get(R.string.car_sell_form_car_sell_mode)
        }
        navigationItem = NavigationItem(icon = DesignR.drawable.ic_arrow_left) {
            // The arrow posts a `BackPressedEvent` on the parent's event bus and does not call
            // `onBackPressed` directly.
            eventBus.post(BackPressedEvent())
        }
        addToolItem(
            MenuItemHolder(
                title = "",
                menuId = R.id.action_empty,
                icon = DesignR.drawable.ic_invisible,
                null
            ) { }
        )
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewCarSellingDetailBinding =
        ViewCarSellingDetailBinding.inflate(inflater, container, false)

    /**
     * Each block runs only when its own `ViewModel` field changes.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnChangeRequestEnabled { binding.btnChangeRequest.toggleAvailability(it) }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached on the first data emission only. Later emissions just
            // replace its items, and the `true` flag tells `swapAdapter` to drop any views already
            // in the recycler.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading `param` here requires the arguments to be set before the DI module is built.
     */
    override fun provideDiModule(): DI.Module =
        carSellDetailDiModule(
            parentCoordinatorEvent = tryTyGetParentRouter(),
            featureTimeCapsule = getTimeCapsule(),
            param = param
        )

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        // Always consumes the back press. Whether the screen actually closes is left to the
        // handling of `Finish`.
        return true
    }
}
