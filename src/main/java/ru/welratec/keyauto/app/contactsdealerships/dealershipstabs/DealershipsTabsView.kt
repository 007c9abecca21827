/*
 * Shows a dealership list page and a dealership map page in a ViewPager2, with a horizontal strip
 * of filter items and a toolbar above them. Taps on filters, toolbar items and dialogs become
 * UiEvents for the MVI feature. The ViewModel it sends back picks the visible page, fills the
 * filter strip, shows or hides the clear-filters button and drives the notification badge. The
 * fragment registers its coordinator in onCreate and removes it in onDestroy, while its own
 * Cicerone navigator is attached only between onResume and onPause. Child pages reach that
 * coordinator through parentRouter and the DI container through childKodein.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.badoo.mvicore.ModelWatcher
import com.google.android.gms.maps.model.LatLng

import io.reactivex.functions.Consumer

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.contactsdealerships.DealershipsTabScreenType
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.di.DealershipsTabsNavigatorParam
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.di.dealershipsTabsDiModule
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi.Bindings
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi.UiEvent
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.ext.clickWithDebounce
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.ChildKodeinProvider
import ru.welratec.keyauto.core.navigation.ParentRouterProvider
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager
import ru.welratec.keyauto.databinding.ViewContactsDealershipsBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleDelegate
import ru.welratec.keyauto.ui.delegates.DealershipToggleModeDelegate
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

/**
 * Вьюха для отображения списка или карты с дилерами
 */
class DealershipsTabsView :
    BaseFragment<ViewContactsDealershipsBinding, ViewModel, UiEvent, DealershipsTabsFeature.News>(),
    TabShowListener, ParentRouterProvider, ChildKodeinProvider {

    /**
     * Read from the "param" argument: a value of another type throws ClassCastException, and a
     * missing value also fails at the cast to the non-null Param, so the argument must be set
     * before the first access.
     */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Unlike the other dependencies, the event bus comes from the parent container rather than
     * this fragment's own one.
     */
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Scoped to this fragment, the holder is also exposed as parentRouter, so child pages send
     * their coordinator events through it.
     */
    private val coordinatorHolder: CoordinatorHolder by kodein.on(context = this as Fragment).instance()
    private val coordinator: Coordinator by kodein.on(context = this as Fragment).instance()

    private val localCicerone: Cicerone<Router> by kodein.on(context = this as Fragment).instance()

    /**
     * The navigator is built in onCreateView from this factory and is rebuilt each time the view
     * is recreated.
     */
    private val navigatorFactory: (DealershipsTabsNavigatorParam) -> DealershipsTabsNavigator by kodein.on(context = this).factory()
    private lateinit var navigator: DealershipsTabsNavigator

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this as Fragment).factory()

    private val contactsDealershipsManager: ContactsDealershipsManager by kodein.instance()

    /**
     * The adapter is created lazily with no synchronization, so it must only be touched on the
     * main thread. Each of its three delegates turns an item click into a UiEvent.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                DealershipToggleModeDelegate {
                    sendUiEvent(UiEvent.ToggleMode)
                }
            }

            delegate {
                FilterToggleDelegate {
                    sendUiEvent(UiEvent.ToggleFilterClicked(filter = it))
                }
            }

            delegate {
                FilterActionDelegate {
                    sendUiEvent(UiEvent.ActionFilterClicked(tag = it.tag))
                }
            }
        }
    }

    /**
     * Has two pages: position 1 is the map and any other position is the list, which matches the
     * List→0, Map→1 mapping in provideModelWatcher.
     */
    private class ContactDealershipsPageAdapter(
        fm: FragmentManager,
        private val lifecycle: Lifecycle,
        private val context: Context
    ) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 1) Screens.DealershipsMap().fragment else Screens.DealershipsList().fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The coordinator is set before any view or child fragment exists, so children can reach
        // it from their first callbacks.
        coordinatorHolder.setCoordinator(coordinator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        navigator = navigatorFactory(DealershipsTabsNavigatorParam(
            fragment = this,
            onExit = { tryTyGetParentRouter().sendEvent(Events.Finish) }
        ))
        return view
    }

    override
    fun onResume() {
        super.onResume()
        // Navigation commands are applied only while the fragment is resumed, because the
        // navigator is removed in onPause before super runs.
        localCicerone.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        localCicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        coordinatorHolder.removeCoordinator()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The manager writes its state after the base class saves, and on restore it reads that
        // state back before the base class restores the view.
        contactsDealershipsManager.onSaveInstanceState(outState = outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        contactsDealershipsManager.onViewStateRestored(savedInstanceState = savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) = with(binding) {
        super.prepareUi(savedInstanceState)

        btnClearFilters.clickWithDebounce {
            sendUiEvent(UiEvent.ClearFiltersClicked)
        }

        // Swiping is turned off, so the page changes only through ViewModel.currentMode.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = ContactDealershipsPageAdapter(childFragmentManager, lifecycle, requireActivity())

        rvFilters.apply {
            // Adds the filter list to the base class's recyclers collection.
            recyclers.add(this)
            // With no item animator, a filter-list update from setItems is not animated.
            itemAnimator = null
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            addItemDecoration(FiltersDecorator())
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Ends the with block with Unit, so prepareUi returns Unit.
        return@with
    }

    /**
     * The navigation icon depends on param.screenType: a back arrow posts BackPressedEvent, a
     * profile icon sends ProfileClicked, and any other type gets no navigation item.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setTitle(strings[CommonR.string.contact])
        when (param.screenType) {
            DealershipsTabScreenType.BACK_NAVIGATION -> setNavigationItem(
                item = NavigationItem(DesignR.drawable.ic_arrow_left) {
                    eventBus.post(BackPressedEvent())
                }
            )
            DealershipsTabScreenType.CONTACT_NAVIGATION -> setNavigationItem(
                item = NavigationItem(DesignR.drawable.ic_profile) {
                    sendUiEvent(UiEvent.ProfileClicked)
                }
            )
            else -> {}
        }
        setNotificationBadgeClickListener {
            // This listener handles notification taps; the notification menu item below has an
            // empty clickListener and uses the badge layout as its action view.
            sendUiEvent(UiEvent.NotificationsClicked)
        }
        addToolItem(
            item = MenuItemHolder(
                menuId = CommonR.id.action_call,
                title = "",
                icon = DesignR.drawable.ic_call,
                actionViewLayout = null,
                clickListener = {
                    sendUiEvent(UiEvent.CallClicked)
                }
            )
        )
        addToolItem(
            item = MenuItemHolder(
                menuId = CommonR.id.action_notification,
                title = "",
                icon = DesignR.drawable.ic_notification,
                actionViewLayout = CommonR.layout.view_notification_with_badge,
                clickListener = {}
            )
        )
    }

    override fun provideBindings(): Bindings {
        // Bindings are created for this fragment's lifecycle.
        return bindingsFactory(lifecycle)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewContactsDealershipsBinding {
        return ViewContactsDealershipsBinding.inflate(inflater, container, false)
    }

    override fun provideDiModule(): DI.Module {
        // The feature receives the parent router, the screen param and timeCapsule, which the
        // feature can use to keep its state across recreation.
        return dealershipsTabsDiModule(
            parentCoordinatorEvent = tryTyGetParentRouter(),
            param = param,
            featureTimeCapsule = timeCapsule
        )
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return ModelWatcher.Builder<ViewModel>().apply {
            // The first data emission swaps the adapter into rvFilters, and later emissions only
            // replace the items in the same adapter.
            ViewModel::data {
                adapter.setItems(it)
                if (binding.rvFilters.adapter == null) {
                    binding.rvFilters.swapAdapter(adapter, true)
                }
            }
            ViewModel::isAnyFilterSelected {
                binding.btnClearFilters.toggleVisibility(it)
            }
            ViewModel::hasUnreadNotifications {
                // The badge state goes through toggleBadgeSubject rather than straight to a view.
                toggleBadgeSubject.onNext(it)
            }
            ViewModel::currentMode { mode ->
                binding.viewPager.currentItem = when (mode) {
                    // For example, Map sets currentItem to 1, and the page adapter creates the map
                    // fragment at that position.
                    DealershipScreenMode.List -> 0
                    DealershipScreenMode.Map -> 1
                }
            }
        }.build()
    }

    /**
     * Base news goes to the base class handler. The two geo dialogs report the OK or cancel choice
     * back to the feature as separate UiEvents.
     */
    override fun processNews(news: DealershipsTabsFeature.News) {
        when (news) {
            is DealershipsTabsFeature.News.Base -> processBaseNews(news = news.news)

            is DealershipsTabsFeature.News.ShowRationaleGeoDialog -> {
                DialogUtils.rationaleGeoDialog(
                    activity = requireActivity(),
                    okListener = { sendUiEvent(UiEvent.RationaleGeoDialogOkClicked) },
                    cancelListener = { sendUiEvent(UiEvent.RationaleGeoDialogCancelClicked) }
                ).show()
            }

            is DealershipsTabsFeature.News.ShowGeoSettingsDialog -> {
                DialogUtils.goToGeoSettingsDialog(
                    activity = requireActivity(),
                    okListener = { sendUiEvent(UiEvent.GoToGeoSettingDialogOkClicked) },
                    cancelListener = { sendUiEvent(UiEvent.GoToGeoSettingDialogCancelClicked) }
                ).show()
            }
        }
    }

    /**
     * Each model goes to the ModelWatcher, which runs a block only when its field changed since
     * the previous model.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        viewModelWatcher.invoke(model)
    }

    override val childKodein: DI
        get() = kodein

    override val parentRouter: CoordinatorRouter
        get() = coordinatorHolder

    /**
     * Called when this tab becomes visible; it delegates to tabChanged.
     */
    override fun show() {
        tabChanged()
    }

    private class FiltersDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every filter item, including the last one, gets an 8dp gap on its right.
            outRect.right = 8.dpToPx()
        }
    }

    /**
     * Events sent from this screen to the parent coordinator; Finish is the one sent from the
     * navigator's onExit.
     */
    sealed class Events : CoordinatorEvent() {
        object Finish : Events()
    }

    /**
     * Passed as the "param" argument; screenType decides the toolbar navigation item, and location
     * may be null.
     */
    @Parcelize
    class Param(
        val location: LatLng?,
        val screenType: DealershipsTabScreenType
    ) : Parcelable
}
