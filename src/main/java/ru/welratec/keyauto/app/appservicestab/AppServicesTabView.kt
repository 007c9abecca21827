package ru.welratec.keyauto.app.appservicestab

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
import ru.welratec.keyauto.app.appservices.AppServicesView
import ru.welratec.keyauto.app.appservicestab.di.appServicesTabDiModule
import ru.welratec.keyauto.app.appservicestab.mvi.Bindings
import ru.welratec.keyauto.app.appservicestab.mvi.UiEvent
import ru.welratec.keyauto.app.appservicestab.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.databinding.ViewFragmentConatinerBinding
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment

class AppServicesTabView : DiContainerFragment<ViewFragmentConatinerBinding, ViewModel, UiEvent, AppServicesTabFeature.News>() {

    /**
     * ## Параметры View.
     *
     * Класс для передачи аргументов. Если передавать параметры не нужно, должен быть пустым.
     */
    @Parcelize
    class Param : Parcelable

    /**
     * Set only when rootScreen() builds the root fragment. Until then it is null, and show() calls
     * are skipped.
     */
    private var showListener: TabShowListener? = null

    private val navigatorFactory: (CustomNavigatorParam) -> CustomNavigator by kodein.on(this).factory()

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The cast throws ClassCastException if the AppServices root fragment does not implement
     * TabShowListener.
     */
    override fun rootScreen() = Screens.AppServices().fragment.also {
        showListener = it as TabShowListener
    }

    override fun onResume() {
        super.onResume()
        showListener?.show()
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewFragmentConatinerBinding =
        ViewFragmentConatinerBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * ## Навигатор таба.
     *
     * При выходе из корня таба отправляем Finish в родительский Coordinator.
     */
    override fun provideNavigator(): CustomNavigator = navigatorFactory(
        CustomNavigatorParam(
            requireActivity(),
            childFragmentManager,
            R.id.fragmentContainer
        ) {
            // Runs when navigation leaves the tab root. Finish goes to the parent router, not to
            // this tab's own coordinator.
            tryTyGetParentRouter().sendEvent(Events.Finish)
        }
    )

    override fun provideDiModule(): DI.Module = appServicesTabDiModule(tryTyGetParentRouter())

    override fun processNews(news: AppServicesTabFeature.News) {
        when (news) {
            is AppServicesTabFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * ## Передаем дополнительные события из View в Coordinator.
     *
     * Если ни одна из Sealed-групп не подошла.
     * По умолчанию отправляю все на уровень выше.
     */
    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        data object ResetState : Events()
    }

    /**
     * Tab switches hide and show the fragment without resuming it. This catches the return to
     * visible, which onResume misses.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            showListener?.show()
        }
    }

    /**
     * ## Сбрасывает бэкстек таба до корневого экрана.
     */
    fun resetState() {
        // AppServicesTabCoordinator answers this event with backTo(null), so only the root screen
        // remains in the tab.
        coordinatorHolder.sendEvent(Events.ResetState)
    }

    /**
     * ## Наблюдение за состоянием View model.
     *
     * Если нам нужно что-то сделать при изменении состояния для View model,
     * кроме обновления и рендеринга View.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        // No watchers are registered, so model changes only drive the normal rendering.
        return ModelWatcher.Builder<ViewModel>().build()
    }
}
