/*
 * Shows the car insurance policy request form as a fragment. It turns user actions into UiEvents
 * and draws the state of an MVI view model. Taps on form items and the request button go through
 * sendUiEvent, and some are also tracked with AnalyticsManager. The model watcher pushes the
 * progress state, the button's availability and the list data back into the views. The DI module
 * is built from the Param argument, the parent router and the time capsule, and the Bindings are
 * made by a Kodein factory from the fragment lifecycle.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature.News
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.di.policyRequestDiModule
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi.Bindings
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi.UiEvent
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewPolicyRequestBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.ui.delegates.policyRequestFormDelegate

class PolicyRequestView : BaseFragment<ViewPolicyRequestBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    // Reads the "param" argument; fails if it is missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Factory that builds Bindings from a Lifecycle; provideBindings calls it with this fragment's
     * lifecycle.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    internal val analyticManager by kodein.on(this).instance<AnalyticsManager>()

    /**
     * Built without synchronization on first access, which happens in the data callback of the
     * model watcher.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                // Each form callback maps to one UiEvent; only the dealership click is also sent
                // to analytics.
                policyRequestFormDelegate(
                    insuranceTypeListener = { sendUiEvent(UiEvent.PolicyTypeSelected(it)) },
                    cityClick = { sendUiEvent(UiEvent.CommercialCityClicked) },
                    dealershipClick = {
                        analyticManager.trackInsuranceChooseDealershipEvent()
                        sendUiEvent(UiEvent.CommercialDealershipClicked)
                    },
                    carClick = { sendUiEvent(UiEvent.CarClicked) }
                )
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        analyticManager.trackInsuranceRequestOpenEvent()
        binding.recycler.also {
            recyclers.add(it)
            // With no item animator, each setItems update redraws rows without change animations.
            it.itemAnimator = null
            // Tells the RecyclerView that item changes never alter its own size, so it can skip
            // relayout of itself.
            it.setHasFixedSize(true)
            // Keeps up to 10 off-screen item views ready for reuse without rebinding.
            it.setItemViewCacheSize(10)
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Order per tap: analytics first, then the event to the feature, then the keyboard is
        // hidden.
        binding.btnRequestPolicy.bindClick {
            analyticManager.trackInsuranceSendEvent()
            sendUiEvent(UiEvent.RequestPolicyClicked)
            closeKeyboard()
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setTitle(strings[R.string.policy_request_title])
        setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left) { sendUiEvent(UiEvent.Finish) })
        addToolItem(MenuItemHolder("", R.id.action_empty, DesignR.drawable.ic_invisible, null) {})
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewPolicyRequestBinding = ViewPolicyRequestBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnCreateRequestEnabled { binding.btnRequestPolicy.toggleAvailability(it) }
        // Runs on each new data list; the adapter gets the items before it is attached.
        ViewModel::data {
            adapter.setItems(it)
            // Attaches the adapter only once, when the recycler has none yet; later lists only go
            // through setItems.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading param here throws if the "param" argument is missing or of another type.
     */
    override fun provideDiModule(): DI.Module = policyRequestDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        featureTimeCapsule = timeCapsule,
        param = param
    )

    /**
     * News has a single case here, and it is passed on to the base handler.
     */
    override fun processNews(news: News): Unit = when (news) {
        is News.Base -> processBaseNews(news.news)
    }

    /**
     * Returns true so the back press counts as handled; closing is left to the feature through the
     * Finish event.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }

    /**
     * Parcelable so it can travel in the fragment arguments under the key "param"; car and carId
     * may be null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val car: CarModel?,
        val carId: Long?,
        val policyType: InsurancePolicyType,
    ) : Parcelable
}
