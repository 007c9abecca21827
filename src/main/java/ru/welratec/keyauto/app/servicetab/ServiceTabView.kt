/*
 * Hosts the service tab as a container fragment whose child screens are shown in
 * R.id.fragmentContainer through a navigator from the Kodein DI container. The AllOrders screen is
 * the root, and it is kept as a TabShowListener so that it is told each time the tab becomes
 * visible again. The DI module and the navigator's exit lambda both use the router from
 * tryTyGetParentRouter. Base news goes to the shared handler in the parent class.
 */
package ru.welratec.keyauto.app.servicetab

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.modelWatcher

import kotlinx.parcelize.Parcelize

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersView
import ru.welratec.keyauto.app.servicetab.di.serviceTabDiModule
import ru.welratec.keyauto.app.servicetab.mvi.Bindings
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

class ServiceTabView : DiContainerFragment<ViewFragmentConatinerBinding, ru.welratec.keyauto.app.servicetab.mvi.ViewModel, ru.welratec.keyauto.app.servicetab.mvi.UiEvent, ServiceTabFeature.News>() {
    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(context = this).factory()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this as Fragment).factory()

    // Root screen of the tab, notified whenever the tab becomes visible
    private var showListener: TabShowListener? = null

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) = ViewFragmentConatinerBinding.inflate(inflater, container, false)

    /**
     * The created fragment is cached in showListener before it is returned. The cast requires the
     * AllOrders fragment to implement TabShowListener.
     */
    override fun rootScreen(): AllOrdersView {
        val fragment = Screens.AllOrders().fragment
        showListener = fragment as TabShowListener
        return fragment
    }

    override fun provideDiModule(): DI.Module = serviceTabDiModule(tryTyGetParentRouter())

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Child screens go into R.id.fragmentContainer of childFragmentManager. The trailing lambda
     * sends Events.Finish to the parent router.
     */
    override fun provideNavigator() = navigatorFactory(
        CustomNavigatorParam(
            requireActivity(),
            childFragmentManager,
            R.id.fragmentContainer
        ) {
            tryTyGetParentRouter().sendEvent(Events.Finish)
        }
    )

    /**
     * This covers the first display and a return to the foreground.
     */
    override fun onResume() {
        super.onResume()
        showListener?.show()
    }

    /**
     * Switching tabs with hide/show does not trigger onResume, so the listener is also notified
     * here when the tab is unhidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            showListener?.show()
        }
    }

    fun resetState() {
        // This event goes through coordinatorHolder, unlike Finish, which goes to the parent
        // router.
        coordinatorHolder.sendEvent(Events.ResetState)
    }

    override fun processNews(news: ServiceTabFeature.News) {
        when (news) {
            is ServiceTabFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * The watcher is empty, so model updates render nothing in this container.
     */
    override fun provideModelWatcher() = modelWatcher<ru.welratec.keyauto.app.servicetab.mvi.ViewModel> {

    }

    @Parcelize
    class Param : Parcelable

    sealed class Events: CoordinatorEvent() {
        object Finish: Events()
        object ResetState: Events()
    }
}
