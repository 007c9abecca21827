/*
 * Hosts a bottom navigation bar whose tabs are child screens driven by a local Cicerone router and
 * a coordinator. onCreate picks the first tab from the "param" argument and registers the
 * coordinator, onCreateView builds the navigator around the bar, and onResume/onPause attach and
 * detach that navigator. Taps on the bar go through navListener, which logs analytics and sends a
 * coordinator event. A fragment result under "CHANGE_TAB_EVENT_KEY" selects a tab from code. The
 * ViewModel's badge flag is shown on the service item, and a badge check is requested on each
 * resume and tap.
 */
package ru.welratec.keyauto.app.bottomnavhost

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.parcelize.Parcelize
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.News
import ru.welratec.keyauto.app.bottomnavhost.di.BottomNavHostNavigatorParam
import ru.welratec.keyauto.app.bottomnavhost.di.bottomNavHostDiModule
import ru.welratec.keyauto.app.bottomnavhost.mvi.Bindings
import ru.welratec.keyauto.app.bottomnavhost.mvi.UiEvent
import ru.welratec.keyauto.app.bottomnavhost.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.navigation.ChildKodeinProvider
import ru.welratec.keyauto.core.navigation.ParentRouterProvider
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewBottomNavHostBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import androidx.lifecycle.Lifecycle

/**
 * Acts as parent router, back handler and DI parent for the fragments it hosts.
 */
class BottomNavHostView :
    DiFragment<ViewBottomNavHostBinding, ViewModel, UiEvent, News>(),
    ParentRouterProvider,
    BackButtonListener,
    ChildKodeinProvider {

    /**
     * Sent through coordinatorHolder by navListener; Finish goes to the parent router when the
     * navigator exits.
     */
    sealed class Events : CoordinatorEvent() {
        data object OpenHome : Events()
        data object OpenService : Events()
        data object OpenCatalog : Events()
        data object OpenAppServices : Events()
        data object OpenContact : Events()
        data object Finish : Events()
    }

    /**
     * Fragment argument naming the tab to open first.
     */
    @Parcelize
    class Param(
        val tabScreen: TabScreen
    ) : Parcelable

    @Parcelize
    enum class TabScreen : Parcelable {
        HOME,
        SERVICE,
        CATALOG,
        APP_SERVICES,
    }

    // Reads the "param" fragment argument, failing if it is missing or of another type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value: Any? = thisRef.arguments?.get(key)
        // A non-null value of another type throws here with the key in the message; a missing
        // argument fails in the cast below instead.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    private val coordinatorHolder: CoordinatorHolder by kodein.on(this as Fragment).instance()
    private val coordinator: BottomNavHostCoordinator by kodein.on(this as Fragment).instance()

    /**
     * Its router receives the first screen in onCreate, and its navigatorHolder gets the navigator
     * only while the fragment is resumed.
     */
    private val localCicerone: Cicerone<Router> by kodein.on(this as Fragment).instance()
    /**
     * Assigned in onCreateView, which runs before onResume attaches it.
     */
    private lateinit var navigator: BottomNavHostNavigator
    private val navigatorFactory: (BottomNavHostNavigatorParam) -> BottomNavHostNavigator by kodein.on(this).factory()

    private val bindingsFactory: (lifecycle: Lifecycle) -> Bindings by kodein.on(this).factory()

    private var keyboardVisibilityListener: Unregistrar? = null

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Child fragments resolve their dependencies from this fragment's container.
     */
    override val childKodein
        get() = kodein

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBottomNavHostBinding = ViewBottomNavHostBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.navView.apply {
            setOnNavigationItemSelectedListener(navListener)
        }

        // The typed getParcelable(key, Class) exists only from API 33; older versions use the
        // untyped call with a safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setFragmentResultListener("CHANGE_TAB_EVENT_KEY") { _, bundle ->

                val result = bundle.getParcelable("CHANGE_TAB_KEY", TabScreen::class.java)

                // For example, a bundle holding CATALOG sets navigation_catalog, which the
                // Material bar passes through navListener like a tap; a missing or unknown value
                // reassigns the current id.
                binding.navView.selectedItemId = when (result) {
                    TabScreen.HOME -> R.id.navigation_home
                    TabScreen.SERVICE -> R.id.navigation_service
                    TabScreen.CATALOG -> R.id.navigation_catalog
                    TabScreen.APP_SERVICES -> R.id.navigation_app_services
                    else -> binding.navView.selectedItemId
                }
            }
        } else {
            setFragmentResultListener("CHANGE_TAB_EVENT_KEY") { _, bundle ->

                val result = bundle.getParcelable<Parcelable>("CHANGE_TAB_KEY") as? TabScreen

                binding.navView.selectedItemId = when (result) {
                    TabScreen.HOME -> R.id.navigation_home
                    TabScreen.SERVICE -> R.id.navigation_service
                    TabScreen.CATALOG -> R.id.navigation_catalog
                    TabScreen.APP_SERVICES -> R.id.navigation_app_services
                    else -> binding.navView.selectedItemId
                }
            }
        }
    }

    override fun provideDiModule(): DI.Module = bottomNavHostDiModule(tryTyGetParentRouter())

    /**
     * Runs only when servicesToPayBadgeVisible changes; creates the service item's badge on first
     * use, colours it red1 and toggles its visibility.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher { ViewModel::servicesToPayBadgeVisible { badgeVisibilityState -> binding.navView.getOrCreateBadge(R.id.navigation_service).apply { backgroundColor = ContextCompat.getColor(requireContext(), ru.welratec.keyauto.designsystem.R.color.red1); setVisible(badgeVisibilityState, true) } } }

    /**
     * Bindings are tied to this fragment's lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * The navigator is built after super has inflated the layout, so binding.navView exists; its
     * onExit asks the parent router to finish.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        navigator = navigatorFactory(
            BottomNavHostNavigatorParam(
                fragment = this,
                navView = binding.navView,
                navListener = navListener,
                onExit = {
                    tryTyGetParentRouter().sendEvent(Events.Finish)
                },
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the restored back stack is kept instead of
        // being replaced. For example, CATALOG replaces the root with CatalogTab and logs a
        // catalog event, while SERVICE and APP_SERVICES log nothing here.
        if (savedInstanceState == null) {
            when (param.tabScreen) {
                TabScreen.HOME -> {
                    localCicerone.router.replaceScreen(Screens.HomeTab())
                    analyticManager.trackOpenMainScreenEvent()
                }

                TabScreen.SERVICE -> {
                    localCicerone.router.replaceScreen(Screens.ServiceTab())
                }

                TabScreen.CATALOG -> {
                    localCicerone.router.replaceScreen(Screens.CatalogTab())
                    analyticManager.trackOpenCatalogScreenEvent()

                }

                TabScreen.APP_SERVICES -> {
                    localCicerone.router.replaceScreen(Screens.AppServicesTab())
                }
            }
        }

        // Set on every creation, including restores, and removed again in onDestroy.
        coordinatorHolder.setCoordinator(coordinator)
    }

    /**
     * Child screens send their events to this fragment's coordinatorHolder.
     */
    override val parentRouter: CoordinatorRouter get() = coordinatorHolder

    override fun onResume() {
        super.onResume()
        sendUiEvent(UiEvent.CheckForBadges)
        // Cicerone holds commands issued while no navigator is set, so the screen chosen in
        // onCreate is applied here on the first resume.
        localCicerone.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Detached before super.onPause so no navigation runs on a paused fragment.
        localCicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroyView() {
        keyboardVisibilityListener?.unregister()
        // The listener writes to binding, so it is removed together with the view.
        clearFragmentResultListener("CHANGE_TAB_EVENT_KEY")
        super.onDestroyView()
    }

    override fun onDestroy() {
        coordinatorHolder.removeCoordinator()
        super.onDestroy()
    }

// ---------------------------------------------------------------------------------------------
// Listeners
// ---------------------------------------------------------------------------------------------

    private val navListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            // Each known item id logs its analytics event and sends the matching coordinator
            // event; the coordinator, not this listener, changes the shown screen.
            R.id.navigation_home -> {
                analyticManager.trackTabBarMain()
                coordinatorHolder.sendEvent(Events.OpenHome)

            }

            R.id.navigation_app_services -> {
                analyticManager.trackTabBarService()
                coordinatorHolder.sendEvent(Events.OpenAppServices)

            }

            R.id.navigation_service -> {
                analyticManager.trackTabBarProducts()
                coordinatorHolder.sendEvent(Events.OpenService)

            }

            R.id.navigation_catalog -> {
                analyticManager.trackTabBarCatalog()
                coordinatorHolder.sendEvent(Events.OpenCatalog)

            }

            R.id.navigation_contact -> {
                analyticManager.trackTabBarContacts()
                coordinatorHolder.sendEvent(Events.OpenContact)
            }
        }
        // Runs after every selection, even for ids not matched above.
        sendUiEvent(UiEvent.CheckForBadges)
        // Returning false tells the bar not to mark the tapped item as selected itself.
        return@OnNavigationItemSelectedListener false
    }

    /**
     * Hands back presses to the child shown in mainFragmentContainer; returns false when there is
     * no child or it does not handle back, so the caller handles it.
     */
    override fun onBackPressed(): Boolean {
        val childFragment =
            this.childFragmentManager.findFragmentById(ru.welratec.keyauto.R.id.mainFragmentContainer)
        return (childFragment as? BackButtonListener)?.onBackPressed() == true
    }

}
