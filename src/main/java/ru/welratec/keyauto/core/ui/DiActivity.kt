/*
 * Hosts an MVI screen as an activity with its own DI container and navigation. Construction builds
 * the container. onCreate then inflates the binding, installs the coordinator, and wires the
 * feature bindings to the model watcher, the UI event subject and processNews. The lifecycle
 * methods attach the navigator only while the activity is resumed. Manager subscriptions live only
 * while it is started, and onDestroy removes the coordinator.
 */
package ru.welratec.keyauto.core.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.android.AndroidTimeCapsule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import org.kodein.di.on
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.welratec.keyauto.core.di.KodeinInjectionManager
import ru.welratec.keyauto.core.navigation.ChildKodeinProvider
import ru.welratec.keyauto.core.navigation.ParentRouterProvider
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.util.managers.ActivityResultManager
import ru.welratec.keyauto.core.util.managers.PermissionsManager

/**
 * An activity screen: builds its DI container from [provideDiModule] on top of the application's
 * and lends it to its fragments, wires its feature like [DiFragment], routes its fragments' events
 * to [provideCoordinator] and navigates with [provideNavigator] while resumed. While started it also
 * runs the permission requests and activity starts that [PermissionsManager] and
 * [ActivityResultManager] ask for, and hands their results back.
 */
abstract class DiActivity<Binding : ViewBinding, ViewModel : Any, UiEvent : Any, News : Any> :
    AppCompatActivity(), ChildKodeinProvider, ParentRouterProvider {

    /**
     * Built at construction, before onCreate, from the application's container, so
     * KodeinInjectionManager must be initialized by then, or its lateinit read throws.
     */
    val kodein: DI = screenKodein(KodeinInjectionManager.instance.appKodein) { provideDiModule() }

    override val childKodein: DI get() = kodein

    /**
     * Resolved with this activity as the DI context, so an activity-scoped binding gives each
     * activity instance its own value.
     */
    val localCicerone: Cicerone<Router> by kodein.on(this as Activity).instance()

    private val coordinatorHolder: CoordinatorHolder by kodein.on(this as Activity).instance()

    override val parentRouter: CoordinatorRouter get() = coordinatorHolder

    /**
     * Lazy, so the subclass's provideCoordinator first runs in onCreate rather than during
     * base-class construction, when subclass fields are not yet set.
     */
    val coordinator: Coordinator by lazy { provideCoordinator() }

    private val navigator by lazy { provideNavigator() }

    /**
     * Null when the module has no binding; permission and activity-result forwarding is then
     * skipped.
     */
    private val permissionsManager: PermissionsManager? by kodein.instanceOrNull()

    private val activityResultManager: ActivityResultManager? by kodein.instanceOrNull()

    private val hostRequests = CompositeDisposable()

    lateinit var timeCapsule: AndroidTimeCapsule
        private set

    lateinit var binding: Binding
        private set

    lateinit var viewModelWatcher: ModelWatcher<ViewModel>
        private set

    protected open val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher(it) }

    private val uiEvents = PublishSubject.create<UiEvent>()

    abstract fun provideViewBinding(inflater: LayoutInflater): Binding

    abstract fun provideDiModule(): DI.Module

    abstract fun provideNavigator(): Navigator

    abstract fun provideCoordinator(): Coordinator

    abstract fun provideBindings(): BindingsBase<ViewModel, UiEvent, News>

    abstract fun provideModelWatcher(): ModelWatcher<ViewModel>

    abstract fun processNews(news: News)

    open fun prepareUi() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the saved bundle, which is null on a fresh start; onSaveInstanceState writes
        // it back.
        timeCapsule = AndroidTimeCapsule(savedInstanceState)
        binding = provideViewBinding(layoutInflater)
        setContentView(binding.root)
        // Fragments that route through parentRouter reach this coordinator until onDestroy removes
        // it.
        coordinatorHolder.setCoordinator(coordinator)
        // Must be set before setup: the default viewModelConsumer calls viewModelWatcher, and
        // reading that lateinit before assignment throws.
        viewModelWatcher = provideModelWatcher()
        provideBindings().setup(viewModelConsumer, uiEvents, Consumer { processNews(it) })
        prepareUi()
    }

    override fun onStart() {
        super.onStart()
        // Each request carries a code and permissions and is passed to the system; the answer
        // comes back through onRequestPermissionsResult.
        permissionsManager?.let { manager ->
            hostRequests.add(manager.requestObservable.subscribe { (requestCode, permissions) ->
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            })
        }
        activityResultManager?.let { manager ->
            hostRequests.add(manager.requestObservable.subscribe {
                @Suppress("DEPRECATION")
                startActivityForResult(it.intent, it.requestCode, it.options)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is set only while resumed and removed in onPause before super runs.
        localCicerone.navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        localCicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onStop() {
        // clear disposes both subscriptions but leaves the composite usable, so the next onStart
        // can add new ones.
        hostRequests.clear()
        super.onStop()
    }

    override fun onDestroy() {
        coordinatorHolder.removeCoordinator()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the capsule's state is added to the bundle the framework has
        // already filled.
        timeCapsule.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed on; the manager matches it by the request code it issued.
        activityResultManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // arrayOf(*permissions) copies the out-projected array into the Array<String> that
        // getPermissionList takes.
        permissionsManager?.onRequestResult(
            requestCode,
            PermissionsManager.getPermissionList(this, arrayOf(*permissions), grantResults)
        )
    }

    /**
     * Feeds the subject wired to the feature in onCreate; a PublishSubject does not replay, so
     * events sent before that setup are lost.
     */
    fun sendUiEvent(event: UiEvent) = uiEvents.onNext(event)

    fun processBaseNews(news: BaseFeature.BaseNews) = when (news) {
        is BaseFeature.BaseNews.Message -> showMessageDialog(news.msg, null, null, null)
    }
}
