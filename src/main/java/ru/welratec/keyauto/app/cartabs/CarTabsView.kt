/*
 * A fragment that shows one car inside a child container and wires its toolbar. The toolbar shows
 * the car name, a back button that posts BackPressedEvent on the event bus, and a delete button,
 * shown only for the Service type, that sends DeleteCarPressed. The model watcher toggles the
 * progress overlay and, once the model holds a Booking car, puts the booked car screen as the root
 * of the local router. The navigator places child screens in fragmentContainer and, on exit, sends
 * a Cancelled result carrying the param's requestCode to the parent router.
 */
package ru.welratec.keyauto.app.cartabs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.cartabs.di.carTabsDiModule
import ru.welratec.keyauto.app.cartabs.mvi.Bindings
import ru.welratec.keyauto.app.cartabs.mvi.UiEvent
import ru.welratec.keyauto.app.cartabs.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment
import ru.welratec.keyauto.databinding.ViewCarTabsBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.CarVariantModel

class CarTabsView :
    DiContainerFragment<ViewCarTabsBinding, ViewModel, UiEvent, CarTabsFeature.News>() {

    // Read from the fragment arguments under the "param" key; fails if missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A fragment with no arguments bundle yields null here, the same as a missing key.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // A null value passes the type check above and only fails on this non-null cast, so a
        // missing param fails on first access.
        value as Param
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewCarTabsBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        // The base setup runs first, so the toolbar views below are set up after it.
        super.prepareUi(savedInstanceState)
        with(binding.toolbarLayout) {
            tvToolbarTitle.text = param.carName
            ivToolbarLeftBtn.run {
                visible()
                // Back is posted on the shared event bus, not sent through this screen's router.
                bindClick { eventBus.post(BackPressedEvent()) }
            }
            ivToolbarRightBtn.text = getStrings().get(R.string.delete)
            // The delete button is hidden for every car type other than Service.
            ivToolbarRightBtn.toggleVisibility(param.type is CarTypeInfo.Service)
            ivToolbarRightBtn.bindClick {
                sendUiEvent(UiEvent.DeleteCarPressed)
            }
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }
            // A loaded booking is shown by the booked car's screen inside this container.
            ViewModel::car {
                (it as? CarVariantModel.Booking)?.let { car -> localCicerone.router.newRootScreen(Screens.BookedCarInfo(car.bookingCarModel)) }
            }
        }

    /**
     * Bindings are made for this fragment's lifecycle through the Kodein factory.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)
    override fun provideNavigator(): CustomNavigator = navigatorFactory(
        CustomNavigatorParam(
            requireActivity(),
            childFragmentManager,
            R.id.fragmentContainer,
            {
                // This exit callback sends a Cancelled result, so the caller waiting on
                // requestCode gets an answer.
                tryTyGetParentRouter()
                    .sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
            }
        )
    )

    /**
     * The module gets the parent router and the param, so bindings in it can use both.
     */
    override fun provideDiModule(): DI.Module = carTabsDiModule(tryTyGetParentRouter(), param)
    /**
     * Base news is the only kind and is passed on to the shared base handling.
     */
    override fun processNews(news: CarTabsFeature.News) = when (news) {
        is CarTabsFeature.News.Base -> processBaseNews(news.news)
    }

    /**
     * The navigator factory and the next two bindings are resolved in this fragment's Kodein
     * context.
     */
    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this).factory()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this as Fragment).factory()
    private val localCicerone: Cicerone<Router> by kodein.on(this as Fragment).instance()
    /**
     * The event bus comes from the parent container, not from this screen's module.
     */
    private val eventBus: EventBus by parentKodein.instance()

    @Parcelize
    class Param(val requestCode: String, val carName: String, val type: CarTypeInfo) : Parcelable
    /**
     * Events sent to the parent router; FinishWithResult carries a result with no payload.
     */
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<Unit>) : Events()
    }

    companion object
}
