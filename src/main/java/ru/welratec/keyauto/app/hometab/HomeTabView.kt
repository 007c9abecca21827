/*
 * Hosts the home tab as a fragment with its own child navigation. It builds a DI module from the
 * parent router, then uses Kodein factories to create the child navigator and the MVI bindings.
 * The root screen is the Home fragment, which is also kept as a show listener so it is told each
 * time this tab resumes or becomes visible. Feature news goes to base handling, and exit or reset
 * requests are posted as coordinator events.
 */
package ru.welratec.keyauto.app.hometab

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.home.HomeView
import ru.welratec.keyauto.app.hometab.di.homeTabDiModule
import ru.welratec.keyauto.app.hometab.mvi.Bindings
import ru.welratec.keyauto.app.hometab.mvi.UiEvent
import ru.welratec.keyauto.app.hometab.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

class HomeTabView : DiContainerFragment<
    ViewFragmentConatinerBinding, ViewModel, UiEvent, HomeTabFeature.News
>() {

    // Finish is sent through the parent router when the navigator exits; ResetState is sent
    // through the coordinator holder by resetState.
    sealed class Events: CoordinatorEvent() {
        object Finish : Events()
        object ResetState: Events()
    }

    @Parcelize
    class Param : Parcelable

    // Resolved from kodein scoped on this fragment; it builds a new navigator for each
    // CustomNavigatorParam passed in.
    private val navigatorFactory: ((CustomNavigatorParam) -> CustomNavigator) by kodein.on(this).factory()

    private var showListener: TabShowListener? = null

    override fun rootScreen(): HomeView {
        val fragment = Screens.Home().fragment
        // The cast throws if the Home fragment does not implement TabShowListener.
        showListener = fragment as TabShowListener
        return fragment
    }
    override fun onResume() {
        super.onResume()
        showListener?.show()
    }
    override fun provideDiModule(): DI.Module = homeTabDiModule(tryTyGetParentRouter())
    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewFragmentConatinerBinding.inflate(inflater, container, false)

    // Takes this fragment's lifecycle, so the bindings it creates follow that lifecycle.
    private val bindingsFactory: ((Lifecycle) -> Bindings) by kodein.on(this).factory()
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)
    override fun provideNavigator(): CustomNavigator {
        // Child screens are placed in R.id.fragmentContainer through childFragmentManager, not the
        // activity's manager.
        return navigatorFactory(
            CustomNavigatorParam(
                activity = requireActivity(),
                fragmentManager = childFragmentManager,
                containerId = R.id.fragmentContainer,
                onExit = {
                    // сообщаем родительскому роутеру о завершении
                    tryTyGetParentRouter().sendEvent(Events.Finish)
                }
            )
        )
    }
    // Base is the only News case, so its wrapped news is always handed to processBaseNews.
    override fun processNews(news: HomeTabFeature.News) =
        when (news) {
            is HomeTabFeature.News.Base ->
                processBaseNews(news.news)
        }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        // The watcher is empty, so model changes render nothing here.
        return modelWatcher { }
    }
    // Fragment hide/show transactions call this rather than onResume, so show is repeated whenever
    // the tab becomes visible.
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            showListener?.show()
        }
    }

    fun resetState(){
        coordinatorHolder.sendEvent(HomeTabView.Events.ResetState)
    }
}
