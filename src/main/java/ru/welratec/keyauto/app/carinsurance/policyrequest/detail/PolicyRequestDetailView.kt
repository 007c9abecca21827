/*
 * Shows the details of a car insurance policy request as an MVI screen built on BaseFragment. The
 * Kodein module is built from the parent router, timeCapsule and the Param taken from the
 * arguments, and the fragment scope supplies the feature and a Bindings factory. Button clicks,
 * adapter item clicks, the toolbar arrow and the system back press all become UiEvents through
 * sendUiEvent. The model watcher pushes ViewModel fields into the views, and News goes to the base
 * handler.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.detail

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode.NONE
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature.News
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.di.policyRequestDetailDiModule
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.Bindings
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.UiEvent
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.UiEvent.CancelClicked
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.UiEvent.ChangeClicked
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.UiEvent.CommercialCityClicked
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.UiEvent.CommercialDealershipClicked
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.UiEvent.Finish
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.ViewModel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewPolicyRequestDetailBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.ui.delegates.policyRequestDetailDelegate

class PolicyRequestDetailView(
) : BaseFragment<ViewPolicyRequestDetailBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    private val eventBus by parentKodein.instance<EventBus>()

    private val feature by kodein.on(this).instance<PolicyRequestDetailFeature>()

    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    // adapter

    private val adapter by lazy(NONE) {
        // The lazy adapter with NONE mode is unsynchronised, so it must only be touched from the
        // main thread; its two delegate callbacks become the city and dealership click events.
        BaseDelegateAdapter.create {
            delegate {
                policyRequestDetailDelegate(
                    { sendUiEvent(CommercialCityClicked) },
                    { sendUiEvent(CommercialDealershipClicked) }
                )
            }
        }
    }

    // param

    // Read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        // A null result passes this check and then fails at the cast below, so the arguments must
        // hold a Param before param is first read.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Reads param here, so the DI module can only be built once the arguments are set.
     */
    override fun provideDiModule() = policyRequestDetailDiModule(tryTyGetParentRouter(), timeCapsule, param)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers += binding.recycler

        // Starts disabled; the model watcher enables it once isBtnChangeRequestEnabled turns true.
        binding.btnChangeRequest.toggleAvailability(false)

        binding.btnChangeRequest.bindClick { sendUiEvent(ChangeClicked) }
        binding.btnCancel.bindClick { sendUiEvent(CancelClicked) }

        binding.recycler.apply {
            // No item animations, a fixed size, ten cached views and no nested scrolling; rows are
            // stacked vertically in forward order.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    // toolbar

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[CommonR.string.policy_request_title])
        setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left) { sendUiEvent(Finish) })
        addToolItem(MenuItemHolder("", CommonR.id.action_empty, DesignR.drawable.ic_invisible, null) {})
    }

    // mvi

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewPolicyRequestDetailBinding.inflate(inflater, container, false)

    /**
     * Each block runs only when its field differs from the value in the previous ViewModel, so
     * unchanged state does not touch the views.
     */
    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnChangeRequestEnabled { binding.btnChangeRequest.toggleAvailability(it) }
        ViewModel::isBtnCancelEnabled { binding.btnCancel.toggleAvailability(it) }
        ViewModel::data { items ->
            adapter.setItems(items)
            // The adapter is attached on the first data emission only, so the list stays empty
            // until data arrives; later emissions just replace the items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    /**
     * Builds Bindings from the fragment lifecycle so the wiring follows that lifecycle.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun processNews(news: News) {
        // News.Base is the only branch here, and it passes the wrapped news to the base fragment
        // handler.
        when(news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back press and leaves it to the feature to react to Finish, the same event
        // the toolbar arrow sends.
        sendUiEvent(Finish)
        return true
    }

    /**
     * Carries the request code and policy model into the fragment arguments under the "param" key.
     */
    class Param(
        val requestCode: String,
        val requestPolicyModel: CarInsuranceRequestPolicyModel,
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The code string goes first and the model after it; createFromParcel must read them
            // back in this same order.
            out.writeString(requestCode)
            requestPolicyModel.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<Param> {

            override fun createFromParcel(parcel: Parcel): Param {
                return Param(
                    requestCode = parcel.readString()!!,
                    requestPolicyModel = CarInsuranceRequestPolicyModel.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }
}
