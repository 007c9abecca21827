/*
 * Hosts a multi-screen order-creation flow inside its own child fragment container. It reads a
 * Parcelable Param from the fragment arguments and uses it in three places: to build the flow's DI
 * module, to fill the first OrderAdd screen, and to tag the Finish event. A navigator bound to the
 * child fragment manager moves between screens. When that navigation exits, the flow reports back
 * to the parent coordinator. Only the Base news variant is handled, and it goes to the shared base
 * handler.
 */
package ru.welratec.keyauto.app.createorderflow

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import kotlinx.parcelize.Parcelize

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.createorderflow.di.createOrderFlowDiModule
import ru.welratec.keyauto.app.createorderflow.mvi.Bindings
import ru.welratec.keyauto.app.createorderflow.mvi.UiEvent
import ru.welratec.keyauto.app.createorderflow.mvi.ViewModel
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddView
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class CreateOrderFlowView : DiContainerFragment<ViewFragmentConatinerBinding, ViewModel, UiEvent, CreateOrderFlowFeature.News>() {

    // Reads the "param" fragment argument; it must be present and of type Param
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here with the key in the message.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // A missing argument also fails, because casting null to the non-null Param type throws.
        value as Param
    }

    /**
     * Resolved with this fragment as the Kodein context; each call passes a fresh parameter
     * object.
     */
    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this).factory()

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun rootScreen(): OrderAddView = Screens.OrderAdd(
        carId = param.carId,
        selectedAdvices = param.selectedAdvices,
        selectedRevocableCompanies = param.selectedRevocableCompanies,
        promotionId = param.promotionId,
        visitReason = param.visitReason
    ).fragment

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewFragmentConatinerBinding =
        ViewFragmentConatinerBinding.inflate(inflater, container, false)

    /**
     * Bindings receive this fragment's lifecycle, so their subscriptions follow it.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Screens are placed in fragmentContainer through childFragmentManager, so they live inside
     * this fragment rather than the activity.
     */
    override fun provideNavigator(): CustomNavigator = navigatorFactory(
        CustomNavigatorParam(
            activity = requireActivity(),
            fragmentManager = childFragmentManager,
            containerId = R.id.fragmentContainer,
            onExit = { tryTyGetParentRouter().sendEvent(Events.Finish(param.requestCode)) }
        )
    )

    /**
     * The parent coordinator and Param go into the module so flow-scoped objects can use them.
     */
    override fun provideDiModule(): DI.Module = createOrderFlowDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        param = param
    )

    override fun processNews(news: CreateOrderFlowFeature.News) {
        when (news) {
            is CreateOrderFlowFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * The watcher is empty, so ViewModel changes update no views here.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {}

    /**
     * Both events carry the requestCode from Param, so the parent can tell which request they
     * answer.
     */
    sealed class Events : CoordinatorEvent() {
        data class Finish(val requestCode: String) : Events()
        data class RequestCreated(val requestCode: String, val result: Unit?) : Events()
    }

    /**
     * Parcelize lets Param be stored in and restored from fragment arguments.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val carId: Long?,
        val selectedAdvices: List<Long>,
        val selectedRevocableCompanies: List<Long>,
        val promotionId: Long?,
        val visitReason: String?,
    ) : Parcelable
}
