/*
 * Shows the bonus program screen as a vertical list of collapsible items, with a toolbar back
 * button and a call button. prepareUi sets up the toolbar and the list. The back button posts
 * BackPressedEvent on the event bus. The call button sends UiEvent.CallClicked. Each ViewModel
 * emission reaches the screen through the model watcher, which toggles the progress overlay and
 * gives the list data to one lazily created adapter. The adapter's expand state is saved in the
 * fragment's Bundle and read back from it.
 */
package ru.welratec.keyauto.app.bonusprogram

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.bonusprogram.di.bonusProgramDiModule
import ru.welratec.keyauto.app.bonusprogram.mvi.Bindings
import ru.welratec.keyauto.app.bonusprogram.mvi.UiEvent
import ru.welratec.keyauto.app.bonusprogram.mvi.ViewModel
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.adapters.CollapsableInfoAdapter
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewBonusProgramBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.common.ui.OverlapItemDecorator

class BonusProgramView : DiFragment<
        ViewBonusProgramBinding,
        ViewModel,
        UiEvent,
        BonusProgramFeature.News>() {

    /**
     * Param has no fields; being Parcelable lets it be stored in a Bundle.
     */
    @Parcelize
    class Param : Parcelable

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state into the same Bundle after the base class has written
        // its state.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads its state back before the base call, so it exists before any data
        // arrives.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.recycler.let { recyclers.add(it) }
        binding.toolbarLayout.tvToolbarTitle.text =
            getStrings().get(ru.welratec.keyauto.common.R.string.key_auto_bonus)
        binding.toolbarLayout.ivToolbarLeftBtn.visible()
        binding.toolbarLayout.ivToolbarLeftBtn.bindClick {
            eventBus.post(BackPressedEvent())
        }
        with(binding.recycler) {
            // With no item animator, each setItems call redraws without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            // Up to 10 off-screen item views are cached instead of rebound.
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                // This prefetch count only matters when the list is nested inside another
                // scrolling parent.
                initialPrefetchItemCount = 5
            }

            // The negative offset, 26 dp converted to pixels, is passed to the decorator.
            addItemDecoration(
                OverlapItemDecorator((-26).dpToPx())
            )
        }
        binding.btnCall.bindClick { sendUiEvent(UiEvent.CallClicked) }
    }

    private val eventBus: EventBus by parentKodein.instance()

    /**
     * The factory is resolved against this fragment and called with its lifecycle, so each
     * Bindings is tied to that lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module = bonusProgramDiModule(tryTyGetParentRouter(), timeCapsule)

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBonusProgramBinding = ViewBonusProgramBinding.inflate(inflater, container, false)

    /**
     * No lock is used, so the adapter must only be touched from the main thread.
     */
    private val adapter: CollapsableInfoAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CollapsableInfoAdapter()
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::data {
            // Items are replaced on every emission of data.
            adapter.setItems(it)
            // The adapter is attached only on the first emission, when the recycler has none yet.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    override fun processNews(news: BonusProgramFeature.News) {
        // The when branches on the News type and passes Base to processBaseNews.
        when (news) {
            is BonusProgramFeature.News.Base -> processBaseNews(news.news)
        }
    }
}
