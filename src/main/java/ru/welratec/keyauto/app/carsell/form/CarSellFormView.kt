/*
 * Shows a request form as a list of items in a RecyclerView and turns the user's actions into
 * UiEvents sent to an MVICore feature. Form items are built by a delegate adapter; its callbacks,
 * the toolbar back arrow, the create button and the system back key all go through sendUiEvent.
 * State returns through a ModelWatcher, which updates the progress view, the button, the list and
 * the toolbar title. Kodein provides analytics and a factory that builds Bindings for this
 * fragment's lifecycle. The DI module is built from the Param read from arguments, so that
 * argument must be present first.
 */
package ru.welratec.keyauto.app.carsell.form

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carsell.form.di.carSellFormDiModule
import ru.welratec.keyauto.app.carsell.form.mvi.Bindings
import ru.welratec.keyauto.app.carsell.form.mvi.UiEvent
import ru.welratec.keyauto.app.carsell.form.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarSellingFormBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.CarSellFormMode
import ru.welratec.keyauto.ui.delegates.CarSellRequestFormDelegate

class CarSellFormView :
    BaseFragment<ViewCarSellingFormBinding, ViewModel, UiEvent, CarSellFormFeature.News>(),
    BackButtonListener {

    // Reads the "param" argument from the fragment's bundle
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here with a ClassCastException naming the key. A missing
        // argument gives null, and the cast of null to the non-null Param below also throws.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Only a factory is injected here. Bindings are created when provideBindings passes in this
     * fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    internal val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Built on first access with no synchronisation, so it must only be touched from the main
     * thread. Its first use is the data callback of the model watcher.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                CarSellRequestFormDelegate(
                    visitReasonClick = {
                        sendUiEvent(UiEvent.VisitReasonClicked)
                    },
                    cityClick = {
                        sendUiEvent(UiEvent.CommercialCityClicked)
                    },
                    dealershipClick = {
                        analyticManager.trackVisitRequestChooseDealership()
                        sendUiEvent(UiEvent.CommercialDealershipClicked)
                    },
                    dateClick = {
                        DialogUtils.showDateWithTimePicker(childFragmentManager) {
                            // Wraps the picker's result in a Joda DateTime before passing it to
                            // the feature.
                            val date = DateTime(it)
                            sendUiEvent(UiEvent.VisitDateSelected(date))
                        }
                    },
                    commentChangeListener = {
                        sendUiEvent(UiEvent.CommentChanging(it))
                    },
                    carClick = {
                        sendUiEvent(UiEvent.CarClicked)
                    }
                )
            }
        }
    }

    /**
     * Returns a configuring lambda rather than applying it, so the base class decides when the
     * toolbar is built. The lambda returns Unit explicitly.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean) = { toolbarBuilder: ToolbarBuilder ->
        toolbarBuilder.apply {
            setVisibility(true)
            setNavigationItem(
                NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left) {
                    sendUiEvent(UiEvent.Finish)
                }
            )
            val emptyItem =
                MenuItemHolder("", ru.welratec.keyauto.common.R.id.action_empty, ru.welratec.keyauto.designsystem.R.drawable.ic_invisible, null) {}
            addToolItem(emptyItem)
        }
        Unit
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Runs on every prepareUi call, so the open-form event is recorded again whenever the view
        // is recreated.
        analyticManager.trackVisitRequestOpenForm()

        recyclers.add(binding.recycler)

        binding.recycler.apply {
            // Without an item animator, replacing the items shows no change animations. A cache of
            // 10 keeps up to ten off-screen item views ready for reuse.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // The event is sent before the keyboard is hidden. Any text the comment listener has
        // already sent is therefore in state when the request is created.
        binding.btnCreateRequest.bindClick {
            sendUiEvent(UiEvent.CreateRequestClicked)
            closeKeyboard()
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewCarSellingFormBinding {
        return ViewCarSellingFormBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().apply {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnCreateRequestEnabled { binding.btnCreateRequest.toggleAvailability(it) }
        // Items are replaced on every data change. The adapter is attached only on the first
        // emission, so the list has no adapter before data arrives.
        ViewModel::data {
            adapter.setItems(it)
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        // A null reason leaves the current toolbar title unchanged.
        ViewModel::visitReason {
            it?.let { toolbar.setTitle(it) }
        }
    }.build()

    override fun provideBindings(): Bindings = bindingsFactory.invoke(lifecycle)

    override fun provideDiModule(): DI.Module {
        // The parent router, the time capsule and the Param from arguments are passed into the
        // form's DI module.
        return carSellFormDiModule(tryTyGetParentRouter(), timeCapsule, param)
    }

    override fun processNews(news: CarSellFormFeature.News) {
        when (news) {
            is CarSellFormFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Always consumes the back press. Whether the screen closes depends on how the feature handles
     * Finish.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }

    /**
     * Parcelable, so it can be stored in the arguments bundle that the property delegate above
     * reads. car may be null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val car: CarModel?,
        val carSellFormMode: CarSellFormMode
    ) : Parcelable
}
