/*
 * Hosts the login flow as a fragment container that shows AuthScreens.Login as its root screen
 * inside its own child fragment manager. Its DI module, navigator and bindings come from Kodein
 * factories. The navigator's exit callback and the Events types let the flow report back to a
 * parent router, and LoginFlowFeature news goes to the base news handler.
 */
package ru.welratec.keyauto.auth.app.loginflow

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on

import ru.welratec.keyauto.auth.AuthScreens
import ru.welratec.keyauto.auth.app.loginflow.di.loginFlowDiModule
import ru.welratec.keyauto.auth.app.loginflow.mvi.Bindings
import ru.welratec.keyauto.auth.app.loginflow.mvi.UiEvent
import ru.welratec.keyauto.auth.app.loginflow.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

internal class LoginFlowView : DiContainerFragment<ViewFragmentConatinerBinding, ViewModel, UiEvent, LoginFlowFeature.News>() {

    /**
     * Carries no data; writeToParcel stores a single int 1 and createFromParcel reads it back and
     * discards it, so both sides consume the same amount of parcel data.
     */
    class Param() : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Param> {

            override fun createFromParcel(source: Parcel): Param {
                return Param().apply { source.readInt() }
            }

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }

    override fun rootScreen(): Fragment = AuthScreens.Login().fragment

    override fun provideDiModule(): DI.Module = loginFlowDiModule(
        tryTyGetParentRouter()
    )

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewFragmentConatinerBinding =
        ViewFragmentConatinerBinding.inflate(inflater, container, false)

    /**
     * Child screens go into R.id.fragmentContainer through childFragmentManager, so they live
     * inside this fragment; when the navigator exits, Events.Finish is sent to the parent router.
     */
    override fun provideNavigator(): CustomNavigator = navigatorFactory(
        CustomNavigatorParam(
            activity = requireActivity(),
            fragmentManager = childFragmentManager,
            containerId = R.id.fragmentContainer,
            onExit = {
                val parentRouter = tryTyGetParentRouter()
                parentRouter.sendEvent(Events.Finish)
            }
        )
    )

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Built with no watchers, so ViewModel changes trigger no UI updates here.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().build()

    override fun processNews(news: LoginFlowFeature.News) {
        when (news) {
            is LoginFlowFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Both factories are resolved from kodein bound to this fragment and receive their argument at
     * call time.
     */
    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this).factory<CustomNavigatorParam, CustomNavigator>()

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()

    /**
     * Coordinator events for the parent router; within this file only Finish is sent.
     */
    sealed class Events : CoordinatorEvent() {

        data object Finish : Events()

        data object UserAuthorized : Events()

        data object UserAccountInDeletionProcess : Events()
    }
}
