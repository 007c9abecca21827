/*
 * Hosts the app's single fragment container, toolbar and in-app notification banner, and sends
 * navigation either into a Login or Auth flow or through the coordinator. Startup goes through
 * decideInitDestination, which picks a flow from the user profile; later intents, timeouts and
 * brandbook clicks become Events handled by the coordinator. The MVI bindings deliver
 * RootFeature.News, which can reset the container or update the banner. The banner and lifecycle
 * callbacks send UiEvents back. A process-wide flag in the companion object keeps a recreated
 * activity from replacing its restored screens.
 */
package ru.welratec.keyauto.app.root

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import cloud.mindbox.mobile_sdk.Mindbox
import com.badoo.mvicore.ModelWatcher
import com.google.android.material.appbar.MaterialToolbar
import dev.chrisbanes.insetter.applyInsetter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView
import ru.welratec.keyauto.app.root.di.RootNavigatorParam
import ru.welratec.keyauto.app.root.di.rootContainerDiModule
import ru.welratec.keyauto.app.root.mvi.Bindings
import ru.welratec.keyauto.app.root.mvi.UiEvent
import ru.welratec.keyauto.app.root.mvi.ViewModel
import ru.welratec.keyauto.auth.AuthScreens
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.base.ToolbarOwner
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.eventbus.InvalidApiVersionEvent
import ru.welratec.keyauto.core.eventbus.TimeoutEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.DiActivity
import ru.welratec.keyauto.designsystem.databinding.ViewRootFragmentConatinerBinding
import ru.welratec.keyauto.ui.BottomNavigationParent
import ru.welratec.keyauto.util.InAppUpdateUtil
import ru.welratec.keyauto.util.IntentProcessor

class RootView : DiActivity<ViewRootFragmentConatinerBinding,
        ViewModel, UiEvent, RootFeature.News>(),
    ToolbarOwner, BottomNavigationParent {

    /**
     * Each dependency is resolved lazily from kodein, scoped to this activity, on first access.
     */
    private val eventBus by kodein.on(this).instance<EventBus>()
    private val coordinatorFactory: (FragmentManager) -> Coordinator by kodein.on(this).factory()
    private val navigatorFactory: (RootNavigatorParam) -> RootNavigator by kodein.on(this).factory()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager by kodein.on(this).instance<AnalyticsManager>()
    private val userManager by kodein.on(this).instance<UserManager>()
    private val intentProcessor by kodein.on(this).instance<IntentProcessor>()
    /**
     * Assigned in onCreate right after super.onCreate, so provideToolbarBuilder fails with
     * UninitializedPropertyAccessException if it is called before that.
     */
    private lateinit var toolbarBuilder: ToolbarBuilder
    private var inAppUpdateUtil: InAppUpdateUtil? = null

    /**
     * Events the coordinator receives from this activity: ProcessPush from onNewIntent, Timeout
     * from TimeoutEvent and BrandbookClicked from onBrandbookClick.
     */
    sealed class Events: CoordinatorEvent() {
        data object BrandbookClicked: Events()

        data class ProcessPush(val destination: RouteDestination): Events()

        data object Timeout : Events()
    }


    override fun provideToolbarBuilder(): ToolbarBuilder = toolbarBuilder

    override fun provideToolbarTitleView(): TextView = binding.customTitle

    override fun provideToolbar(): MaterialToolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarBuilder = ToolbarBuilder(binding)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The layout draws under the status bar, which is why the toolbar gets a status-bar top
        // margin just below.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        binding.toolbar.applyInsetter {
            type(statusBars = true) {
                margin()
            }
        }

        // The destination from the launching intent (or null) goes only to AuthFlow; later intents
        // go through the coordinator in onNewIntent instead. A recreation within the same process
        // (rotation) keeps the restored screens; a new process starts with the flow again.
        if (savedInstanceState == null || !isInitDestinationDecided) {
            decideInitDestination(
                userManager = userManager,
                destination = intentProcessor.processIntent(intent))
        }

        // Registered as a lifecycle observer, so it receives this activity's lifecycle callbacks
        // for as long as the activity lives.
        inAppUpdateUtil = InAppUpdateUtil(applicationContext, this)
        lifecycle.addObserver(inAppUpdateUtil!!)
    }

    /**
     * Mindbox is told about the new intent before routing. If processIntent returns null, no
     * ProcessPush is sent and the current screen stays.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Mindbox.onNewIntent(intent);
        Mindbox.onPushClicked(this, intent)
        intentProcessor.processIntent(intent)?.let { route ->
            coordinator.consumeEvent(Events.ProcessPush(route))
        }
    }

    /**
     * The flag is set before the transaction, so a later recreation skips this call. When
     * profile.stub is true the container gets LoginFlow and the destination is dropped. Otherwise
     * it gets AuthFlow carrying the destination. Either replace removes whatever fragment the
     * container held.
     */
    private fun decideInitDestination(userManager: UserManager, destination: RouteDestination?) {
        isInitDestinationDecided = true
        val stub = userManager.profile.stub
        if(stub){
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, AuthScreens.LoginFlow().fragment, "LoginFlow")
                .commit()
        } else if(!stub){
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer,
                    AuthScreens.AuthFlow(destination).fragment, "AuthFlow")
                .commit()
        }
    }

    override fun prepareUi() {
        super.prepareUi()

        // Pads the root by the keyboard height, so content above the IME stays visible.
        binding.root.applyInsetter {
            type(ime = true){
                padding()
            }
        }

        // Both banner taps send their UiEvent and then hide the banner at once through
        // processLastMessage(null), without waiting for new state from the feature.
        binding.bannerClose.bindClick {
            sendUiEvent(UiEvent.CloseNotification)
            processLastMessage(null)
        }

        binding.banner.bindClick {
            sendUiEvent(UiEvent.OpenNotification)
            processLastMessage(null)
        }
    }

    /**
     * EventBus delivery only happens between onStart and onStop. Events posted while the activity
     * is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * The top fragment in the container gets the first chance. Only a BackButtonListener that
     * returns true stops the router from exiting.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

        if (fragment != null
            && fragment is BackButtonListener
            && fragment.onBackPressed()
        ) {
            return
        } else {
            localCicerone.router.exit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one and each return from another screen.
        sendUiEvent(UiEvent.RefreshData)
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: BackPressedEvent) {
        onBackPressed()
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: InvalidApiVersionEvent) {
        sendUiEvent(UiEvent.OpenUpdateApi)
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: TimeoutEvent) {
        coordinator.consumeEvent(Events.Timeout)
    }

    override fun provideNavigator(): RootNavigator = navigatorFactory(
        RootNavigatorParam(activity = this,
            containerId = R.id.fragmentContainer)
    )

    override fun provideCoordinator(): Coordinator = coordinatorFactory(supportFragmentManager)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().build()

    override fun provideBindings(): BindingsBase<ViewModel,
            UiEvent, RootFeature.News> = bindingsFactory(lifecycle)

    override fun provideDiModule() =  rootContainerDiModule()

    override fun provideViewBinding(inflater: LayoutInflater) =
        ViewRootFragmentConatinerBinding.inflate(inflater)

    /**
     * ResetRoot rebuilds the container with a null destination. For example, a user whose profile
     * is not a stub lands on AuthFlow(null).
     */
    override fun processNews(news: RootFeature.News) = when (news) {
        is RootFeature.News.Base -> {/* Do nothing on base news */}

        is RootFeature.News.OnLastMessage -> {
            processLastMessage(news.lastNotification)
        }

        RootFeature.News.ResetRoot -> {
            decideInitDestination(
                userManager = userManager,
                destination = null)
        }
    }

    private fun processLastMessage(lastNotification: NotificationModel?) {
        // The banner shows only for a notification that is non-null and has isUnread true. A null
        // or read notification hides it, and a null one also clears the title.
        binding.banner.toggleVisibility(lastNotification != null && lastNotification.isUnread)
        binding.bannerTitle.text = lastNotification?.content ?: ""
    }

    override fun changeTab(tab: BottomNavHostView.TabScreen) {
        // The tab travels in a fragment result under CHANGE_TAB_EVENT_KEY, with the tab itself
        // stored under CHANGE_TAB_KEY. A listener registered on supportFragmentManager for that
        // request key receives it.
        supportFragmentManager.setFragmentResult(CHANGE_TAB_EVENT_KEY, bundleOf(CHANGE_TAB_KEY to tab))
    }

    /**
     * Sends BrandbookClicked to the coordinator and always returns true.
     */
    private fun onBrandbookClick(@Suppress("UNUSED_PARAMETER") view: View): Boolean {
        coordinator.consumeEvent(Events.BrandbookClicked)
        return true
    }

    companion object {
        const val CHANGE_TAB_EVENT_KEY = "CHANGE_TAB_EVENT_KEY"
        const val CHANGE_TAB_KEY = "CHANGE_TAB_KEY"
        const val MINDBOX_PUSH_KEY = "uniq_push_key"
        const val RESET_ROOT_KEY = "RESET_ROOT_KEY"

        /** Set once this process has put a Login or Auth flow into the container. */
        private var isInitDestinationDecided = false
    }
}
