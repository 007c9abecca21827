/*
 * Shows the bonus section as a toolbar with a back button above three swipeable tabs: card,
 * history and points info. Through overrides of DiContainerFragment, it supplies its view binding,
 * MVI bindings, navigator, DI module and model watcher. The navigator and bindings come from
 * factories resolved in this fragment's own DI context, while the event bus comes from the parent
 * one. Going back posts a BackPressedEvent on that bus, and the navigator's finish callback sends
 * Events.Finish to the parent router.
 */
package ru.welratec.keyauto.app.bonustabs

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature.News
import ru.welratec.keyauto.app.bonustabs.di.bonusTabsDiModule
import ru.welratec.keyauto.app.bonustabs.mvi.Bindings
import ru.welratec.keyauto.app.bonustabs.mvi.UiEvent
import ru.welratec.keyauto.app.bonustabs.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.di.CustomNavigatorParam
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.DiContainerFragment
import ru.welratec.keyauto.databinding.ViewBonusTabsBinding

/**
 * Список закладок бонуса
 */
class BonusTabsView : DiContainerFragment<ViewBonusTabsBinding, ViewModel, UiEvent, News>() {

    /**
     * The factory takes a CustomNavigatorParam receiver, so the navigator is built with parameters
     * bound to this fragment.
     */
    private val navigatorFactory: CustomNavigatorParam.() -> CustomNavigator by kodein.on(context = this).factory()
    private val bindingsFactory: Lifecycle.() -> Bindings by kodein.on(context = this).factory()
    /**
     * Resolved from parentKodein, not kodein, so the back-press event reaches the bus of the
     * enclosing scope.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Заголовок
        binding.toolbarLayout.tvToolbarTitle.text = strings.get(R.string.bonus2)
        // Кнопка назад
        binding.toolbarLayout.ivToolbarLeftBtn.apply {
            visible()
            bindClick {
                eventBus.post(BackPressedEvent())
            }
        }

        // Табы
        binding.viewPager.adapter = BonusPageAdapter(
            childFragmentManager,
            requireActivity()
        )
        // Tab labels come from the adapter's getPageTitle, so this must run after the adapter is
        // set.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBonusTabsBinding = ViewBonusTabsBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideNavigator(): CustomNavigator = navigatorFactory(
        CustomNavigatorParam(
            requireActivity(),
            childFragmentManager,
            R.id.fragmentContainer,
            {
                // The finish callback reports completion upward to the parent router.
                tryTyGetParentRouter().sendEvent(Events.Finish)
            }
        )
    )

    /**
     * The module gets the parent router, so its dependencies can route events outside this screen.
     */
    override fun provideDiModule(): DI.Module = bonusTabsDiModule(tryTyGetParentRouter())

    override fun processNews(news: News) {
        // Base news is unwrapped and handled by the shared processBaseNews.
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        // No watchers are registered, so model changes cause no view updates here.
        return ModelWatcher.Builder<ViewModel>()
            .build()
    }

    private class BonusPageAdapter(fm: FragmentManager, private val context: Context) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): CharSequence? {
            // Positions 0, 1 and 2 map to card, history and about points, and any other index
            // falls back to the card title.
            return when (position) {
                0 -> context.getString(R.string.card)
                1 -> context.getString(R.string.history)
                2 -> context.getString(R.string.about_points)
                else -> context.getString(R.string.card)
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Each call creates a new fragment from Screens, and the adapter asks only when a
                // page must be created.
                0 -> Screens.BonusCard().fragment
                1 -> Screens.BonusHistory().fragment
                2 -> Screens.BonusInfo().fragment
                else -> Screens.BonusCard().fragment
            }
        }

        override fun getCount(): Int {
            // This count matches the three explicit branches above, so the pager never reaches the
            // else branches.
            return 3
        }

    }

    /**
     * События на переход
     */
    sealed class Events : CoordinatorEvent() {

        /**
         * Завершить
         */
        data object Finish : Events()
    }

    /**
     * Параметры для открытия в навигаторе
     */
    @Parcelize
    class Param : Parcelable
}
