/*
 * Hosts the authentication flow as a container fragment whose child fragment manager shows screens
 * in R.id.fragmentContainer, starting from the PinAuth screen. A navigator and MVI bindings come
 * from Kodein factories scoped to this fragment. The DI module is built from the parent router and
 * the Param read from the arguments. Feature news is unwrapped and passed to base news handling,
 * and Events defines the coordinator events of this flow, of which only Finish is sent from here.
 */
package ru.welratec.keyauto.auth.app.authflow

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher

import kotlinx.parcelize.Parcelize

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on

import ru.welratec.keyauto.auth.AuthScreens
import ru.welratec.keyauto.auth.app.authflow.di.authFlowDiModule
import ru.welratec.keyauto.auth.app.authflow.mvi.Bindings
import ru.welratec.keyauto.auth.app.authflow.mvi.UiEvent
import ru.welratec.keyauto.auth.app.authflow.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination
import ru.welratec.keyauto.core.ui.DiContainerFragment
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class AuthFlowView :
    DiContainerFragment<
            ViewFragmentConatinerBinding,
            ViewModel,
            UiEvent,
            AuthFlowFeature.News
            >() {

    // Reads the Param stored under "param" in the fragment arguments
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // An entry of another type fails here with a message naming the key.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // When the entry is missing or null, this cast throws, so arguments must carry a Param
        // under "param".
        value as Param
    }

    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this)
        .factory<CustomNavigatorParam, CustomNavigator>()

    // Bindings are created per call from the given Lifecycle, which is the fragment's own
    // lifecycle.
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this)
        .factory<Lifecycle, Bindings>()

    override fun rootScreen(): Fragment? =
        AuthScreens.PinAuth().getFragment()

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewFragmentConatinerBinding = ViewFragmentConatinerBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideNavigator(): CustomNavigator {
        // The last argument is a callback that sends Events.Finish to the router from
        // tryTyGetParentRouter when the navigator invokes it.
        return navigatorFactory(
            CustomNavigatorParam(
                requireActivity(),
                childFragmentManager,
                R.id.fragmentContainer,
                { tryTyGetParentRouter().sendEvent(Events.Finish) }
            )
        )
    }

    override fun provideDiModule(): DI.Module {
        // Reading param here makes the DI module depend on the arguments being set before this is
        // called.
        return authFlowDiModule(
            tryTyGetParentRouter(),
            param,
        )
    }

    override fun processNews(news: AuthFlowFeature.News) {
        when (news) {
            is AuthFlowFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        // No watchers are registered, so model changes drive no view updates from this builder.
        return ModelWatcher.Builder<ViewModel>()
            .build()
    }

    // Parcelable so it can be stored in the arguments bundle; a null destination is allowed.
    @Parcelize
    data class Param(
        val destination: RouteDestination?,
    ) : Parcelable

    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        data object LoggedOut : Events()
        data class UserAuthorized(val routeDestination: RouteDestination?) : Events()
        data object UserAccountInDeletionProcess : Events()
    }
}
