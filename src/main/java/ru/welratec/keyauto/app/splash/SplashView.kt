/*
 * Shows the system splash screen, reads an optional push payload from the launching intent and at
 * once hands off to RootView. It forwards the payload only when it parses to a known push type.
 * Coordinator and bindings come from Kodein factories bound to this activity, and the navigator is
 * built lazily. DiActivity receives all of these, plus the view binding and model watcher, through
 * the provide* overrides.
 */
package ru.welratec.keyauto.app.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.app.splash.di.splashContainerDiModule
import ru.welratec.keyauto.app.splash.mvi.Bindings
import ru.welratec.keyauto.app.splash.mvi.UiEvent
import ru.welratec.keyauto.app.splash.mvi.ViewModel
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.routing.destination.PushModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.DiActivity
import ru.welratec.keyauto.databinding.ViewSplashBinding

class SplashView : DiActivity<ViewSplashBinding, ViewModel, UiEvent, SplashFeature.News>() {

    private val coordinatorFactory: (FragmentManager) -> Coordinator by kodein.on(this).factory()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * Created on the first provideNavigator call, so the same instance is returned every time
     * after that.
     */
    private val _navigator by lazy { CustomNavigator(this, 50, null) }
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the splash screen is installed before the activity's own
        // setup runs.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        val data = intent.getStringExtra("data")
        val push = data?.let {
            PushModel.create(it)
        }

        // The raw string is already held in data, so clearing the extra loses nothing that needs
        // forwarding.
        intent.removeExtra("data")
        // A missing extra gives a null push; an Unknown push is treated the same way, and RootView
        // starts without the payload.
        if (push == null || push is PushModel.Unknown) {
            finish()
            val intent = Intent(this, RootView::class.java)
            startActivity(intent)
        } else {
            // Only news-detail pushes are reported to analytics, keyed by their newsId.
            if(push is PushModel.NewsDetail) {
                analyticManager.trackPushNewsOpened(push.newsId)
            }
            finish()
            // Forwards the original raw string under the same key, not the parsed model.
            val intent = Intent(this, RootView::class.java).putExtra("data", data)
            startActivity(intent)
        }
    }

    override fun provideNavigator(): CustomNavigator {
        return _navigator
    }

    override fun provideCoordinator(): Coordinator =
        supportFragmentManager.let { fragmentManager ->
            coordinatorFactory(fragmentManager)
        }

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, SplashFeature.News> =
        lifecycle.let { lifecycle ->
            bindingsFactory(lifecycle)
        }

    override fun provideDiModule(): DI.Module = splashContainerDiModule()

    override fun processNews(news: SplashFeature.News) {
        // Base is the only variant handled, and its inner news goes to processBaseNews.
        when (news) {
            is SplashFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater): ViewSplashBinding {
        return ViewSplashBinding.inflate(inflater)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        // Built without any registered properties.
        return ModelWatcher.Builder<ViewModel>().build()
    }
}
