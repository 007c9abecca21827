/*
 * Hosts the garage tab as a fragment container whose child fragment manager keeps its own
 * navigation stack, starting from the garage screen. Its DI module, navigator and bindings are
 * built from the parent coordinator router and this fragment's lifecycle. Back presses become
 * UiEvent.Back, and resetState asks the coordinator to rewind to the root screen. The root
 * fragment is kept as a TabShowListener and told whenever the tab becomes visible.
 */
package ru.welratec.keyauto.app.garagetab

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.garage.GarageView
import ru.welratec.keyauto.app.garagetab.GarageTabFeature.News
import ru.welratec.keyauto.app.garagetab.di.garageTabDiModule
import ru.welratec.keyauto.app.garagetab.mvi.Bindings
import ru.welratec.keyauto.app.garagetab.mvi.UiEvent
import ru.welratec.keyauto.app.garagetab.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

class GarageTabView :
    DiContainerFragment<ViewFragmentConatinerBinding, ViewModel, UiEvent, News>() {

    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this).factory()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Set when rootScreen builds the garage fragment and null before that, so earlier visibility
     * changes notify nobody.
     */
    private var showListener: TabShowListener? = null

    @Parcelize
    class Param : Parcelable

    /**
     * The navigator sends Finish when it exits this tab's stack. GarageTabCoordinator handles
     * ResetState by returning to the root screen.
     */
    sealed class Events : CoordinatorEvent() {
        object Finish : Events()
        object ResetState : Events()
    }

    companion object {}

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewFragmentConatinerBinding =
        ViewFragmentConatinerBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Screens open in fragmentContainer of childFragmentManager, which keeps this tab's stack
     * apart from the activity's.
     */
    override fun provideNavigator(): CustomNavigator =
        navigatorFactory(CustomNavigatorParam(
            activity = requireActivity(),
            fragmentManager = childFragmentManager,
            containerId = R.id.fragmentContainer,
            onExit = { tryTyGetParentRouter().sendEvent(Events.Finish) },
        ))

    override fun provideDiModule(): DI.Module = garageTabDiModule(tryTyGetParentRouter())

    override fun rootScreen(): GarageView =
        Screens.Garage()
            .fragment
            .also { showListener = it as TabShowListener }

    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().build()

    /**
     * Returning true marks the press as consumed here. What Back then does is left to whoever
     * handles the sent UiEvent.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Back)
        return true
    }

    /**
     * Showing a hidden fragment through a transaction does not call onResume, so this path and
     * onResume both notify the listener.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            showListener?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        showListener?.show()
    }

    /**
     * This goes through coordinatorHolder rather than the parent router, and the tab's coordinator
     * answers ResetState by going back to the root screen.
     */
    fun resetState() {
        coordinatorHolder.sendEvent(Events.ResetState)
    }
}
