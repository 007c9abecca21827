/*
 * Fragment for a contact screen with a profile header showing bonuses, a dealership list with go,
 * call and write actions, pull-to-refresh and a full-screen loader. Header taps, swipes and
 * adapter callbacks become UiEvents through sendUiEvent. The injected bindings, built for this
 * fragment's lifecycle, return ViewModels to viewModelConsumer and News to processNews. News is
 * shown as geo dialogs or error messages. Data is requested again on every resume and on each
 * swipe, and the adapter keeps its own state in the fragment's saved-instance bundle.
 */
package ru.welratec.keyauto.app.contact

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.contact.ContactFeature.News
import ru.welratec.keyauto.app.contact.di.contactDiModule
import ru.welratec.keyauto.app.contact.mvi.Bindings
import ru.welratec.keyauto.app.contact.mvi.UiEvent
import ru.welratec.keyauto.app.contact.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewContactBinding
import ru.welratec.keyauto.ui.adapters.ContactAdapter

class ContactView : DiFragment<ViewContactBinding, ViewModel, UiEvent, News>() {

    /**
     * The refresh spinner is set from every model, while the other fields go through
     * viewModelWatcher, which runs a field's block only when that field differs from the previous
     * model.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    /**
     * Called once in provideBindings with this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Each callback turns a list click into a UiEvent. The route click also records an analytics
     * event before sending its event.
     */
    private val adapter: ContactAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactAdapter(
            allDealershipsItemClick = { sendUiEvent(UiEvent.OpenAllDealershipsMapClicked) },
            dealershipsItemClick = { sendUiEvent(UiEvent.DealershipClicked(it)) },
            dealershipsCallClick = { sendUiEvent(UiEvent.DealershipCallClicked(it)) },
            dealershipsRouteClick = {
                analyticManager.trackContactsCardRoute()
                sendUiEvent(UiEvent.DealershipNavigateToClicked(it))
            },
            dealershipsShowOnMapClick = { sendUiEvent(UiEvent.DealershipShowOnMapClicked(it)) },
            goClick = { sendUiEvent(UiEvent.GoClicked) },
            callClick = { sendUiEvent(UiEvent.CallClicked) },
            writeClick = { sendUiEvent(UiEvent.WriteClicked) }
        )
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.tvToolbarTitle.text = getStrings()[R.string.contact]
        binding.layoutProfileHeader.root.bindClick { sendUiEvent(UiEvent.ProfileClicked) }
        // The same colour is passed three times, so the spinner keeps one colour instead of
        // cycling.
        binding.swipe.setColorSchemeResources(
            ru.welratec.keyauto.designsystem.R.color.primary_500,
            ru.welratec.keyauto.designsystem.R.color.primary_500,
            ru.welratec.keyauto.designsystem.R.color.primary_500
        )
        binding.recycler.apply {
            // Animations are off, so replacing the items through setItems redraws the list without
            // change animations.
            itemAnimator = null
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ContactAdapter.itemDecorator)
        }

        binding.swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
    }

    /**
     * Each return to the screen reloads the data, not just the first display.
     */
    override fun onResume() {
        super.onResume()
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its state into the same bundle the fragment saves.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads its state back before the base class restores the view state.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewContactBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = ModelWatcher.Builder<ViewModel>().apply {
        ViewModel::bonusesCount {
            binding.layoutProfileHeader.tvBonusesCount.text = it
        }
        ViewModel::isBonusesVisible {
            binding.layoutProfileHeader.tvBonusesCount.toggleVisibility(it)
            binding.layoutProfileHeader.tvBonuses.toggleVisibility(it)
        }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only when the first data arrives. Later models just replace
            // the items, because the recycler already has an adapter.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }.build()

    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun provideDiModule() = contactDiModule(tryTyGetParentRouter())

    /**
     * DataSetChanged is ignored here. Each geo dialog's second callback is empty, so declining
     * only closes the dialog.
     */
    override fun processNews(news: News) = when(news){
        is News.Base -> this.processBaseNews(news.news)
        News.DataSetChanged -> Unit
        is News.ShowRationaleGeoDialog -> {
            DialogUtils.rationaleGeoDialog(
                requireActivity(),
                { sendUiEvent(UiEvent.RationaleGeoDialogOkClicked) },
                {}
            )
                .show()
        }
        is News.ShowGoToGeoSettingsDialog -> {
            DialogUtils.goToGeoSettingsDialog(
                requireActivity(),
                { sendUiEvent(UiEvent.GoToGeoSettingDialogOkClicked) },
                {}
            )
                .show()
        }
        // Failing to get the user's position shows the geo error text through the base error
        // display.
        News.UserPositionRequestingError -> {
            showErrorMsg(getStrings().get(R.string.geo_error))
        }
    }


    @Parcelize
    class Param : Parcelable
}
