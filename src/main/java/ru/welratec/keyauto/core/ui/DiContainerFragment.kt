package ru.welratec.keyauto.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.on
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.navigation.ChildKodeinProvider
import ru.welratec.keyauto.core.navigation.ParentRouterProvider
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * A screen hosting a flow of child screens: it starts with [rootScreen], lends its container and
 * its coordinator to the children, and navigates them with the navigator of [provideNavigator]
 * while it is resumed.
 */
abstract class DiContainerFragment<Binding : ViewBinding, ViewModel : Any, UiEvent : Any, News : Any> :
    DiFragment<Binding, ViewModel, UiEvent, News>(), BackButtonListener, ParentRouterProvider, ChildKodeinProvider {

    /** Takes the children's events for this container's coordinator. */
    val coordinatorHolder: CoordinatorHolder by kodein.on(this as Fragment).instance()

    private val coordinator: Coordinator by kodein.on(this as Fragment).instance()

    private val localCicerone: Cicerone<Router> by kodein.on(this as Fragment).instance()

    private val navigator by lazy { provideNavigator() }

    override val childKodein: DI get() = kodein

    override val parentRouter: CoordinatorRouter get() = coordinatorHolder

    abstract fun provideNavigator(): Navigator?

    /** The first screen of the flow; null starts it empty. */
    open fun rootScreen(): Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coordinatorHolder.setCoordinator(coordinator)
        if (savedInstanceState == null) {
            rootScreen()?.let { root ->
                localCicerone.router.newRootScreen(object : SupportAppScreen() {
                    override fun getFragment() = root
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        navigator?.let { localCicerone.navigatorHolder.setNavigator(it) }
        // The root screen is attached now, before subclasses' onResume reaches it.
        childFragmentManager.executePendingTransactions()
    }

    override fun onPause() {
        localCicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        coordinatorHolder.removeCoordinator()
        super.onDestroy()
    }

    /**
     * The shown child handles back first; otherwise the flow goes one screen back (leaving the
     * flow from its first screen).
     */
    override fun onBackPressed(): Boolean {
        val child = childFragmentManager.fragments.lastOrNull { it.isVisible }
        if (child !is BackButtonListener || !child.onBackPressed()) {
            localCicerone.router.exit()
        }
        return true
    }
}
